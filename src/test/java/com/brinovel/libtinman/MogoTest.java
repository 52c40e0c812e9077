/*
 * Checks TinMogoAdvertise against the AdsMogo classes: one instance per process, a banner layout
 * added on top of the game's content, a banner added once, and interstitial, splash and close all
 * reaching the ad SDK with the same key and activity.
 */
package com.brinovel.libtinman;

import static com.zenririo.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.interstitial.AdsMogoInterstitial;
import com.adsmogo.interstitial.AdsMogoInterstitialManager;
import com.adsmogo.splash.AdsMogoSplash;
import com.zenririo.example.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AdsMogo ads. */
@RunWith(RobolectricTestRunner.class)
public class MogoTest {
	@Test
	public void bannerInterstitialSplashAndClose() throws Exception {
		GameActivity game = startGame(true);
		// The static instance and banner are cleared so getInstance builds a new object for this
		// game instead of returning one left by an earlier test.
		resetStatics("com.brinovel.libtinman.TinMogoAdvertise", "mogoInstance", "adView");
		TinMogoAdvertise ads = TinMogoAdvertise.getInstance(game, "mogo-key");
		// A second call returns the existing instance, and its new key is ignored.
		assertSame(ads, TinMogoAdvertise.getInstance(game, "other"));
		ViewGroup content = game.findViewById(android.R.id.content);
		// The base constructor adds bannerLayout, so right after getInstance it is the last
		// content child.
		assertSame(ads.bannerLayout, content.getChildAt(content.getChildCount() - 1));
		assertNull(ads.bannerView());

		ads.initAdsManager();
		// Calling initAdsManager twice must still leave exactly one banner in bannerLayout.
		ads.initAdsManager();
		AdsMogoLayout banner = (AdsMogoLayout) ads.bannerView();
		assertEquals(1, ads.bannerLayout.getChildCount());
		assertSame(banner, ads.bannerLayout.getChildAt(0));
		// The banner starts hidden; settling then lets exactly one refresh happen.
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals("mogo-key", banner.appKey);
		settle(10);
		assertEquals(1, banner.refreshCount);
		assertEquals("mogo-key", AdsMogoInterstitialManager.s_appKey);
		assertSame(game, AdsMogoInterstitialManager.s_activity);

		ads.onIntersititialShow();
		AdsMogoInterstitial interstitial = AdsMogoInterstitialManager.shareInstance().defaultInterstitial();
		assertTrue(interstitial.showing);
		// The interstitial is shown into bannerLayout, and hideIntersititial takes it down again.
		assertSame(ads.bannerLayout, interstitial.shownView);
		ads.hideIntersititial();
		assertFalse(interstitial.showing);

		ads.showSplash();
		AdsMogoSplash splash = AdsMogoSplash.s_last;
		assertEquals("mogo-key", splash.appKey);
		settle(10);
		// After ten milliseconds of looper time the splash has already hidden itself.
		assertTrue(splash.hidden);

		// s_clearCount is static, so the test compares against the value before close rather than
		// against a fixed number.
		int cleared = AdsMogoLayout.s_clearCount;
		ads.close();
		assertEquals(cleared + 1, AdsMogoLayout.s_clearCount);
		assertTrue(banner.threadCleared);
	}
}
