/*
 * Keeps the running Application in a static field from onCreate and answers whether the device has
 * a connected active network.
 */
package com.brinovel.libtinman;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TinApplication extends Application {
	private static TinApplication s_instance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		s_instance = this;
	}

	/**
	 * 当前是否连着网络
	 */
	public static boolean isNetworkable() {
		// Needs onCreate to have run, because s_instance is the only source of the Context used
		// here.
		ConnectivityManager cm = (ConnectivityManager) s_instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network (null info) or an active one that is not yet connected both give
		// false.
		return info != null && info.isConnected();
	}
}
