/*
 * Walks the forgot-password flow from usercenterFindPassword, where the typed account decides the
 * route. A phone number leads to a code-check screen and then a reset screen; an email address
 * leads to a notice screen. The server object records the codes it sends, so the tests can type
 * the right code or one sure to be wrong. Each step waits for the current screen to finish before
 * taking the next started activity.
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

/** Finding the password by phone and by email. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
	/**
	 * Toasts are cleared before the click, so a caller's waitFor ends on the toast caused by this
	 * click.
	 */
	private usercenterFindPassword ask(String account) throws Exception {
		usercenterFindPassword find = Robolectric.setupActivity(usercenterFindPassword.class);
		type(find, R.id.edt_account, account);
		ShadowToast.reset();
		click(find, R.id.btn_next);
		return find;
	}

	@Test
	public void findsThePasswordByPhone() throws Exception {
		startGame(true);
		server.addAccount("phone", "13600000001", MD5.GetMD5Code("secret1"));
		usercenterFindPassword find = ask("13600000001");
		waitFor(() -> find.isFinishing());
		usercenterFindPasswordByPhoneCheck check = startedActivity(usercenterFindPasswordByPhoneCheck.class);
		// Types a code that differs from the one sent: "000000" if the sent code is "999999",
		// otherwise "999999".
		type(check, R.id.edt_checknumber, "999999".equals(server.sentCode("13600000001")) ? "000000" : "999999");
		click(check, R.id.btn_nextstep);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
		type(check, R.id.edt_checknumber, server.sentCode("13600000001"));
		click(check, R.id.btn_nextstep);
		waitFor(() -> check.isFinishing());

		usercenterFindPasswordByPhoneRestPassword reset = startedActivity(usercenterFindPasswordByPhoneRestPassword.class);
		type(reset, R.id.edt_newpassword, "secret9");
		type(reset, R.id.edt_newpasswordconfirm, "secret8");
		click(reset, R.id.btn_ok);
		assertEquals("2次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
		// The confirm field still holds secret8, so getting the length message here shows the
		// length check runs before the match check.
		type(reset, R.id.edt_newpassword, "12345");
		click(reset, R.id.btn_ok);
		assertEquals("密码至少为6位！", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.edt_newpassword, "secret9");
		type(reset, R.id.edt_newpasswordconfirm, "secret9");
		click(reset, R.id.btn_ok);
		waitFor(() -> reset.isFinishing());
		assertEquals("重置密码成功！", ShadowToast.getTextOfLatestToast());
		// The reset stores the MD5 of secret9, and the flow ends on the login screen.
		assertEquals(MD5.GetMD5Code("secret9"), server.passwordOf("13600000001"));
		startedActivity(userCenterLogin.class);
	}

	@Test
	public void findsThePasswordByEmail() throws Exception {
		startGame(true);
		server.addAccount("email", "mum@home.cn", MD5.GetMD5Code("secret1"));
		usercenterFindPassword find = ask("mum@home.cn");
		waitFor(() -> find.isFinishing());
		// For an email the code is sent at once and no check screen follows; sure on the notice
		// screen goes to login.
		assertNotNull(server.sentCode("mum@home.cn"));
		usercenterFindPasswordByEmail sent = startedActivity(usercenterFindPasswordByEmail.class);
		click(sent, R.id.btn_sure);
		startedActivity(userCenterLogin.class);
	}

	@Test
	public void refusesUnknownAndMalformedAccounts() throws Exception {
		startGame(true);
		// Empty and malformed accounts are refused locally, with no wait. An unknown email needs
		// the server, so the test waits for its toast.
		ask("");
		assertEquals("账号不能为空!", ShadowToast.getTextOfLatestToast());
		ask("12345");
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		ask("nobody@home.cn");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("该邮箱尚未注册！", ShadowToast.getTextOfLatestToast());
	}
}
