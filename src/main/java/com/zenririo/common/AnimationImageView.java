/*
 * Plays a frame animation on a translucent SurfaceView that is layered over the window.
 * setResourceIdList must be given a non-null array before the surface is created, because it
 * creates the frame cache that surfaceCreated and the render loop read. When the surface appears,
 * frame 0 is drawn at once and a new thread starts a loop: take the current frame from the
 * soft-reference cache or decode it, clear the canvas, draw the frame, optionally draw a flag icon
 * on top, post it, advance the index with wraparound and sleep. surfaceDestroyed interrupts that
 * thread, and surfaceCreated also updates the user-center button's new flag according to the login
 * state.
 */
package com.zenririo.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.zenririo.R;
import com.zenririo.userCenter.userCenter;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/*
 * 帧动画,需要setResourceIdList传入资源ID数组
 * */
public class AnimationImageView extends SurfaceView {
	private SurfaceHolder holder;
    protected Thread thread;
    protected Runnable runnable;
    protected int[] imgResourceIdList;
    /**
     * Keyed by the frame index as a string; soft references let the collector reclaim decoded
     * frames under memory pressure, and the loop decodes a frame again once its reference is
     * cleared.
     */
    protected HashMap<String, SoftReference<Bitmap>> SoftReference_map;
    /**
     * When true, every frame also gets the uc_icon_new image drawn at the offsets computed in the
     * loop.
     */
    public boolean isDrapFlagImage=false;
    protected Bitmap bitmap_FlagImage=null;
    /**
     * Written by the UI thread in surfaceCreated and by the render thread through addIndex.
     */
    protected int	 crrentIndex;
	protected int jiange_msecond = 66;//66-----15帧
	
	public AnimationImageView(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Init();
	}

	public AnimationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init();
	}

	public AnimationImageView(Context context) {
		super(context);
		Init();
	}

	
	protected void Init() {
		Log.d("test", "AnimationImageView-Init");
		// A media-overlay Z order and a translucent pixel format let transparent parts of each
		// frame show what lies behind the surface.
		this.setZOrderMediaOverlay(true);
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        holder = this.getHolder();
        
        runnable=new Runnable() {
			
			@Override
			public void run() {
				Canvas canvas = null;
				try {
					// The flag offsets are converted by Common.getPx once per thread start, not on
					// every frame.
					final int flag_left = Common.getPx(75);
					final int flag_top = Common.getPx(25);
					Bitmap bitmapTemp = null;
					while (!Thread.currentThread().isInterrupted()) {
						if(SoftReference_map.containsKey(String.valueOf(crrentIndex))){
							SoftReference<Bitmap> softReference = SoftReference_map.get(String.valueOf(crrentIndex));
							bitmapTemp = softReference.get();
							// A cleared soft reference means the frame must be decoded again and
							// cached under the same key.
							if(bitmapTemp==null){
								bitmapTemp = BitmapFactory.decodeResource(
										getResources(),imgResourceIdList[crrentIndex]);
								if(bitmapTemp!=null){
									SoftReference_map.put(String.valueOf(crrentIndex), new SoftReference<Bitmap>(bitmapTemp));
								}else{
									// A frame that fails to decode is skipped straight away,
									// without drawing or sleeping.
									addIndex();
									continue;
								}
							}
						}else{
							bitmapTemp = BitmapFactory.decodeResource(
									getResources(),imgResourceIdList[crrentIndex]);
							if(bitmapTemp!=null){
								SoftReference_map.put(String.valueOf(crrentIndex), new SoftReference<Bitmap>(bitmapTemp));
							}else{
								addIndex();
								continue;
							}
						}
						canvas = holder.lockCanvas();
						// Clearing with CLEAR mode wipes the previous frame, so transparent areas
						// of the new frame do not keep old pixels.
						canvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);    
						canvas.drawBitmap(bitmapTemp, 0, 0,null);  
						if(isDrapFlagImage){
							// The flag image is decoded lazily on first use and then kept for all
							// later frames.
							if(bitmap_FlagImage==null){
								bitmap_FlagImage = BitmapFactory.decodeResource(
										getResources(),
										R.drawable.uc_icon_new);
							}
							if(bitmap_FlagImage!=null)
								canvas.drawBitmap(bitmap_FlagImage, flag_left, flag_top,null);  
						}
						holder.unlockCanvasAndPost(canvas);
						// Resetting to null stops the catch block from posting a canvas that has
						// already been unlocked.
						canvas = null;
						addIndex();
						
						try {
							Thread.sleep(jiange_msecond);// 停一下
						} catch (InterruptedException e) {
							e.printStackTrace();
							// An interrupt during sleep clears the interrupt flag as it throws, so
							// without this break the while condition would never see it and the
							// loop would go on.
							break;
						}

					}
				} catch (Exception e) {
					// Any exception ends the render loop; the canvas is posted only if it is still
					// locked at that moment.
					if (holder != null && canvas!=null)
						holder.unlockCanvasAndPost(canvas);// 结束锁定画图，并提交改变。
				}
			}
		};
        
        holder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// The loop stops at its next condition check or while it is sleeping.
				if(thread!=null) thread.interrupt();
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				Log.d("test", "AnimationImageView-surfaceCreated");
				// Every surface creation restarts playback from frame 0.
				crrentIndex = 0;
				Bitmap bitmapTemp = null;
				if(!SoftReference_map.containsKey(String.valueOf(crrentIndex))){
					bitmapTemp = BitmapFactory.decodeResource(AnimationImageView.this.getResources(),imgResourceIdList[crrentIndex]);
					if(bitmapTemp!=null)
						SoftReference_map.put(String.valueOf(crrentIndex), new SoftReference<Bitmap>(bitmapTemp));
				}else{
					bitmapTemp = SoftReference_map.get(String.valueOf(crrentIndex)).get();
				}
				if(bitmapTemp!=null){
					Canvas canvas = holder.lockCanvas();
					if (canvas != null) {
						canvas.drawBitmap(bitmapTemp, 0, 0,null);
						holder.unlockCanvasAndPost(canvas);
						// The index moves past frame 0 here, so with three frames the thread draws
						// 1, 2, 0, 1 and so on.
						addIndex();
					}
				}
				
				// A fresh thread is created for each surface creation, since an interrupted one
				// has already finished.
				thread = new Thread(runnable);
				thread.start();// 开启线程
				if(userCenter.getLoginState()){
					TinmanUsercenterButton.refreshNewFlag();
				}else{
					TinmanUsercenterButton.ChangeNewState(true);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				
			}

		});
	}
	
	public void setResourceIdList(int[] resourceIdList) {
		this.imgResourceIdList = resourceIdList;
		if(resourceIdList!=null){
			crrentIndex = 0;
			SoftReference_map = new HashMap<String, SoftReference<Bitmap>>();
		}
	}
	
	/**
	 * Wraps around at the end, so with four frames an index of 3 becomes 4, which is past 3, and
	 * resets to 0.
	 */
	protected void addIndex() {
		crrentIndex++;
		if(crrentIndex>imgResourceIdList.length-1){
			crrentIndex = 0;
		}
	}
	
}
