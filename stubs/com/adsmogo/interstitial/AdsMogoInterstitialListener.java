// Stand-in for the AdsMogo SDK's interstitial listener.
package com.adsmogo.interstitial;

import android.view.View;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;

public interface AdsMogoInterstitialListener {
	void onInitFinish();

	void onShowInterstitialScreen(String adMogoName);

	boolean onInterstitialStaleDated(String adMogoName);

	void onInterstitialRealClickAd(String adMogoName);

	View onInterstitialGetView();

	void onInterstitialCloseAd(boolean hasAd);

	void onInterstitialClickAd(String adMogoName);

	void onVideoReward(String adMogoName, double reward);

	boolean onInterstitialClickCloseButton();

	@SuppressWarnings("rawtypes")
	Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platform);
}
