// Stand-in for the AdsMogo SDK's splash: no ad is fetched, so once a listener is set the splash
// reports that it closed; hideSplash marks it hidden. The last one made is kept in s_last.
package com.adsmogo.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.adsmogo.util.AdsMogoSplashMode;

public class AdsMogoSplash {
	public static AdsMogoSplash s_last = null;

	public final String appKey;
	public final AdsMogoSplashMode mode;
	public boolean hidden = false;

	public AdsMogoSplash(Activity activity, String appKey, AdsMogoSplashMode mode) {
		this.appKey = appKey;
		this.mode = mode;
		s_last = this;
	}

	public void setAdsMogoSplashListener(final AdsMogoSplashListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onSplashClose();
			}
		});
	}

	public void hideSplash() {
		hidden = true;
	}
}
