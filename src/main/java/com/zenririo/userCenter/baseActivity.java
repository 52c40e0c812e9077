/*
 * Base activity for the user-center screens: it locks portrait, drops the title bar, keeps the
 * keyboard hidden with pan resizing, and fills the shared header through InitHead.
 */
package com.zenririo.userCenter;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.zenririo.R;

public class baseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Window features must be requested before setContentView, so subclasses call
		// super.onCreate first.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Call after setContentView; the layout must contain txt_title and img_return.
	 */
	protected void InitHead(String title, View.OnClickListener onback) {
		((TextView) findViewById(R.id.txt_title)).setText(title);
		findViewById(R.id.img_return).setOnClickListener(onback);
	}
}
