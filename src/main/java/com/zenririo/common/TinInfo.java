/*
 * Reads package name, display label and Android release for the context held in ZenriRio.mContext.
 */
package com.zenririo.common;

import android.content.pm.ApplicationInfo;
import android.os.Build;

/**
 * 当前应用和系统的信息
 */
public class TinInfo {

	public static String bundleID() {
		return ZenriRio.mContext.getPackageName();
	}

	/**
	 * 应用名；没有时为 null
	 */
	public static String appname() {
		ApplicationInfo info = ZenriRio.mContext.getApplicationInfo();
		// A label resource id takes precedence; when labelRes is 0 the plain nonLocalizedLabel is
		// used, which may itself be null.
		CharSequence label = info.labelRes != 0 ? ZenriRio.mContext.getString(info.labelRes) : info.nonLocalizedLabel;
		return label == null ? null : label.toString();
	}

	public static String osversion() {
		return Build.VERSION.RELEASE;
	}
}
