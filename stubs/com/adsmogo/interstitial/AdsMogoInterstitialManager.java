// Stand-in for the AdsMogo SDK's interstitial manager: keeps its settings and one default
// interstitial.
package com.adsmogo.interstitial;

import android.app.Activity;

public class AdsMogoInterstitialManager {
	private static AdsMogoInterstitialManager s_instance = null;
	public static boolean s_manualRefresh;
	public static String s_appKey;
	public static Activity s_activity;

	private AdsMogoInterstitial interstitial = null;

	public static void setDefaultInitManualRefresh(boolean manualRefresh) {
		s_manualRefresh = manualRefresh;
	}

	public static void setDefaultInitAppKey(String appKey) {
		s_appKey = appKey;
	}

	public static void setInitActivity(Activity activity) {
		s_activity = activity;
	}

	public static AdsMogoInterstitialManager shareInstance() {
		if (s_instance == null) {
			s_instance = new AdsMogoInterstitialManager();
		}
		return s_instance;
	}

	public void initDefaultInterstitial() {
		interstitial = new AdsMogoInterstitial();
	}

	public AdsMogoInterstitial defaultInterstitial() {
		return interstitial;
	}
}
