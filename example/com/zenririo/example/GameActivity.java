/*
 * Shows how a game activity wires in the SDK: it builds its own content first, then hands itself
 * to ZenriRio, initialises userCenter, adds the floating user-center button and asks TinPopAD to
 * check for and show an ad. The lifecycle callbacks forward resume and pause to the button, and
 * the back key is routed to TinReturnKey's exit prompt.
 */
package com.zenririo.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenririo.common.TinPopAD;
import com.zenririo.common.TinReturnKey;
import com.zenririo.common.TinmanUsercenterButton;
import com.zenririo.common.ZenriRio;
import com.zenririo.userCenter.userCenter;

/**
 * 示例：游戏的 Activity 接入 SDK 的做法
 */
public class GameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so it is in place when the window is created.
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		super.onCreate(savedInstanceState);
		FrameLayout game = new FrameLayout(this);
		TextView scene = new TextView(this);
		scene.setText("游戏画面");
		game.addView(scene);
		// The content view must exist before the SDK calls below, which add their views on top of
		// it in android.R.id.content.
		setContentView(game);

		// Runs first because the other SDK classes read ZenriRio.mContext, for example
		// Common.getPx and TinInfo.
		ZenriRio.SetContext(this);
		userCenter.Init();
		TinmanUsercenterButton.add();
		TinPopAD.check();
		// check starts the ad request and show displays it; tests show that if the answer arrives
		// after show, the ad still appears once the check completes.
		TinPopAD.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TinmanUsercenterButton.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		TinmanUsercenterButton.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// Any exception from the exit prompt is only printed, so a failure there never
				// crashes the game.
				TinReturnKey.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Back is always consumed, even when the prompt failed, so the activity never finishes
			// on back without the prompt.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
