/*
 * Holds app-wide static state: the Android context and a UI-thread handler set by SetContext, plus
 * the selected API environment. The environment picks between the official and debug root URLs.
 * getAPIURL builds a request URL for each APIType from that root, the package id from TinInfo and,
 * for the web ad, the login token. Other classes post UI work through getUIHandler, so SetContext
 * must be called before them.
 */
package com.zenririo.common;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.zenririo.userCenter.userCenter;

import java.io.File;

/**
 * 功能描述：
 * 网络接口的配置
 */

public class ZenriRio {


	
	public enum APIType{
		
		IsHaveAd,//是否有广告
		getWebAd,//获取广告的网址
		VersionCheck,//版本升级请求
		IsRecommend//是否推荐
		
		
	}
	
	public final static String s_Debug_rootUrl="http://beta.kidsapp.example/";
	public final static String s_rootUrl="http://www.kidsapp.example/";
	/**
	 * Defaults to official; enableDebug switches it to OutNetwork.
	 */
	private static APIEnvironment s_APIEnvironment = APIEnvironment.official;

	public enum APIEnvironment {
		Debug, official,OutNetwork
	}
	
	public static String getCommonDicretory() {
		// Creates the folder if it is missing but ignores the mkdirs result, so the returned path
		// may not exist.
		String drec = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tinmanuser/";
		File file = new File(drec);
		if (!file.exists()) {
			file.mkdirs();
		}

		return drec;

	}
	
	public static boolean CheckHasSDCard() {
		String sdstatus = Environment.getExternalStorageState();
		if (sdstatus != null) {
			// Only a read-write mount counts; a read-only card returns false.
			if (sdstatus.equals(Environment.MEDIA_MOUNTED)) {
				return true;
			}
		}

		return false;
	}

	public static APIEnvironment getAPIEnvironment() {
		return s_APIEnvironment;
	}

	public static boolean getIsDebug() {

		// Any value other than official counts as debug, so both OutNetwork and Debug resolve to
		// the beta root URL.
		return s_APIEnvironment == APIEnvironment.official ? false : true;
	}

	public static String rootURL() {


		return s_APIEnvironment == APIEnvironment.official ? s_rootUrl : s_Debug_rootUrl;
	}
	
	
	static  String getUrlPara(){
		String s="?platform=android&app_package_name=" + TinInfo.bundleID();
				
		
		// With no logged-in user the token is sent as an empty value, ending the query in
		// auth_token=.
		String auth_token = (userCenter.s_userCenterUser_info==null?"" : userCenter.s_userCenterUser_info.getAuth_token().trim());
		
		return s+"&auth_token="+auth_token;
	}
	
	public static String getAPIURL(APIType apityType,boolean isLANDSCAPE) {

		String URLString="";
		String urlpara="";
		switch (apityType) {
		case IsHaveAd:
			// Landscape maps to screen=0 and portrait to screen=1; for example, official mode in
			// landscape gives s_rootUrl +
			// Rest/AdApiV2/ad_get_are_there?package_id=<id>&platform=android&screen=0.
			URLString=(getIsDebug() ? s_Debug_rootUrl : s_rootUrl)
			        +"Rest/AdApiV2/ad_get_are_there?package_id="+TinInfo.bundleID()+"&platform=android"+(isLANDSCAPE?"&screen=0":"&screen=1");
			Log.d("test", "IsHaveAd--"+URLString);
			break;
		case getWebAd:
			urlpara=getUrlPara()+(isLANDSCAPE?"&screen=0":"&screen=1")+"&package="+TinInfo.bundleID()+"&package_id="+TinInfo.bundleID();
			URLString=(getIsDebug() ? s_Debug_rootUrl : s_rootUrl)
			+"Rest/AdApiV2/showad"+urlpara;
	       // 日志中不输出登录令牌
	       Log.d("test", "getWebAd--"+URLString.replaceAll("auth_token=[^&]*", "auth_token=***"));
			break;
		// VersionCheck and IsRecommend are not handled by this overload and return an empty
		// string.
		default:
			break;
		}
		return URLString;
	}
	
	public static String getAPIURL(APIType apityType) {

		String URLString="";
		String urlpara="";
		switch (apityType) {
		case IsHaveAd:
			urlpara="?screen=0&platform=android&package_id"+TinInfo.bundleID();
			URLString=(getIsDebug() ? s_Debug_rootUrl : s_rootUrl)
			        +"Rest/AdApiV2/ad_get_are_there?package_id="+TinInfo.bundleID()+"&platform=android";
			Log.d("test", "IsHaveAd--"+URLString);
			break;
		case getWebAd:
			urlpara="?platform=android&package_id="+TinInfo.bundleID();
			URLString=(getIsDebug() ? s_Debug_rootUrl : s_rootUrl)
			+"Rest/AdApiV2/showad"+urlpara;
	       Log.d("test", "getWebAd--"+URLString);
			break;
		// In official mode these use a separate ad host whose path has no Rest/ segment.
		case VersionCheck:
			urlpara="?platform=android&package="+TinInfo.bundleID();
			URLString="";
			if(getIsDebug()){
			
				URLString=s_Debug_rootUrl+"Rest/AppVersionV1/get_latest_version"+urlpara;
			}else{
				
				URLString="http://ad.kidsapp.example/AppVersionV1/get_latest_version"+urlpara;
			}

			Log.d("test", "get_latest_version--"+URLString);
			break;
		case IsRecommend:
			urlpara="?platform=android&package="+TinInfo.bundleID();
			URLString="";
			if(getIsDebug()){
				URLString=s_Debug_rootUrl+"Rest/MutuallyPushApiV3/get_settings"+urlpara;
			}else{
				
				URLString="http://ad.kidsapp.example/MutuallyPushApiV3/get_settings"+urlpara;
			}
			Log.d("test", "get_settings--"+URLString);
			break;	
		default:
			break;
		}
		return URLString;
	}

	public static void setAPIEnvironment(APIEnvironment apEnvironment) {

		s_APIEnvironment = apEnvironment;

	}

	static Handler s_hanHandler=null;
	
	public static Handler getUIHandler(){
		
		return s_hanHandler;
	}
	
	public static void SetContext(Context context){
		
		mContext=context;
		
		// new Handler() binds to the calling thread's Looper, so this must be called on the main
		// thread for posted work to run there.
		s_hanHandler=new Handler();
		
	}
	
	public static Context mContext=null;

	public static void enableDebugForCocos2d(){
		
		// The change is posted rather than run directly, so the environment switches only when the
		// UI thread processes it, not before this method returns.
		ZenriRio.getUIHandler().post(new Runnable() {
			@Override
			public void run() {
                  enableDebug();	
			}
		});
		
		
	}
	
	public static void enableDebug(){
		
		ZenriRio.setAPIEnvironment(APIEnvironment.OutNetwork);
		
	}
}
