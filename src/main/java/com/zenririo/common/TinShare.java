/*
 * Shares a web page link to a WeChat chat through the WeChat SDK. SetAPPID must be called before
 * share. On first use, share creates and registers the API client, then either warns that WeChat
 * is not installed or sends a webpage message.
 */
package com.zenririo.common;

import android.app.AlertDialog;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class TinShare {

	private static IWXAPI api = null;
	 
	 private static String WEIXIN_APP_ID=null;
	 
	
	 
	 
	 public static void SetAPPID(String appid){
		 WEIXIN_APP_ID=appid;
		 
	 }
	 
	 
	 
	 public static void share(String title,String url,String desturl) throws Exception{
		 
		 if(WEIXIN_APP_ID==null){
			 throw new Exception("please set APPID"); 
		 }
		 
		 if(ZenriRio.mContext==null){
			 
			 throw new Exception("ZenriRio.mContext==null"); 
		 }
		 
		 // The client is created once, so calling SetAPPID afterwards does not rebuild it and the
		 // first app id stays in use.
		 if(api==null){
			 api = WXAPIFactory.createWXAPI(ZenriRio.mContext, WEIXIN_APP_ID);
			 api.registerApp(WEIXIN_APP_ID);
		 }
		 
		 if(!api.isWXAppInstalled()){
			 
			 new AlertDialog.Builder(ZenriRio.mContext)
				.setTitle("提示")
				.setMessage("您的手机还未安装微信客户端。")
				.setPositiveButton("知道了", null).show();
			 
		 }else{
			 
			//分享网页
		        WXWebpageObject webpage = new WXWebpageObject();
		        webpage.webpageUrl =desturl;
		        WXMediaMessage msg = new WXMediaMessage();
		        msg.mediaObject = webpage;
		        msg.title = title;
		        msg.description = "";
		        SendMessageToWX.Req req = new SendMessageToWX.Req();
		        req.transaction = buildTransaction("webpage");
		        req.message = msg;
		        boolean isToCircle=false;
		        // isToCircle is always false here, so the message always goes to a chat session
		        // and never to the timeline.
		        req.scene = isToCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		        api.sendReq(req);
		 }
		 
		 
		 
	 }
	 
	 

	 
	 private static String buildTransaction(final String type) {
	        // Puts the type in front of the current millisecond count, so "webpage" gives
	        // "webpage" followed by the digits; a null type gives the bare count.
	        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	    }
	 
}
