// Stand-in for the AdsMogo SDK's interstitial: no ad is fetched; showing asks the listener for
// its view and reports the screen shown, cancelling reports it closed.
package com.adsmogo.interstitial;

import android.view.View;

public class AdsMogoInterstitial {
	public AdsMogoInterstitialListener listener;
	public boolean showing = false;
	public View shownView = null;

	public void setAdsMogoInterstitialListener(AdsMogoInterstitialListener listener) {
		this.listener = listener;
		listener.onInitFinish();
	}

	public void interstitialShow(boolean isWait) {
		showing = true;
		if (listener != null) {
			shownView = listener.onInterstitialGetView();
			listener.onShowInterstitialScreen("stand-in");
		}
	}

	public void interstitialCancel() {
		showing = false;
		if (listener != null) {
			listener.onInterstitialCloseAd(false);
		}
	}
}
