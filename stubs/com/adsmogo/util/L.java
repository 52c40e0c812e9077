// Stand-in for the AdsMogo SDK's log helper: writes to Android's log.
package com.adsmogo.util;

public class L {
	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
