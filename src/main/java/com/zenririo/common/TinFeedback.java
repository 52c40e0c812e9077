/*
 * Opens the Umeng feedback screen from a given activity or from ZenriRio.mContext, keeping the
 * last FeedbackAgent in a static field so that checkFeedback can sync it again; checkFeedback does
 * nothing until one of the showFeedback methods has run.
 */
package com.zenririo.common;

import android.app.Activity;

import com.umeng.fb.FeedbackAgent;

/*
 * 用户反馈.
 * */
public class TinFeedback {
	static FeedbackAgent fb=null;
	public static void showFeedback(final Activity c){
		fb=new FeedbackAgent(c);
		fb.sync();
        fb.startFeedbackActivity();
	}
	/**
	 * 弹出反馈界面
	 */
	public static void showFeedback() throws Exception{
		if(ZenriRio.mContext==null) {
			throw new Exception("ZenriRio.mContext==null");
		}
		
		fb=new FeedbackAgent(ZenriRio.mContext);
		fb.sync();
        fb.startFeedbackActivity();
	}

	public static void checkFeedback(){
		if(fb!=null){
			fb.sync();
		}
	}
}
