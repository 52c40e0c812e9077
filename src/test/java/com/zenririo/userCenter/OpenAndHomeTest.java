/*
 * Checks which screen each userCenter entry point opens in the two modes chosen by startGame. With
 * true, entry points go through the home screen, userCenterMainActivity; with false, they open the
 * built-in screens directly. It also covers the home screen's not-logged-in dialog, the account
 * display, the daily check-in and the store tab. nextStarted hands back started intents newest
 * first, which the order of the Cocos2d checks relies on.
 */
package com.zenririo.userCenter;

import static com.zenririo.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.zenririo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Opening the user center in both modes, and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class OpenAndHomeTest {
	@Test
	public void homeScreenModeOpensTheHomeScreenWithTheAskedPage() throws Exception {
		startGame(true);
		userCenter.ShowUserCenter();
		assertEquals(userCenterMainActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The ForCocos2d calls are checked only after settle. Each starts the home screen with a
		// "true" extra naming the page to show.
		userCenter.ShowUserCenterToLoginForCocos2d();
		userCenter.ShowUserCenterToUserInfoForCocos2d();
		userCenter.ShowUserCenterToReiesterPageForCocos2d();
		settle(10);
		// the last one started comes first
		Intent register = nextStarted();
		assertEquals("true", register.getStringExtra("ToReiesterPage"));
		assertEquals("true", nextStarted().getStringExtra("ToUserInfoPage"));
		assertEquals("true", nextStarted().getStringExtra("ToLoginPage"));
		// The home screen built from the register intent starts the register page itself, and no
		// not-logged-in dialog is shown over it.
		userCenterMainActivity home = Robolectric.buildActivity(userCenterMainActivity.class, register).setup().get();
		assertEquals(userCenterRegisterAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertNull("no not-logged-in dialog under the register page", ShadowDialog.getLatestDialog());
		// ShowUserCenterToUserInfo2 opens the info screen directly, even in home-screen mode.
		userCenter.ShowUserCenterToUserInfo2();
		assertEquals(userCenterUseInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
		home.finish();
	}

	@Test
	public void builtInModeOpensTheBuiltInScreens() throws Exception {
		startGame(false);
		userCenter.ShowUserCenter();
		// In built-in mode and not logged in, ShowUserCenter opens the register page; after logIn
		// below it opens the info screen.
		assertEquals(userCenterRegisterAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
		userCenter.ShowUserCenterToLogin();
		assertEquals(userCenterLogin.class.getName(), nextStarted().getComponent().getClassName());
		userCenter.ShowUserCenterToReiesterPage();
		assertEquals(userCenterRegisterAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
		userCenter.ShowUserCenterToUserInfo();
		assertEquals(userCenterUseInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
		logIn("13800000010");
		userCenter.ShowUserCenter();
		assertEquals(userCenterUseInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void notLoggedInDialogOffersRegisterOrLater() throws Exception {
		startGame(true);
		waitFor(() -> userCenter.s_integrationRole != null);
		userCenterMainActivity home = Robolectric.setupActivity(userCenterMainActivity.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("注册送100积分", ((TextView) dialog.findViewById(R.id.btnRegister)).getText().toString());
		assertEquals("点击登录", ((TextView) home.findViewById(R.id.txt_babyname)).getText().toString());
		// Cancel only dismisses the dialog and starts nothing; tapping the login area afterwards
		// still leads to register, because nobody is logged in.
		dialog.findViewById(R.id.btnCancelRegister).performClick();
		assertFalse(dialog.isShowing());
		assertNull(nextStarted());
		home.findViewById(R.id.loginWarpLayer).performClick();
		assertEquals(userCenterRegisterAccountActivity.class.getName(), nextStarted().getComponent().getClassName());

		// A fresh home screen shows the dialog again, and its register button opens the register
		// page. The close button then finishes the first home screen.
		Robolectric.setupActivity(userCenterMainActivity.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnRegister).performClick();
		assertEquals(userCenterRegisterAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
		home.findViewById(R.id.img_close).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void homeScreenShowsTheAccountAndChecksIn() throws Exception {
		startGame(true);
		logIn("13800000011");
		userCenterMainActivity home = Robolectric.setupActivity(userCenterMainActivity.class);
		// The login's progress dialog comes first; the check-in dialog follows the server's answer.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_sign) != null);
		// A newly logged-in account here shows 100 points at level 1, and the check-in dialog
		// shows 0 consecutive days.
		assertEquals("100", ((TextView) home.findViewById(R.id.txt_user_point)).getText().toString());
		assertEquals("1", ((TextView) home.findViewById(R.id.txt_level)).getText().toString());
		Dialog checkIn = ShadowDialog.getLatestDialog();
		assertEquals("0天", ((TextView) checkIn.findViewById(R.id.txt_continuous_sign_day)).getText().toString());
		assertEquals("立即签到送5积分", ((TextView) checkIn.findViewById(R.id.btn_sign)).getText().toString());
		checkIn.findViewById(R.id.btn_sign).performClick();
		TextView points = home.findViewById(R.id.txt_user_point);
		// Checking in adds 5 points: 100 becomes 105, and the home screen shows "+5分". The wait is
		// on the text because the new total arrives from the server.
		waitFor(() -> points.getText().toString().equals("105"));
		assertEquals("签到成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("+5分", ((TextView) home.findViewById(R.id.txt_add_jifen)).getText().toString());

		home.findViewById(R.id.loginWarpLayer).performClick();
		assertEquals(userCenterUseInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The store tab shows the store web view, hides the recommend one and disables itself.
		// Opening the store is logged on the server with the store's objectName.
		home.findViewById(R.id.view_store).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.tinWebView_store).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.tinWebView_recommend).getVisibility());
		assertFalse(home.findViewById(R.id.view_store).isEnabled());
		waitFor(() -> server.accessLogs.stream().anyMatch(m -> "积分商城".equals(m.get("objectName"))));

		// a second check-in on the same day fails; the screen opened again offers none
		ShadowDialog.reset();
		Robolectric.setupActivity(userCenterMainActivity.class);
		// settle gives the server's reply time to arrive; still no check-in dialog appears.
		settle(300);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
