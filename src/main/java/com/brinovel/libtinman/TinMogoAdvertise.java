/*
 * Singleton ad provider built on TinAllAds that drives AdsMogo interstitial, banner and splash ads
 * using the inherited tcontext activity, AdsChannelId key and bannerLayout container. Call
 * initAdsManager before the interstitial methods. It configures and starts the default
 * interstitial, and if bannerLayout is still empty it adds a hidden AdsMogoLayout banner. The
 * banner's init-finished callback then requests its first ad. bannerView, close, getWidth and
 * getHeigh report on or tear down that shared banner. showSplash is separate and builds a new
 * full-screen splash each time it is called.
 */
package com.brinovel.libtinman;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.adsmogo.interstitial.AdsMogoInterstitialListener;
import com.adsmogo.interstitial.AdsMogoInterstitialManager;
import com.adsmogo.splash.AdsMogoSplash;
import com.adsmogo.splash.AdsMogoSplashListener;
import com.adsmogo.util.AdsMogoSplashMode;
import com.adsmogo.util.L;
import com.tencent.mm.sdk.platformtools.Log;

public class TinMogoAdvertise extends TinAllAds
{
	private static AdsMogoSplash adsmogoSplash = null;
	/**
	 * The one banner view, shared by initAdsManager, close and bannerView; it stays null until
	 * initAdsManager creates it.
	 */
	private static  AdsMogoLayout adView;
	/**
	 * Nothing in this class changes width or heigh, so getWidth and getHeigh always return
	 * WRAP_CONTENT.
	 */
	private static int width = ViewGroup.LayoutParams.WRAP_CONTENT;
	private static int heigh = ViewGroup.LayoutParams.WRAP_CONTENT;

	
	private static TinMogoAdvertise mogoInstance = null;
 	private TinMogoAdvertise(Activity mcontext, String AdsChannelId)
	{
		super(mcontext, AdsChannelId);
	}
 	
 	/**
 	 * Only the first call's activity and channel id are used; later calls return the existing
 	 * instance and ignore their arguments.
 	 */
 	public  static TinMogoAdvertise getInstance(Activity mcontext, String AdsChannelId)
 	{
 		if ( mogoInstance == null)
 		{
 			mogoInstance = new TinMogoAdvertise(mcontext , AdsChannelId);
 		}
 		
 		return mogoInstance;
 	}
 	 
 	 /**
 	  * Shows the default interstitial that initAdsManager set up through initDefaultInterstitial,
 	  * so initAdsManager must run first.
 	  */
 	 public void onIntersititialShow()
	{
		AdsMogoInterstitialManager.shareInstance().defaultInterstitial().interstitialShow(true); 
	}
	 
	 @Override
	public void hideIntersititial()
	{
		AdsMogoInterstitialManager.shareInstance().defaultInterstitial().interstitialCancel();
	}
	
	 /**
	  * The static clear runs first, then the banner's thread is cleared; the null check covers the
	  * case where initAdsManager never created a banner.
	  */
	 public void close()
	{
		AdsMogoLayout.clear();
		if(null!=adView) adView.clearThread();
		Log.e("AdsMogo", "onDestroy");
		 
	}
	   public void initAdsManager()
		{
			//加载插屏广告
			//设置初始化app_key
			AdsMogoInterstitialManager.setDefaultInitManualRefresh(false);
			// The app key and activity have to be set before initDefaultInterstitial below,
			// because that call builds the interstitial from them.
			AdsMogoInterstitialManager.setDefaultInitAppKey(AdsChannelId);
			//接入插屏默认分类
			AdsMogoInterstitialManager.setInitActivity(tcontext);
			//初始化插屏广告
			AdsMogoInterstitialManager.shareInstance().initDefaultInterstitial();
			//设置插屏广告监听器
			AdsMogoInterstitialManager.shareInstance().defaultInterstitial().setAdsMogoInterstitialListener(new AdsMogoInterstitialListener() {
				//************************消息回调监听*************************
				//Called when Interstitial init end 初始化　
				public void onInitFinish()
				{
					Log.e("MogoCocos2dx", "onInterstitial  onInitFinish");
				}
				public void onShowInterstitialScreen(String adMogoName)
				{
					Log.e("MogoCocos2dx", "onShowInterstitialScreen");
				}
				//Called when Interstitial ad gets stale dated　陈旧数据⋯⋯
				//获取广告时间和广告请求时间＞广告过期时间时，会调用此方法产生回调，用户根据返回boolean类型判断是否继续执行
				//返回true，不执行广告退出逻辑；返回false，执行广告退出逻辑
				public boolean onInterstitialStaleDated(String adMogoName) {
					Log.e("MogoCocos2dx", "onInterstitialStaleDated");
					return false;
				}

				public void onInterstitialRealClickAd(String adMogoName) 
				{
					Log.e("MogoCocos2dx", "onInterstitialRealClickAd");
				}

				//Called when an Interstitial ad is loaded
				//get ad view
				public View onInterstitialGetView() {

					Log.e("MogoCocos2dx", "onInterstitialGetView");
					// The interstitial is given the inherited bannerLayout as its view, or null
					// when no container has been set.
					if(bannerLayout==null)
						return null;
					return bannerLayout;
				}
			
				 //Interstitial ad is closed  插屏被关闭时调用
				public void onInterstitialCloseAd(boolean hasAd) {
					Log.e("MogoCocos2dx", "onInterstitialCloseAd");
				}
				 //Interstitial ad is clicked  point to the detail page
				public void onInterstitialClickAd(String adMogoName) {
					Log.e("MogoCocos2dx", "onInterstitialClickAd");
				}
				
				@Override
				public void onVideoReward(String arg0, double arg1) {
				}
				
				@Override
				public boolean onInterstitialClickCloseButton()
				{
					Log.e("MogoCocos2dx", "onInterstitialClickCloseButton");
					 //点击关闭按钮时，执行的返回true插屏不关闭，返回false，插屏继续关闭。 减少误点击
					return false;
				}

				@Override
				@SuppressWarnings("rawtypes")
				public Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platform) 
				{
					return null;
		    
				}
		});  
			// The banner is created only when the container has no children, so calling
			// initAdsManager again does not add a second banner; bannerLayout must already be
			// non-null here.
			if(bannerLayout.getChildCount()==0)
			{
				 adView = new AdsMogoLayout(tcontext, AdsChannelId,false);
					adView.setAdsMogoListener(new AdsMogoListener() {
					
						   public Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platform) {
						        return null;

						    }
						   
						   public void onInitFinish() {
							    //广告组件初始完成回调
							   Log.e("MogoCocos2dx", "banner onInitFinish"); 
							   // The first banner request waits until the component reports it has
							   // finished initialising; no other code in this class calls
							   // refreshAd.
							   adView.refreshAd();
							    
							   }
						   
						   public void onRequestAd(String adMogoName) {
							   Log.e("MogoCocos2dx", "onRequestAd"); 
						   }
						   
						   public void onReceiveAd(ViewGroup arg1, String adName) {
							   Log.e("MogoCocos2dx", "onReceiveAd"); 
						   }
						   

						   public void onClickAd(String adMogoName) {
							   Log.e("MogoCocos2dx", "onClickAd"); 
						   }
						   
						   public void onRealClickAd() {
							   Log.e("MogoCocos2dx", "onRealClickAd"); 
						      //Ad was clicked, and here shows have been the true Click,can deduct bills of this sentence
						   }
						   
						   public void onCloseMogoDialog() {
							   Log.e("MogoCocos2dx", "onCloseMogoDialog"); 
							    //One of the interstitial ads are closed callback approach
							   }
						   
						   public void onFailedReceiveAd() {
							   Log.e("MogoCocos2dx", "onFailedReceiveAd");
						      // AdsMogo request failed
						      
						   }
						   public boolean onCloseAd() {
						    return false;
						   }
						  });
					
						bannerLayout.addView(adView);
						// The banner is added hidden, and nothing in this class makes it visible.
						adView.setVisibility(View.GONE);
			}
	}

	/**
	 * Returns null until initAdsManager has created the banner, and also when bannerLayout already
	 * had children at that point.
	 */
	@Override
	public RelativeLayout bannerView() {
		return adView;
	}

	@Override
	public int getHeigh() {
		return heigh;
	}

	@Override
	public int getWidth() {
		return width;
	}
	
	@Override
	public void showSplash()
	{
		 // A new full-screen splash object is made on each call; it is kept only in this local,
		 // which the close callback captures so it can hide it.
		 final AdsMogoSplash adsmogoSplash = new AdsMogoSplash(tcontext,AdsChannelId, AdsMogoSplashMode.FULLSCREEN);
		  adsmogoSplash.setAdsMogoSplashListener(new AdsMogoSplashListener() {
		   // splash ad error
		   public void onSplashError(String error) {
		    L.e("AdsMOGO SDK", "splash ad error: " + error);
		   }

		   // splash ad close
		   public void onSplashClose() {
		    System.out.println("splash ad Close");
		    L.e("AdsMOGO SDK", "splash ad Close");
		    // Closing the splash hides it; the error, success and click callbacks only log.
		    adsmogoSplash.hideSplash();

		   }

		   // splash ad Succeed
		   public void onSplashSucceed() {
		    L.e("AdsMOGO SDK", "splash ad Succeed");

		    System.out.println("splash ad Succeed");
		   
		   }

		   public void onSplashClickAd(String arg0) {
		    L.e("AdsMOGO SDK", "splash ad onSplashClickAd " + arg0);
		   }

		 public void onSplashRealClickAd(String arg0) {

		    L.e("AdsMOGO SDK", "splash ad onSplashRealClickAd " + arg0);

		   }

		  });
	
	}

}
