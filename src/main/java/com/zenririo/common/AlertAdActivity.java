/*
 * Shows a full-screen translucent ad screen from the tinman_alert_ad layout, puts rotated copies
 * of one corner mask into the two lower corners, and reveals the skip image after 3 seconds;
 * tapping skip finishes the activity. A web view is built by preWeb on every onCreate and kept in
 * a static field shared by all instances, and onDestroy destroys it only when its context is the
 * activity being destroyed.
 */
package com.zenririo.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.example.zenririo.R;
import com.zenririo.web.TinWebView;

/*
 * 全屏半透明广告界面,3秒后会显示一个跳过按钮.
 * */
public class AlertAdActivity extends Activity {
	
	public AlertAdActivity(){
		
	}
	/**
	 * Static, so each call to preWeb replaces whatever web view an earlier instance stored here.
	 */
	private static TinWebView s_webview=null;
	public static void preWeb(Context context){
		s_webview = new TinWebView(context);
		s_webview.setVerticalScrollBarEnabled(false); // 不显示右边的进度条
		s_webview.setHorizontalScrollBarEnabled(false); // 不显示底部的进度条
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d("test","AlertAdActivity---onConfigurationChanged");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before setContentView so the translucent window style takes effect
		// for the inflated layout.
		this.setTheme(android.R.style.Theme_Translucent);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);//设置无标题栏, 在Activity.setContentView(int resId) / Activity.setContentView(View view)之前. 
		Log.d("test","TinPopAD----AlertAd222");
		setContentView(R.layout.tinman_alert_ad);
		// Building the web view with this activity as its context is what lets onDestroy recognise
		// it as its own.
		preWeb(this);
		findViewById(R.id.img_skip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// One decoded mask bitmap is the source for both rotated corner images below.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mask_corner);
		Log.d("test","-------"+bitmap.getWidth()+"----"+bitmap.getHeight());
		Matrix matrix = new Matrix();
		// Rotating the mask by 270 degrees turns it to fit the lower-left corner; the true flag
		// filters the scaled pixels.
		matrix.setRotate(270); 
		ImageView img_mask = (ImageView)findViewById(R.id.img_left_bottom);
		img_mask.setImageDrawable(new BitmapDrawable(getResources(),Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(),bitmap.getHeight(), matrix, true)));
		
		
		// setRotate replaces the earlier rotation instead of adding to it, so this copy is turned
		// 180 degrees, not 450.
		matrix.setRotate(180);
		img_mask = (ImageView)findViewById(R.id.img_right_bottom);
		img_mask.setImageDrawable(new BitmapDrawable(getResources(),Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(),bitmap.getHeight(), matrix, true)));
		
		

	    // The Handler is created on the main thread in onCreate, so the reveal runs on the UI
	    // thread 3000 ms later.
	    Handler handler = new Handler();
	    handler.postDelayed(new Runnable() {
	         @Override
	         public void run() {
	        	 findViewById(R.id.img_skip).setVisibility(View.VISIBLE);
	         }
	    }, 3000L);
	}

	/** The shared web view was built on this screen: it is let go with it. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (s_webview != null && s_webview.getContext() == this) {
			s_webview.destroy();
			s_webview = null;
		}
	}
	
}
