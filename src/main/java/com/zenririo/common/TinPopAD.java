/*
 * Coordinates a pop-up web ad between an asynchronous server check and the host's request to show
 * it. check resets the shared static flags, cancels pending requests, asks the server whether an
 * ad exists for the current orientation and, when has_ad is 1, builds the overlay through
 * AlertAdView. show marks showing as allowed; if the check has already finished it adds the
 * overlay at once, otherwise it opens a 3-second window in which a late positive answer still
 * shows the ad. The Cocos2d variants post the same calls to the UI handler, and each cycle expects
 * check to run before show.
 */
package com.zenririo.common;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenririo.android.http.AsyncHttpClient;
import com.zenririo.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/*
 * 全屏半透明网页广告,3秒后会显示一个跳过按钮.
 * */
public class TinPopAD {
	private static AsyncHttpClient client;
	/**
	 * isShowAd holds the server's answer, isLoadAdOver turns true on success or failure, isCanShow
	 * turns true once show has run, and isInThreeSecond stays true until closeThreeSecond fires.
	 */
	private static boolean isShowAd=false;
	private static boolean isLoadAdOver=false;
	private static boolean isCanShow=false;
	private static boolean isInThreeSecond=true;
	private static View alertAdView = null;
	private static Runnable closeThreeSecond = new Runnable() {
		@Override
		public void run() {
			isInThreeSecond = false;
		}
	};
	
	public TinPopAD(){
	}
	public static void checkforCocos2d(){
		Log.d("test","TinPopAD----checkforCocos2d");
		ZenriRio.getUIHandler().post(new Runnable() {
			public void run() {
				check();
			}
		});
	}
	public static void check(){
		Log.d("test","TinPopAD----check");
		isShowAd=false;
		isLoadAdOver=false;
		isCanShow=false;
		isInThreeSecond=true;
		// An earlier show's window must not close this cycle's.
		ZenriRio.getUIHandler().removeCallbacks(closeThreeSecond);
		if(client ==null){
			client = new AsyncHttpClient();
		}else{
			// Requests still in flight from an earlier check are cancelled before a new one
			// starts.
			client.cancelAllRequests(true);
		}
		Configuration mConfiguration = ZenriRio.mContext.getResources().getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向 
        boolean isLandscape=false;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {//橫屏
            isLandscape=true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) { //竖屏
           isLandscape=false;
        }
        
		client.get(ZenriRio.getAPIURL(ZenriRio.APIType.IsHaveAd,isLandscape), new TextHttpResponseHandler() {
            @Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					isLoadAdOver = true;
					Log.d("test","check----"+responseString);
					JSONObject jsonObject = new JSONObject(responseString);
					if (jsonObject != null && jsonObject.has("status")
							&& jsonObject.getString("status").equals("200")
							&& jsonObject.has("data")) {
						JSONObject data = jsonObject.getJSONObject("data");
						if (data.has("has_ad")) {
							// Only a has_ad value of 1 counts as an ad; any other number gives
							// false.
							isShowAd = data.getInt("has_ad")==1?true:false;
							if(isShowAd){
								Activity activity = (Activity)ZenriRio.mContext;
								alertAdView = AlertAdView.getView(activity);
								// Example: show runs at 0 s and the response comes at 2 s, so both
								// flags are true and the ad appears; if it comes at 4 s instead,
								// isInThreeSecond is already false and nothing is shown. If show
								// has not run yet, the prepared view waits for show to add it.
								if(isCanShow && isInThreeSecond){
									AlertAd();
								}
							};
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				isShowAd = false;
				isLoadAdOver = true;
			}
        });		
	}
	private static void AlertAd(){
		Activity activity = (Activity)ZenriRio.mContext;
		ViewGroup contentParent = (ViewGroup)(activity.getWindow().getDecorView().findViewById(android.R.id.content));
		 
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) (contentParent.getLayoutParams());  
		lp.width=LinearLayout.LayoutParams.MATCH_PARENT;  
		lp.height=LinearLayout.LayoutParams.MATCH_PARENT;  
		// Both dimensions are set to MATCH_PARENT so the overlay covers the whole content frame.
		alertAdView.setLayoutParams(lp);
		
		// The 3-second skip timer starts at the moment the overlay is added.
		AlertAdView.showSkipButton();
		contentParent.addView(alertAdView);
		// Raises the overlay above sibling views added earlier.
		alertAdView.bringToFront();
	}
	public static void showforCocos2d(){
		Log.d("test","TinPopAD----showforCocos2d");
		ZenriRio.getUIHandler().post(new Runnable() {
			public void run() {
				show();
			}
		});
	}
	public static void show(){
		isCanShow = true;
		if(isLoadAdOver){
			if(isShowAd){
				AlertAd();
			}
		}else{
			// The 3-second window opens only while the check is still pending; a finished check is
			// acted on at once above.
			ZenriRio.getUIHandler().postDelayed(closeThreeSecond, 3000);
		}
	}
	
}
