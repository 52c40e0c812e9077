/*
 * Drives registration from userCenterRegisterAccountActivity. A phone number leads to
 * userCenterRegisterCheckActivity, with a 60-second resend countdown and a code check. An email
 * address leads to a confirm dialog and registers without a code. Both routes end logged in on the
 * info screen, with the server holding the MD5 of the password. The main looper is advanced with
 * idleFor, so the countdown runs without real waiting.
 */
package com.zenririo.userCenter;

import static com.zenririo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.example.zenririo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Registering by phone and by email. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * Types account and password, clears toasts and requests a code; the page is returned so the
	 * caller can wait on it or read its toast.
	 */
	private userCenterRegisterAccountActivity fill(String account, String password) {
		userCenterRegisterAccountActivity page = Robolectric.setupActivity(userCenterRegisterAccountActivity.class);
		type(page, R.id.edt_telephone, account);
		type(page, R.id.edt_Passsword, password);
		ShadowToast.reset();
		click(page, R.id.btn_request_checknumber);
		return page;
	}

	@Test
	public void registersByPhone() throws Exception {
		startGame(true);
		waitFor(() -> userCenter.s_integrationRole != null);
		userCenterRegisterAccountActivity page = fill("13700000001", "secret1");
		waitFor(() -> page.isFinishing());
		userCenterRegisterCheckActivity check = startedActivity(userCenterRegisterCheckActivity.class);
		assertEquals("我们已经给您的手机13700000001发送了一条验证短信", ((TextView) check.findViewById(R.id.txt_tip)).getText().toString());
		TextView resend = check.findViewById(R.id.btnresendcode);
		// The countdown starts at 60 with resend disabled.
		assertEquals("重新发送(60)", resend.getText().toString());
		assertFalse(resend.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("重新发送(59)", resend.getText().toString());
		// Another 61 seconds brings the total to 62, past the 60-second countdown, so the label
		// returns to its first text and resend is possible.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("发送验证码", resend.getText().toString());
		// Keeps the code sent first before asking for a new one.
		String first = server.sentCode("13700000001");
		resend.performClick();
		waitFor(() -> !resend.isEnabled());
		assertEquals("重新发送(60)", resend.getText().toString());

		ShadowToast.reset();
		click(check, R.id.btn_nextstep);
		// An empty code is refused locally before any request.
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// Types "000000", unless that was the first code sent, in which case "111111".
		type(check, R.id.edt_checknumber, first.equals("000000") ? "111111" : "000000");
		click(check, R.id.btn_nextstep);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());

		// The latest code the server sent passes the check and registers the account.
		type(check, R.id.edt_checknumber, server.sentCode("13700000001"));
		click(check, R.id.btn_nextstep);
		waitFor(() -> check.isFinishing());
		assertTrue(userCenter.getLoginState());
		assertEquals(MD5.GetMD5Code("secret1"), server.passwordOf("13700000001"));
		userCenterUseInfoActivity info = startedActivity(userCenterUseInfoActivity.class);
		// The welcome dialog shows the 100 registration points; sure closes it.
		Dialog welcome = ShadowDialog.getLatestDialog();
		assertEquals("100", ((TextView) welcome.findViewById(R.id.txt_reigserter_jifen)).getText().toString());
		welcome.findViewById(R.id.btn_sure).performClick();
		assertFalse(welcome.isShowing());
		assertEquals("13700000001", ((TextView) info.findViewById(R.id.txt_account)).getText().toString());
	}

	@Test
	public void refusesAnAccountThatExists() throws Exception {
		startGame(true);
		server.addAccount("phone", "13700000002", MD5.GetMD5Code("secret1"));
		fill("13700000002", "secret1");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您的账号已存在！", ShadowToast.getTextOfLatestToast());
		// After the server's refusal, a short password and a malformed email are refused locally,
		// so no wait is needed.
		fill("13700000003", "123");
		assertEquals("请输入至少6位的密码！", ShadowToast.getTextOfLatestToast());
		fill("mum@home", "secret1");
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registersByEmailAfterTheConfirmDialog() throws Exception {
		startGame(true);
		userCenterRegisterAccountActivity page = fill("dad@home.cn", "secret1");
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("dad@home.cn", ((TextView) confirm.findViewById(R.id.txt_sure_title_c)).getText().toString());
		assertEquals("更改", ((TextView) confirm.findViewById(R.id.txt_cancel)).getText().toString());
		// The cancel button, labelled 更改, clears the account field so a new address can be typed.
		confirm.findViewById(R.id.txt_cancel).performClick();
		assertEquals("", ((TextView) page.findViewById(R.id.edt_telephone)).getText().toString());

		type(page, R.id.edt_telephone, "dad@home.cn");
		click(page, R.id.btn_request_checknumber);
		// Confirming the dialog registers the email at once, with no code screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
		waitFor(() -> page.isFinishing());
		assertTrue(userCenter.getLoginState());
		assertEquals("dad@home.cn", userCenter.getUserName());
		userCenterUseInfoActivity info = startedActivity(userCenterUseInfoActivity.class);
		assertEquals("dad@home.cn", ((TextView) info.findViewById(R.id.txt_account)).getText().toString());
	}

	@Test
	public void aPasswordWithASpaceAtAnEndLogsInAsTyped() throws Exception {
		startGame(true);
		waitFor(() -> userCenter.s_integrationRole != null);
		// A space at either end of a password is kept through registration and login, for both
		// phone and email accounts.
		userCenterRegisterAccountActivity phone = fill("15900002222", "lion5678 ");
		waitFor(() -> phone.isFinishing());
		userCenterRegisterCheckActivity check = startedActivity(userCenterRegisterCheckActivity.class);
		type(check, R.id.edt_checknumber, server.sentCode("15900002222"));
		click(check, R.id.btn_nextstep);
		waitFor(() -> check.isFinishing());
		userCenterRegisterAccountActivity email = fill("owl@home.cn", " owl13579");
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
		waitFor(() -> email.isFinishing());
		assertEquals("登录成功！", LoginTest.tryLogin(Robolectric.setupActivity(userCenterLogin.class), "15900002222", "lion5678 "));
		assertEquals("登录成功！", LoginTest.tryLogin(Robolectric.setupActivity(userCenterLogin.class), "owl@home.cn", " owl13579"));
	}

	@Test
	public void showPasswordTogglesTheField() throws Exception {
		startGame(true);
		userCenterRegisterAccountActivity page = Robolectric.setupActivity(userCenterRegisterAccountActivity.class);
		TextView password = page.findViewById(R.id.edt_Passsword);
		click(page, R.id.img_isshowpassword);
		// Each click switches the field between the visible-password type and the masked
		// text-password type; the login button then opens the login screen.
		assertEquals(android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
		click(page, R.id.img_isshowpassword);
		assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
		click(page, R.id.btn_login);
		startedActivity(userCenterLogin.class);
	}
}
