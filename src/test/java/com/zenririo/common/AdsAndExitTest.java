/*
 * Tests the pop-up web ad that TinPopAD adds over the game, the AlertAdActivity ad screen and the
 * exit prompt behind TinReturnKey. Both ads keep their skip control hidden for three seconds, and
 * idleFor advances Robolectric's clock so those delays pass without waiting.
 */
package com.zenririo.common;

import static com.zenririo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.zenririo.R;
import com.zenririo.example.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/** The pop-up web ad, the full-screen ad screen and the exit prompt. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndExitTest {
	/**
	 * The pop-up ad is taken to be the last content child when it holds an R.id.web view;
	 * otherwise there is none.
	 */
	private View ad(GameActivity game) {
		ViewGroup content = game.findViewById(android.R.id.content);
		View last = content.getChildAt(content.getChildCount() - 1);
		return last.findViewById(R.id.web) != null ? last : null;
	}

	@Test
	public void checkShowsTheAdWhenShowAlreadyRanAndSkipRemovesIt() throws Exception {
		GameActivity game = startGame(true);
		// startGame runs check and show through GameActivity, so the ad appears without further
		// calls once the server answers.
		waitFor(() -> ad(game) != null);
		View ad = ad(game);
		assertTrue(shadowOf((android.webkit.WebView) ad.findViewById(R.id.web)).getLastLoadedUrl().contains("Rest/AdApiV2/showad"));
		View skip = ad.findViewById(R.id.img_skip);
		assertEquals(View.GONE, skip.getVisibility());
		// idleFor runs posted tasks due within three simulated seconds, which makes the skip
		// control visible.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.VISIBLE, skip.getVisibility());
		skip.performClick();
		// After skip the last child no longer holds a web view, so the ad has been removed.
		assertNull(ad(game));
	}

	@Test
	public void skipRemovesTheAdAndNotThePortalButtonAddedAfterIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GameActivity game = startGame(true);
		waitFor(() -> ad(game) != null);
		View ad = ad(game);
		ViewGroup content = game.findViewById(android.R.id.content);
		// The portal button is added after the ad, so the ad is no longer the last child when skip
		// is clicked.
		TinPortalButton.showInView();
		waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof Button);
		View button = content.getChildAt(content.getChildCount() - 1);
		ad.findViewById(R.id.img_skip).performClick();
		// Skip detaches the ad view itself, and the portal button added after it stays in content.
		assertNull(ad.getParent());
		assertSame(content, button.getParent());
	}

	@Test
	public void showAfterTheCheckShowsTheAdAtOnce() throws Exception {
		GameActivity game = startGame(true);
		waitFor(() -> ad(game) != null);
		ad(game).findViewById(R.id.img_skip).performClick();
		// checkforCocos2d on its own never shows the ad, even after its answer has had 500 ms to
		// arrive.
		TinPopAD.checkforCocos2d();
		settle(500);
		assertNull(ad(game));
		// Because the check already has its answer, show displays the ad within ten milliseconds.
		TinPopAD.showforCocos2d();
		settle(10);
		assertNotNull(ad(game));
	}

	@Test
	public void noAdWhenTheServerHasNone() throws Exception {
		GameActivity game = startGame(true);
		waitFor(() -> ad(game) != null);
		ad(game).findViewById(R.id.img_skip).performClick();
		// With hasAd false the server answers with no ad, so neither the show before the answer
		// nor the one after it adds a view.
		server.hasAd = false;
		TinPopAD.check();
		TinPopAD.show();
		settle(500);
		TinPopAD.show();
		assertNull(ad(game));
	}

	@Test
	public void adScreenSkipsAfterThreeSeconds() throws Exception {
		startGame(true);
		AlertAdActivity screen = Robolectric.setupActivity(AlertAdActivity.class);
		View skip = screen.findViewById(R.id.img_skip);
		assertEquals(View.GONE, skip.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.VISIBLE, skip.getVisibility());
		skip.performClick();
		// Clicking skip finishes the ad screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backKeyAsksBeforeExiting() throws Exception {
		GameActivity game = startGame(true);
		// onKeyDown is called directly because Robolectric does not route a key press through the
		// window here.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle(10);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("您确定要退出示例游戏?", ((TextView) ask.findViewById(R.id.txt_sure_title)).getText().toString());
		assertEquals("退出", ((TextView) ask.findViewById(R.id.txt_sure)).getText().toString());
		// Cancel only closes the prompt and leaves the game running.
		ask.findViewById(R.id.txt_cancel).performClick();
		assertFalse(game.isFinishing());
		TinReturnKey.execute();
		settle(10);
		// A second execute shows the same dialog instance again rather than building a new one.
		assertTrue(ask.isShowing());
		ask.findViewById(R.id.txt_sure).performClick();
		assertTrue(game.isFinishing());
	}
}
