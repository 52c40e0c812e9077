package com.zenririo.userCenter;

import static com.zenririo.TestSupport.*;
import static org.junit.Assert.*;

import com.example.zenririo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
}
