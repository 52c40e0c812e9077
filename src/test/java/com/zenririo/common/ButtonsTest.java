/*
 * Tests the two floating controls: TinmanUsercenterButton in coin mode and avatar mode, and
 * TinPortalButton, whose appearance depends on the server. They check what each button shows for
 * logged-out and logged-in users, which activity a click starts, and how hide and show act on the
 * same view.
 */
package com.zenririo.common;

import static com.zenririo.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.zenririo.R;
import com.zenririo.example.GameActivity;
import com.zenririo.userCenter.customWebActivity;
import com.zenririo.userCenter.userCenter;
import com.zenririo.userCenter.userCenterMainActivity;
import com.zenririo.userCenter.userCenterRegisterAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The floating user-center button and the portal button. */
@RunWith(RobolectricTestRunner.class)
public class ButtonsTest {
	@Test
	public void coinButtonFlagFollowsTheCheckInState() throws Exception {
		GameActivity game = startGame(true);
		ViewGroup content = game.findViewById(android.R.id.content);
		// Child 0 is the game's own FrameLayout, so the coin button added in onCreate is child 1.
		AnimationImageView coin = (AnimationImageView) content.getChildAt(1);
		// While logged out the coin shows its flag image, and after a login it does not.
		assertTrue("logged out: new", coin.isDrapFlagImage);
		logIn("13400000001");
		assertFalse(coin.isDrapFlagImage);
		Robolectric.setupActivity(userCenterMainActivity.class);
		// Opening the user-center main screen turns the flag back on, read once the screen's
		// request answers.
		waitFor(() -> coin.isDrapFlagImage);
		coin.performClick();
		assertEquals(userCenterMainActivity.class.getName(), nextStarted().getComponent().getClassName());

		TinmanUsercenterButton.hidenforCocos2d();
		// The cocos2d variants post their work, so the looper must run before the visibility
		// changes.
		settle(10);
		assertEquals(View.GONE, coin.getVisibility());
		TinmanUsercenterButton.addforCocos2d();
		settle(10);
		assertEquals(View.VISIBLE, coin.getVisibility());
		// Re-adding reuses the same view at index 1 rather than adding a second button.
		assertSame(coin, content.getChildAt(1));
		TinmanUsercenterButton.onPause();
	}

	@Test
	public void avatarButtonInTheBuiltInMode() throws Exception {
		// false selects the avatar button in place of the coin.
		GameActivity game = startGame(false);
		ViewGroup content = game.findViewById(android.R.id.content);
		View avatar = content.findViewById(R.id.img_photo_jifen_parent);
		TextView name = avatar.findViewById(R.id.txt_person_name);
		assertEquals("点击登录", name.getText().toString());
		avatar.performClick();
		// Clicking while logged out starts the register screen.
		assertEquals(userCenterRegisterAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
		logIn("13400000002");
		// Setting the baby profile directly and calling onResume shows that onResume refreshes the
		// name from userCenter's static data.
		userCenter.s_userCenterBaby_info = com.zenririo.userCenter.model.userCenterBaby_info.getByjson(
				new org.json.JSONObject("{\"id\":\"3\",\"nickname\":\"豆豆\"}"));
		TinmanUsercenterButton.onResume();
		assertEquals("豆豆", name.getText().toString());
		// Unlike hidenforCocos2d, hiden takes effect at once without running the looper.
		TinmanUsercenterButton.hiden();
		assertEquals(View.GONE, avatar.getVisibility());
	}

	/**
	 * Counts Button children of the content view, which here can only be the portal button.
	 */
	private int portalButtons(GameActivity game) {
		ViewGroup content = game.findViewById(android.R.id.content);
		int n = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof Button) n++;
		}
		return n;
	}

	@Test
	public void portalButtonShowsOnceHidesAndOpensThePage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GameActivity game = startGame(true);
		TinPortalButton.showInView();
		waitFor(() -> portalButtons(game) == 1);
		// A second showInView must not add a second button, even after 300 ms for a server answer.
		TinPortalButton.showInView();
		settle(300);
		assertEquals(1, portalButtons(game));
		Button button = null;
		ViewGroup content = game.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof Button) button = (Button) content.getChildAt(i);
		}
		TinPortalButton.hide();
		assertEquals(View.GONE, button.getVisibility());
		TinPortalButton.showInView();
		// After hide, showInView makes the same button visible again at once, without a new server
		// round trip.
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		Intent page = nextStarted();
		assertEquals(customWebActivity.class.getName(), page.getComponent().getClassName());
		// The click opens customWebActivity with the page URL from the server in the url extra.
		assertEquals("http://www.kidsapp.example/portal/page.html", page.getStringExtra("url"));
	}

	@Test
	public void noPortalButtonWhenTheServerSaysNo() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GameActivity game = startGame(true);
		// With showPortal false the server declines the portal, and no button is added within 500
		// ms.
		server.showPortal = false;
		TinPortalButton.showInView();
		settle(500);
		assertEquals(0, portalButtons(game));
	}
}
