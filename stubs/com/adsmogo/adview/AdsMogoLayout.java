// Stand-in for the AdsMogo SDK's banner layout: an empty RelativeLayout that fetches no ad.
// It reports onInitFinish to its listener once one is set, and counts refreshAd calls.
package com.adsmogo.adview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.adsmogo.controller.listener.AdsMogoListener;

public class AdsMogoLayout extends RelativeLayout {
	public static int s_clearCount = 0;

	public final String appKey;
	public int refreshCount = 0;
	public boolean threadCleared = false;

	public AdsMogoLayout(Activity activity, String appKey, boolean manualRefresh) {
		super(activity);
		this.appKey = appKey;
	}

	public void setAdsMogoListener(final AdsMogoListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitFinish();
			}
		});
	}

	public void refreshAd() {
		refreshCount++;
	}

	public void clearThread() {
		threadCleared = true;
	}

	public static void clear() {
		s_clearCount++;
	}
}
