/*
 * Checks that the service URLs built by ZenriRio follow the chosen API environment. After the game
 * starts in the official environment, the ad, version and recommend URLs use the production hosts.
 * After enableDebugForCocos2d they use the beta hosts, and getIsDebug reads true. The user-center
 * login URL follows the same switch. The environment is static and shared between tests, so the
 * @After method always sets it back to official.
 */
package com.zenririo.common;

import static com.zenririo.TestSupport.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Set-up and the service URLs. */
@RunWith(RobolectricTestRunner.class)
public class ZenriRioTest {
	/**
	 * Runs after every test, including a failing one, so a test that switches to the debug hosts
	 * does not leave them in place for the next test.
	 */
	@After
	public void official() {
		ZenriRio.setAPIEnvironment(ZenriRio.APIEnvironment.official);
	}

	@Test
	public void urlsFollowTheEnvironment() throws Exception {
		startGame(true);
		assertFalse(ZenriRio.getIsDebug());
		assertEquals("http://www.kidsapp.example/Rest/AdApiV2/ad_get_are_there?package_id=com.example.zenririo&platform=android&screen=0",
				ZenriRio.getAPIURL(ZenriRio.APIType.IsHaveAd, true));
		assertEquals("http://www.kidsapp.example/Rest/AdApiV2/showad?platform=android&app_package_name=com.example.zenririo&auth_token=&screen=1&package=com.example.zenririo&package_id=com.example.zenririo",
				ZenriRio.getAPIURL(ZenriRio.APIType.getWebAd, false));
		assertEquals("http://ad.kidsapp.example/AppVersionV1/get_latest_version?platform=android&package=com.example.zenririo",
				ZenriRio.getAPIURL(ZenriRio.APIType.VersionCheck));
		assertEquals("http://ad.kidsapp.example/MutuallyPushApiV3/get_settings?platform=android&package=com.example.zenririo",
				ZenriRio.getAPIURL(ZenriRio.APIType.IsRecommend));
		// With VersionCheck, the two-argument form with true gives an empty string, while the
		// one-argument form above gives a full URL.
		assertEquals("", ZenriRio.getAPIURL(ZenriRio.APIType.VersionCheck, true));

		ZenriRio.enableDebugForCocos2d();
		// The new environment is checked only after settle lets pending work run, so these
		// assertions do not run ahead of the switch.
		settle(10);
		assertEquals(ZenriRio.APIEnvironment.OutNetwork, ZenriRio.getAPIEnvironment());
		assertTrue(ZenriRio.getIsDebug());
		assertEquals("http://beta.kidsapp.example/Rest/MutuallyPushApiV3/get_settings?platform=android&package=com.example.zenririo",
				ZenriRio.getAPIURL(ZenriRio.APIType.IsRecommend));
		assertEquals("http://beta.kidsapp.example/Rest/AdApiV2/showad?platform=android&package_id=com.example.zenririo",
				ZenriRio.getAPIURL(ZenriRio.APIType.getWebAd));
		assertTrue(com.zenririo.userCenter.userCenterUrl.get_login().startsWith("http://appcenter.beta.tinman.cn/"));
		// Setting the environment back directly and seeing get_login change shows that get_login
		// reads the environment on each call.
		ZenriRio.setAPIEnvironment(ZenriRio.APIEnvironment.official);
		assertTrue(com.zenririo.userCenter.userCenterUrl.get_login().startsWith("http://appcenter.tinman.cn/"));
	}
}
