/*
 * Gives the absolute path of the device's external storage directory.
 */
package com.zenririo.common;

import android.os.Environment;

public class SDCardManger {

	public static String getSDDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
