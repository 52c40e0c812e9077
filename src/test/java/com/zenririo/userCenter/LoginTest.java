/*
 * Covers userCenterLogin: the local checks on account and password, the server's answers for a
 * wrong password and an unknown account, the default failure text when the request fails, and the
 * link to the find-password screen. tryLogin is package-visible so RegisterTest can reuse it.
 */
package com.zenririo.userCenter;

import static com.zenririo.TestSupport.*;
import static org.junit.Assert.*;

import com.example.zenririo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in, and the checks the account screens share. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Test
	public void logsInThroughTheLoginScreen() throws Exception {
		startGame(false);
		server.addAccount("phone", "13800000001", MD5.GetMD5Code("secret1"));
		userCenter.ShowUserCenterToLogin();
		userCenterLogin login = startedActivity(userCenterLogin.class);
		type(login, R.id.edt_telephone, "13800000001");
		type(login, R.id.edt_Passsword, "secret1");
		click(login, R.id.btn_login);
		waitFor(() -> login.isFinishing());
		assertTrue(userCenter.getLoginState());
		assertEquals("13800000001", userCenter.getUserName());
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		startedActivity(userCenterUseInfoActivity.class);
	}

	/**
	 * Types both fields, clicks login and returns the first toast shown. The reset beforehand
	 * makes the wait end on this click's toast, whether it comes from a local check or the server.
	 */
	static String tryLogin(userCenterLogin login, String account, String password) throws Exception {
		ShadowToast.reset();
		type(login, R.id.edt_telephone, account);
		type(login, R.id.edt_Passsword, password);
		click(login, R.id.btn_login);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void refusesBadInputAndWrongAccounts() throws Exception {
		startGame(true);
		server.addAccount("email", "mum@home.cn", MD5.GetMD5Code("secret1"));
		userCenterLogin login = Robolectric.setupActivity(userCenterLogin.class);
		assertEquals("手机号或邮箱不能为空", tryLogin(login, "", "secret1"));
		// Both a seven-digit number and an eleven-digit number starting with 2 get the
		// phone-format message.
		assertEquals("手机号格式不正确", tryLogin(login, "1380000", "secret1"));
		assertEquals("手机号格式不正确", tryLogin(login, "23800000001", "secret1"));
		assertEquals("邮箱格式不正确", tryLogin(login, "mum@home", "secret1"));
		// A password of spaces only counts as empty, yet RegisterTest shows a space at one end of
		// a real password is kept as typed.
		assertEquals("密码不能为空", tryLogin(login, "mum@home.cn", "   "));
		assertEquals("请输入至少6位的密码！", tryLogin(login, "mum@home.cn", "12345"));
		assertEquals("密码错误！", tryLogin(login, "mum@home.cn", "secret2"));
		// An unknown phone number is refused by the server with the not-registered text.
		assertEquals("该手机号尚未注册！", tryLogin(login, "13900000000", "secret1"));
		assertFalse(userCenter.getLoginState());
		assertEquals("登录成功！", tryLogin(login, "mum@home.cn", "secret1"));
		// Logging in by email fills the email on s_userCenterUser_info.
		assertEquals("mum@home.cn", userCenter.s_userCenterUser_info.getEmail());
	}

	@Test
	public void serverFailureShowsTheDefaultText() throws Exception {
		startGame(true);
		userCenterLogin login = Robolectric.setupActivity(userCenterLogin.class);
		// s_root_real and the environment are changed together so the login request fails and the
		// screen shows its default text. The finally block restores official so later tests are
		// not affected.
		userCenterUrl.s_root_real = "http://appcenter.tinman.cn/missing/";
		com.zenririo.common.ZenriRio.setAPIEnvironment(com.zenririo.common.ZenriRio.APIEnvironment.Debug);
		try {
			assertEquals("登录失败！", tryLogin(login, "13800000001", "secret1"));
		} finally {
			com.zenririo.common.ZenriRio.setAPIEnvironment(com.zenririo.common.ZenriRio.APIEnvironment.official);
		}
	}

	@Test
	public void forgetOpensFindPassword() throws Exception {
		startGame(true);
		userCenterLogin login = Robolectric.setupActivity(userCenterLogin.class);
		click(login, R.id.btn_forget);
		startedActivity(usercenterFindPassword.class);
		// Opening find password also finishes the login screen.
		assertTrue(login.isFinishing());
	}
}
