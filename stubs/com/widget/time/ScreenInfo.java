// Stand-in for the date-picker widget library's screen helper.
package com.widget.time;

import android.app.Activity;

public class ScreenInfo {
	private final Activity activity;

	public ScreenInfo(Activity activity) {
		this.activity = activity;
	}

	public int getHeight() {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}
