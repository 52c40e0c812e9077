/*
 * Regex checks for phone numbers, e-mail addresses and digit strings used on account fields, plus
 * MD5 hashing of passwords.
 */
package com.zenririo.userCenter;

import java.util.regex.Pattern;

/**
 * 账号格式的校验和密码的加密
 */
public class Common {

	/**
	 * 大陆手机号：1 开头的 11 位数字
	 */
	public static boolean is_Phone(String str) {
		// The second digit must be 3 to 9: 13400000001 matches, 12000000000 does not; a null
		// argument throws NullPointerException.
		return Pattern.matches("^1[3-9]\\d{9}$", str);
	}

	public static boolean IsEamil(String str) {
		return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str);
	}

	public static boolean isNumeric(String str) {
		// An empty string fails because at least one digit is required.
		return Pattern.matches("^\\d+$", str);
	}

	public static String ToMd5(String str) {
		return MD5.GetMD5Code(str);
	}
}
