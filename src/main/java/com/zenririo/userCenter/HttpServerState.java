/*
 * Maps server error status codes to Chinese messages shown to the user.
 */
package com.zenririo.userCenter;

/**
 * 服务器返回的错误状态码对应的提示
 */
public class HttpServerState {

	/**
	 * 未知的状态码返回 null，由调用处显示默认提示
	 */
	public static String getCodeName(int status) {
		// Codes not listed, including success codes, fall through to null.
		switch (status) {
		case 40001:
			return "参数错误！";
		case 40100:
			return "登录已失效，请重新登录！";
		case 40200:
			return "该手机号尚未注册！";
		case 40201:
			return "该邮箱尚未注册！";
		case 40202:
			return "您的账号已存在！";
		case 40300:
			return "密码错误！";
		case 40400:
			return "验证码错误！";
		case 40500:
			return "今天已经签到过了！";
		default:
			return null;
		}
	}
}
