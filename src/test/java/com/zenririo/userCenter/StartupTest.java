/*
 * Drives the user center through a simulated game start and asserts the login state it exposes
 * afterwards: a fresh start with point rules and no login, a manual login with its callbacks, a
 * saved login brought back by auto-login, and the logged-out case. The restart helper calls
 * forgetUserCenter, then Init, then waits for auto-login, so each check after it sees only what
 * was saved before. One test skips the game and round-trips the user and baby info records through
 * their JSON form.
 */
package com.zenririo.userCenter;

import static com.zenririo.TestSupport.*;
import static org.junit.Assert.*;

import com.zenririo.userCenter.model.userCenterBaby_info;
import com.zenririo.userCenter.model.userCenterUser_info;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start-up, auto-login, and the login state the game reads. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	/**
	 * JUnit makes a new instance for each test, so this log starts empty every time. The callback
	 * below appends one token per event, so the order of login and exit can be checked as one
	 * string.
	 */
	private final StringBuilder calls = new StringBuilder();

	/**
	 * Only for a start that should log in by itself, because it returns once getisAutoLoginSucceed
	 * turns true. The logged-out test therefore repeats its first two steps and settles for a
	 * fixed time instead.
	 */
	private void restart() throws Exception {
		forgetUserCenter();
		userCenter.Init();
		waitFor(() -> userCenter.getisAutoLoginSucceed());
	}

	@Test
	public void initLoadsPointRulesAndTheGameReadsTheLogin() throws Exception {
		startGame(true);
		waitFor(() -> userCenter.s_integrationRole != null);
		// 5 and 100 equal CHECK_IN_POINTS and REG_POINTS, which StandInServer sends as the
		// check_in and reg rules from Conf/app_init.
		assertEquals(5, userCenter.s_integrationRole.getCheck_in());
		assertEquals(100, userCenter.s_integrationRole.getAccountreg());
		assertFalse(userCenter.getLoginState());
		assertEquals("", userCenter.getToken());
		// The callback is set before logging in so that loginSuccess is recorded. The later
		// exitLogin must then append exit after it.
		userCenter.SetCallBack(new userCenter.ICallBack() {
			public void loginSuccess() {
				calls.append("login;");
			}

			public void exitLogin() {
				calls.append("exit;");
			}
		});
		logIn("13800000002");
		assertEquals("login;", calls.toString());
		assertTrue(userCenter.getLoginState());
		// StandInServer builds a token from two longs written as 16 hex digits each, so a login
		// token is 16 + 16 = 32 characters.
		assertEquals(32, userCenter.getToken().length());
		assertEquals("13800000002", userCenter.getUserName());
		// The password is expected in its MD5 form, not as the plain text.
		assertEquals(MD5.GetMD5Code("secret1"), userCenter.getPassword());
		// "1" is the id StandInServer gives the first account after reset, since nextId restarts
		// at 1 there.
		assertEquals("1", userCenter.getUserID());
		assertEquals("", userCenter.getBaybyName());
		// A login made by hand leaves the auto-login flag false.
		assertFalse(userCenter.getisAutoLoginSucceed());
		userCenter.exitLogin();
		assertEquals("login;exit;", calls.toString());
	}

	@Test
	public void savedLoginComesBackAfterARestart() throws Exception {
		startGame(true);
		logIn("13800000003");
		// The baby is set by hand before saveUseino, so the saved data holds both the login and
		// this baby, and restart must read both back.
		userCenter.s_userCenterBaby_info = new userCenterBaby_info("7", "豆豆", "2020-01-02", "male", null);
		userCenter.saveUseino();
		restart();
		assertTrue(userCenter.getLoginState());
		assertEquals("1", userCenter.getUserID());
		assertEquals("13800000003", userCenter.s_userCenterUser_info.getPhone());
		// A phone account has no email; it must read back as null, not as a string.
		assertNull(userCenter.s_userCenterUser_info.getEmail());
		assertEquals("豆豆", userCenter.getBaybyName());
		assertEquals("male", userCenter.s_userCenterBaby_info.getGender());
		assertEquals("2020-01-02", userCenter.s_userCenterBaby_info.getBirthday());
		assertNull(userCenter.s_userCenterBaby_info.getHeader());
	}

	@Test
	public void savedInfoReadsBackAsItWasSaved() throws Exception {
		userCenterUser_info user = new userCenterUser_info("tok", "7", "a@b.cn", null);
		JSONObject json = new JSONObject(user.ToJsonString());
		// ToJsonString nests the token under auth_info and the rest under user_info, which are the
		// two objects getByjson takes.
		userCenterUser_info back = userCenterUser_info.getByjson(json.getJSONObject("auth_info"), json.getJSONObject("user_info"));
		assertEquals("tok", back.getAuth_token());
		assertEquals("7", back.getId());
		assertEquals("a@b.cn", back.getEmail());
		assertNull(back.getPhone());
		userCenterBaby_info baby = new userCenterBaby_info("9", "乐乐", null, "female", "http://h/1.png");
		// A baby is written as a one-element baby_info array, so its first element is what
		// getByjson reads.
		JSONObject babyJson = new JSONObject(baby.ToJsonString()).getJSONArray("baby_info").getJSONObject(0);
		userCenterBaby_info babyBack = userCenterBaby_info.getByjson(babyJson);
		assertEquals("9", babyBack.getId());
		assertEquals("乐乐", babyBack.getNickname());
		// The null birthday must survive the round trip as null, not become text.
		assertNull(babyBack.getBirthday());
		assertEquals("female", babyBack.getGender());
		assertEquals("http://h/1.png", babyBack.getHeader());
	}

	@Test
	public void sharedAccountFileLogsInAnotherGame() throws Exception {
		startGame(true);
		logIn("13800000004");
		// another game on the device: no saved login of its own, only the shared file
		android.content.SharedPreferences prefs = com.zenririo.common.ZenriRio.mContext.getSharedPreferences("usercenterdata", 0);
		prefs.edit().clear().commit();
		restart();
		assertTrue(userCenter.getLoginState());
		assertEquals("13800000004", userCenter.getUserName());
	}

	@Test
	public void loggedOutStaysLoggedOutAfterARestart() throws Exception {
		startGame(true);
		logIn("13800000005");
		userCenter.exitLogin();
		// restart is not used here because its wait needs auto-login to succeed, which this test
		// expects never to happen. settle gives Init a fixed 300 instead.
		forgetUserCenter();
		userCenter.Init();
		settle(300);
		assertFalse(userCenter.getLoginState());
		assertFalse(userCenter.getisAutoLoginSucceed());
	}
}
