/*
 * Builds the request URLs for the user-center web service and for the statistics service. Most
 * public getters first call chooseAPIEnvironment, which reads the app-wide API environment and
 * rewrites the shared static root s_root_real. They then append an endpoint path and the common
 * query string from getUrlPara. That query string carries the platform, the package id and the
 * signed-in user's auth token, read fresh on every call, so a URL built before login differs from
 * one built after. Logged URLs pass through hideToken so the token value never reaches the log,
 * while the returned URL keeps it.
 */
package com.zenririo.userCenter;

import android.util.Log;

import com.zenririo.common.TinInfo;
import com.zenririo.common.ZenriRio;

public final class userCenterUrl {
	//official
	final static String s_root_official = "http://appcenter.tinman.cn/";
	//网络外部环境
	final static String s_root_OutNetwork = "http://appcenter.beta.tinman.cn/";
	
	/**
	 * Shared mutable root read by every getter that calls chooseAPIEnvironment. It starts as the
	 * official root, so in Debug (which leaves it untouched) it holds that value or whatever the
	 * last non-Debug call wrote.
	 */
	static String s_root_real = s_root_official;
	
	/**
	 * Must run before s_root_real is read. Any environment other than Debug and OutNetwork ends up
	 * on the official root, including values not named in the switch.
	 */
	static protected void chooseAPIEnvironment(APIType type) {
		ZenriRio.APIEnvironment environment =  ZenriRio.getAPIEnvironment();
		switch (environment) {
			case Debug:{
				// Debug keeps the current root
				break;
			}
			case official:{
				s_root_real = s_root_official;
				break;
			}case OutNetwork:{
				s_root_real = s_root_OutNetwork;
				break;
			}
			default:{
				s_root_real = s_root_official;
				break;
			}
		}
	}
	/**
	 * The getters that call chooseAPIEnvironment each pass their own constant here.
	 */
	public enum APIType{
		jifen_rule ,  //积分规则
		getStoreUrl,          //积分商城 
		getRecommendUrl,
		get_check_in_info,
		get_login,
		get_reg_phone,
		get_update_baby_info_reward_items,
		get_user_info,
		get_reg_email,
		get_reg_verify_message,
		get_UserPoint,
		get_reset_password_phone,
		get_reset_password_verify_message,
		get_validate_phone_verify_code,
		get_add_new_baby,
		get_update_baby_info, //编辑宝宝资料
		get_upload_header,
		get_account_exists,
		get_check_in,
		get_change_password,
		get_app_init,
		get_validate_auth_token,
	}
	/*
	 * 日志中隐藏 auth_token
	 */
	private static String hideToken(String url) {
		// Masks every auth_token value up to the next '&' or the end of the string. For example
		// "...&auth_token=abc&x=1" logs as "...&auth_token=***&x=1", and an empty token also shows
		// as ***.
		return url.replaceAll("auth_token=[^&]*", "auth_token=***");
	}
	public static String get_jifen_rule(){
		chooseAPIEnvironment(APIType.jifen_rule);
		// This URL gets no query string, so it carries no token and is logged as is.
		String url = s_root_real + "home/rule";
		Log.d("test", "get_jifen_rule---"+url);
		return url;
	}
	public static String getStoreUrl() {
		chooseAPIEnvironment(APIType.getStoreUrl);
		String s = "";
		// The mall host is chosen from the environment directly rather than from s_root_real.
		// Debug and any other value fall through to the beta mall.
		switch (ZenriRio.getAPIEnvironment()) {
			case official:{
				s = "http://mall.tinman.cn/entry/app";
				break;
			}case OutNetwork:{
				s = "http://mall.beta.tinman.cn/entry/app";
				break;
			}default:{
				s  = "http://mall.beta.tinman.cn/entry/app";
				break;
			}
		}
		// getUrlPara supplies the leading '?', so the package id is added here as a further '&'
		// parameter.
		s += (getUrlPara() + "&package=" + TinInfo.bundleID());
		Log.d("test", "getStoreUrl--"+hideToken(s));
		return s;
	}
	public static String get_validate_auth_token(){
		chooseAPIEnvironment(APIType.get_validate_auth_token);
		// to_app_package_name is appended after the common parameters and must follow getUrlPara,
		// which starts the query with '?'.
		String url = s_root_real + "/rest/v1/account/validate_auth_token" + getUrlPara() + "&to_app_package_name=" + TinInfo.bundleID();
		Log.d("test", "get_validate_auth_token---"+hideToken(url));
		return url;
	}
	/*
	 * 获取 auth_token
	 */
	protected static String getToken() {
		// Returns an empty string, never null, when there is no user or no token; a present token
		// is trimmed.
		String token = "";
		if (userCenter.s_userCenterUser_info != null) {
			if (userCenter.s_userCenterUser_info.getAuth_token() != null) {
				token = userCenter.s_userCenterUser_info.getAuth_token().trim();
			}
		}
		return token;
	}
	
	/**
	 * 推荐体验获取H5地址
	 */
	public static String getRecommendUrl(){
		// #1 debug地址
		String s;
		// This getter does not touch s_root_real. Debug selects the beta marketing page and every
		// other environment selects the production one.
		if (ZenriRio.getAPIEnvironment() == ZenriRio.APIEnvironment.Debug) {
			String auth_token = "";
			if (userCenter.s_userCenterUser_info != null) {
				auth_token = userCenter.s_userCenterUser_info.getAuth_token().trim();
			}
			// Arguments fill the placeholders in order: package id, then platform, then token.
			s = String.format("http://tinman.beta.tinman.cn/marketing/page/entry?package=%s&platform=%s&auth_token=%s", TinInfo.bundleID(), "android",auth_token);
		}
		// #2 正式地址
		else {
			// Uses getToken, so a missing user or token yields an empty auth_token value.
			s = "http://tinman.cn/marketing/page/entry?platform=android&package=" + TinInfo.bundleID() + "&auth_token=" + getToken();
		}
		Log.d("test", "getRecommendUrl----"+hideToken(s));
		return s;
	}
	public static String get_check_in_info(){
		chooseAPIEnvironment(APIType.get_check_in_info);
		String url = s_root_real + "/rest/v1/UserAction/check_in_info" + getUrlPara();
		Log.d("test", "get_check_in_info------"+hideToken(url));
		return url;
	}
	public static String get_login(){
		chooseAPIEnvironment(APIType.get_login);
		String url = s_root_real + "/rest/v1/account/login" + getUrlPara();
		Log.d("test", "get_login------"+hideToken(url));
		return url;
	}
	public static String get_reg_phone(){
		chooseAPIEnvironment(APIType.get_reg_phone);
		String url = s_root_real + "/rest/v1/account/reg_phone" + getUrlPara();
		Log.d("test", "get_reg_phone------------"+hideToken(url));
		return url;
	}
	public static String get_update_baby_info_reward_items(){
		chooseAPIEnvironment(APIType.get_update_baby_info_reward_items);
		String url = s_root_real + "/rest/v1/user/update_baby_info_reward_items" + getUrlPara();
		Log.d("test", "get_update_baby_info_reward_items-----------"+hideToken(url));
		return url;
	}
	public static String get_user_info(){
		chooseAPIEnvironment(APIType.get_user_info);
		String url = s_root_real + "/rest/v1/user/get_user_info" + getUrlPara();
		Log.d("test", "get_user_info----------"+hideToken(url));
		return url;
	}
	public static String get_reg_email(){
		chooseAPIEnvironment(APIType.get_reg_email);
		String url = s_root_real + "/rest/v1/account/reg_email" + getUrlPara();
		Log.d("test", "get_reg_email----------"+hideToken(url));
		return url;
	}
	public static String get_reg_verify_message(){
		chooseAPIEnvironment(APIType.get_reg_verify_message);
		String url = s_root_real + "/rest/v1/account/reg_verify_message" + getUrlPara();
		Log.d("test", "get_reg_verify_message---------"+hideToken(url));
		return url;
	}
	public static String get_UserPoint(){
		chooseAPIEnvironment(APIType.get_UserPoint);
		String url = s_root_real + "/rest/v1/UserPoint/get" + getUrlPara();
		Log.d("test", "get_UserPoint----------"+hideToken(url));
		return url;
	}
	public static String get_reset_password_phone(){
		chooseAPIEnvironment(APIType.get_reset_password_phone);
		String url = s_root_real + "/rest/v1/account/reset_password_phone" + getUrlPara();
		Log.d("test", "get_reset_password_phone--------------"+hideToken(url));
		return url;
	}
	public static String get_reset_password_verify_message(){
		chooseAPIEnvironment(APIType.get_reset_password_verify_message);
		String url = s_root_real + "/rest/v1/account/reset_password_verify_message" + getUrlPara();
		Log.d("test", "get_reset_password_verify_message--------"+hideToken(url));
		return url;
	}
	public static String get_validate_phone_verify_code(){
		chooseAPIEnvironment(APIType.get_validate_phone_verify_code);
		String url = s_root_real + "/rest/v1/account/validate_phone_verify_code" + getUrlPara();
		Log.d("test", "get_validate_phone_verify_code----------"+hideToken(url));
		return url;
	}
	public static String get_add_new_baby(){
		chooseAPIEnvironment(APIType.get_add_new_baby);
		String url = s_root_real + "/rest/v1/user/add_new_baby" + getUrlPara();
		Log.d("test", "get_add_new_baby---------"+hideToken(url));
		return url;
	}
	public static String get_update_baby_info(){
		chooseAPIEnvironment(APIType.get_update_baby_info);
		String url = s_root_real + "/rest/v1/user/update_baby_info" + getUrlPara();
		Log.d("test", "get_update_baby_info---------"+hideToken(url));
		return url;
	}
	public static String get_upload_header(){
		chooseAPIEnvironment(APIType.get_upload_header);
		String url = s_root_real + "/rest/v1/Resource/upload_header" + getUrlPara();
		Log.d("test", "get_upload_header----------"+hideToken(url));
		return url;
	}
	public static String get_account_exists(){
		chooseAPIEnvironment(APIType.get_account_exists);
		String url = s_root_real + "/rest/v1/query/account_exists" + getUrlPara();
		Log.d("test", "get_account_exists--------"+hideToken(url));
		return url;
	}
	public static String get_check_in(){
		chooseAPIEnvironment(APIType.get_check_in);
		String url = s_root_real + "/rest/v1/UserAction/check_in" + getUrlPara();
		Log.d("test", "get_check_in---------"+hideToken(url));
		return url;
	}
	public static String get_change_password(){
		chooseAPIEnvironment(APIType.get_change_password);
		String url = s_root_real + "/rest/v1/account/change_password" + getUrlPara();
		Log.d("test", "get_change_password--------"+hideToken(url));
		return url;
	}
	public static String get_app_init(){
		chooseAPIEnvironment(APIType.get_app_init);
		String url = s_root_real + "/rest/v1/Conf/app_init" + getUrlPara();
		Log.d("test", "get_app_init---------"+hideToken(url));
		return url;
	}
	/**
	 * The result starts with '?', so callers append it directly to a path that has no query of its
	 * own. For bundle id "a.b" and token " t " it yields
	 * "?platform=android&app_package_name=a.b&auth_token=t". With no user the auth_token parameter
	 * is still present but empty.
	 */
	private static String getUrlPara(){
		String s =  "?platform=android&app_package_name=" + TinInfo.bundleID();
		
		String auth_token = "";
		if (userCenter.s_userCenterUser_info != null) {
			auth_token = userCenter.s_userCenterUser_info.getAuth_token().trim();
		}
		
		s += "&auth_token=" + auth_token;
		
		return s;
	}
	/*
	 * 网络统计
	 */
	public static String getAccessLog(){
		// The statistics endpoints use a fixed host regardless of the API environment and carry no
		// query parameters.
		String root = "http://stat.tinman.cn/";
		return root + "rest/accessLog/addaccesslog";
	}
	public static String getAccessDurationLog(){
		String root = "http://stat.tinman.cn/";
		return root + "rest/packageUseTime/addPackageUseTime";
	}
}
