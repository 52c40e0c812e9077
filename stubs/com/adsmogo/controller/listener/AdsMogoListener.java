// Stand-in for the AdsMogo SDK's banner listener.
package com.adsmogo.controller.listener;

import android.view.ViewGroup;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;

public interface AdsMogoListener {
	@SuppressWarnings("rawtypes")
	Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platform);

	void onInitFinish();

	void onRequestAd(String adMogoName);

	void onReceiveAd(ViewGroup view, String adName);

	void onClickAd(String adName);

	void onRealClickAd();

	void onCloseMogoDialog();

	void onFailedReceiveAd();

	boolean onCloseAd();
}
