/*
 * Builds the same ad layout as a plain view that is laid over the host activity's content frame
 * instead of opening a separate screen. getView inflates it, loads a web ad whose URL depends on
 * the screen orientation, wires skip to remove the view from the content frame of
 * ZenriRio.mContext, and fills the lower corners with rotated masks. The newest view is kept in a
 * static field so that showSkipButton, called afterwards, can reveal its skip image 3 seconds
 * later. getView must run before showSkipButton, because until then the field is null.
 */
package com.zenririo.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.zenririo.R;
import com.zenririo.web.TinWebView;

/*
 * 全屏半透明网页广告,3秒后会显示一个跳过按钮.
 * */
public class AlertAdView {
	private static View view=null;
	
	public static View getView(final Context context){
		
		// Inflated with no parent, so the caller has to supply layout params before adding it.
		view =  LayoutInflater.from(context).inflate(R.layout.tinman_alert_ad, null);
		// The final local keeps this exact inflation, so skip removes the view it belongs to even
		// after a later getView replaces the static field.
		final View adView = view;
		
		// Orientation is read from ZenriRio.mContext, not from the context passed in, to pick
		// the landscape or portrait ad URL. Any other orientation value leaves isLandscape false.
		Configuration mConfiguration = ZenriRio.mContext.getResources().getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向
        boolean isLandscape=false;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape=true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
           isLandscape=false;
        }
		
        String weburl = ZenriRio.getAPIURL(ZenriRio.APIType.getWebAd,isLandscape);
        // The URL is the one ZenriRio returns for the web ad type and orientation, handed to the
        // web view's own setup method.
        TinWebView wv_ad = (TinWebView) view.findViewById(R.id.web);
        wv_ad.InitSet(weburl);
        
		view.findViewById(R.id.img_skip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skip removes this ad from the content frame, whatever was added after it.
				Activity activity = (Activity)ZenriRio.mContext;
				ViewGroup contentView = (ViewGroup)(activity.getWindow().getDecorView().findViewById(android.R.id.content));
				contentView.removeView(adView);
			}
		});
		
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mask_corner);
		Log.d("test","-------"+bitmap.getWidth()+"----"+bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setRotate(270); 
		ImageView img_mask = (ImageView)view.findViewById(R.id.img_left_bottom);
		img_mask.setImageDrawable(new BitmapDrawable(context.getResources(),Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(),bitmap.getHeight(), matrix, true)));
		
		
		// setRotate overwrites the 270-degree rotation, so the right-hand copy is turned 180
		// degrees.
		matrix.setRotate(180);
		img_mask = (ImageView)view.findViewById(R.id.img_right_bottom);
		img_mask.setImageDrawable(new BitmapDrawable(context.getResources(),Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(),bitmap.getHeight(), matrix, true)));
	
		return view;
	}
	public static void showSkipButton() {
	    // The Handler binds to the calling thread's looper, so this must be called from a thread
	    // that has one, such as the main thread.
	    Handler handler = new Handler();
	    handler.postDelayed(new Runnable() {
	         @Override
	         public void run() {
	        	 view.findViewById(R.id.img_skip).setVisibility(View.VISIBLE);
	         }
	    }, 3000L);
	}
	
}
