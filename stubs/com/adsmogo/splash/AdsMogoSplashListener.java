// Stand-in for the AdsMogo SDK's splash listener.
package com.adsmogo.splash;

public interface AdsMogoSplashListener {
	void onSplashError(String error);

	void onSplashClose();

	void onSplashSucceed();

	void onSplashClickAd(String adName);

	void onSplashRealClickAd(String adName);
}
