/*
 * Tests sharing, album saving, feedback, analytics and access logging against recording test
 * classes in place of the real SDKs. Each test starts the game, drives one helper and checks what
 * reached WXAPIFactory, MobclickAgent, FeedbackAgent, the shadow toasts and broadcasts, or the
 * lists StandInServer keeps of received logs.
 */
package com.zenririo.common;

import static com.zenririo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.zenririo.example.GameActivity;
import com.zenririo.statistics.TinAccessLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

/** WeChat share, saving to the album, feedback, analytics and access statistics. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndStatisticsTest {
	/**
	 * Registering a package named com.tencent.mm in the shadow package manager makes the share
	 * code find the WeChat app installed.
	 */
	private void installWeChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
	}

	@Test
	public void webPageShareGoesToAWeChatSession() throws Exception {
		// api and the app id are static and are cleared so nothing registered by an earlier test
		// carries over.
		resetStatics("com.zenririo.common.TinShare", "api", "WEIXIN_APP_ID");
		ZenriRio.mContext = null;
		// The app id is set here but there is no context, which shows the context check comes
		// before the app id check.
		TinShare.SetAPPID("wx123");
		try {
			TinShare.share("标题", "http://a/", "http://b/");
			fail();
		} catch (Exception e) {
			assertEquals("ZenriRio.mContext==null", e.getMessage());
		}
		startGame(true);
		// Now the context exists but the app id is cleared, so the other error is reached.
		resetStatics("com.zenririo.common.TinShare", "WEIXIN_APP_ID");
		try {
			TinShare.share("标题", "http://a/", "http://b/");
			fail();
		} catch (Exception e) {
			assertEquals("please set APPID", e.getMessage());
		}
		TinShare.SetAPPID("wx123");
		WXAPIFactory.s_lastReq = null;
		TinShare.share("标题", "http://a/", "http://b/");
		// Without the app installed nothing is sent; an alert is shown instead.
		assertNull(WXAPIFactory.s_lastReq);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的手机还未安装微信客户端。", shadowOf(alert).getMessage().toString());

		installWeChat();
		TinShare.share("宝宝的画", "http://a/", "http://kids.example/p/1");
		SendMessageToWX.Req req = WXAPIFactory.s_lastReq;
		assertEquals("wx123", WXAPIFactory.s_registeredAppId);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("宝宝的画", req.message.title);
		// The third argument becomes the web page URL of the message.
		assertEquals("http://kids.example/p/1", req.message.mediaObject.webpageUrl);
		// Only the transaction prefix is fixed, so the rest is not compared.
		assertTrue(req.transaction.startsWith("webpage"));
	}

	@Test
	public void timelineShareNeedsANetworkAndCarriesTheThumbnail() throws Exception {
		GameActivity game = startGame(true);
		// com.brinovel.libtinman.TinShare is a separate class from the one above and keeps its own
		// context and app id.
		com.brinovel.libtinman.TinShare.setContext(game, "wx456");
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the share only toasts and sends nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		WXAPIFactory.s_lastReq = null;
		com.brinovel.libtinman.TinShare.share("http://a/", "我的作品", "", true);
		settle(10);
		assertEquals("该功能需要连接网络！", ShadowToast.getTextOfLatestToast());
		assertNull(WXAPIFactory.s_lastReq);

		shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
		com.brinovel.libtinman.TinShare.share("http://a/", "我的作品", "", true);
		SendMessageToWX.Req req = WXAPIFactory.s_lastReq;
		// The final true selects the timeline rather than a single chat.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("我的作品", req.message.title);
		assertEquals("http://a/", req.message.mediaObject.webpageUrl);
		Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
		// Even with an empty third argument the message carries a thumbnail, which decodes to 100
		// by 100 pixels.
		assertEquals(100, thumb.getWidth());
		assertEquals(100, thumb.getHeight());
	}

	@Test
	public void savesAPictureToTheAlbum() throws Exception {
		GameActivity game = startGame(true);
		com.brinovel.libtinman.TinShare.setContext(game, "wx456");
		File album = new File(Environment.getExternalStorageDirectory(), "示例游戏");
		// A path to a missing file leaves the album folder uncreated.
		com.brinovel.libtinman.TinShare.saveToAlbums("/no/such/picture.jpg");
		settle(10);
		assertFalse(album.exists());

		File picture = new File(game.getCacheDir(), "p.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			out.write(new byte[] { 1, 2, 3, 4 });
		}
		com.brinovel.libtinman.TinShare.saveToAlbums(picture.getPath());
		settle(10);
		File[] saved = album.listFiles();
		assertEquals(1, saved.length);
		// The saved file is a byte-for-byte copy of the source, and it is the only file in the
		// folder.
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, java.nio.file.Files.readAllBytes(saved[0].toPath()));
		// The scan broadcast is the first one in this test; its data path names the new copy so
		// the gallery indexes it.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
		assertEquals(saved[0].getPath(), scan.getData().getPath());
		// The expected toast text ends with a space.
		assertEquals("您的作品已保存到相册 ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackAndAnalyticsReachUmeng() throws Exception {
		// The recorded call lists are static and would otherwise still hold calls from earlier
		// tests.
		FeedbackAgent.s_calls.clear();
		MobclickAgent.s_calls.clear();
		// Before any showFeedback this records nothing, as the expected list shows.
		TinFeedback.checkFeedback();
		ZenriRio.mContext = null;
		try {
			TinFeedback.showFeedback();
			fail();
		} catch (Exception e) {
			assertEquals("ZenriRio.mContext==null", e.getMessage());
		}
		GameActivity game = startGame(true);
		TinFeedback.showFeedback(game);
		TinFeedback.showFeedback();
		TinFeedback.checkFeedback();
		// Each showFeedback records new, sync and startFeedbackActivity, so it creates a fresh
		// agent each time; the later checkFeedback only syncs.
		assertEquals(Arrays.asList("new", "sync", "startFeedbackActivity", "new", "sync", "startFeedbackActivity", "sync"), FeedbackAgent.s_calls);

		MobclickAgent.s_calls.clear();
		// setContext records init, the first entry in the expected list.
		com.brinovel.libtinman.TinMobClick.setContext(game);
		com.brinovel.libtinman.TinMobClick.eventWithLabel("draw", "red");
		com.brinovel.libtinman.TinMobClick.beginEvent("level");
		com.brinovel.libtinman.TinMobClick.endEventWithLabel("level", "1");
		com.brinovel.libtinman.TinMobClick.startLevel("1");
		com.brinovel.libtinman.TinMobClick.finishLevel("1");
		com.brinovel.libtinman.TinMobClick.pay(6.0, "pen", 2, 3.0, 1);
		com.brinovel.libtinman.TinMobClick.buy("pen", 1, 3.0);
		// The int bonus 10 is recorded as 10.0, so it reaches MobclickAgent as a double.
		com.brinovel.libtinman.TinMobClick.bonus(10, 2);
		com.brinovel.libtinman.TinMobClick.exitAnalytics();
		// showFeedback here goes to FeedbackAgent and adds nothing to MobclickAgent's list, which
		// ends with onKillProcess from exitAnalytics.
		com.brinovel.libtinman.TinMobClick.showFeedback();
		assertEquals(Arrays.asList("init", "onEvent draw red", "onEventBegin level", "onEventEnd level 1", "startLevel 1",
				"finishLevel 1", "pay 6.0 pen 2 3.0 1", "buy pen 1 3.0", "bonus 10.0 2", "onKillProcess"), MobclickAgent.s_calls);
		assertEquals("startFeedbackActivity", FeedbackAgent.s_calls.get(FeedbackAgent.s_calls.size() - 1));
	}

	@Test
	public void accessStatisticsReachTheServer() throws Exception {
		startGame(true);
		TinAccessLog.access("http://kids.example/a", "游戏", "按钮", "点击");
		// The log is sent in the background, so the test waits until the server has received
		// exactly one.
		waitFor(() -> server.accessLogs.size() == 1);
		Map<String, String> access = server.accessLogs.get(0);
		assertEquals("http://kids.example/a", access.get("webUrl"));
		// This is the package name of the running application.
		assertEquals("com.example.zenririo", access.get("package"));
		assertEquals("2", access.get("systemFlag"));
		assertEquals("游戏", access.get("moduleName"));
		assertEquals("按钮", access.get("objectName"));
		assertEquals("android 15", access.get("systemVer"));
		// startGame forgot the user, so the user id is empty rather than missing.
		assertEquals("", access.get("userId"));

		TinAccessLog.beginAccess("游戏", "关卡", "play");
		// Sleeping 1.1 s makes the begin and end of the access one second apart.
		Thread.sleep(1100);
		TinAccessLog.endAccess("play");
		waitFor(() -> server.useTimeLogs.size() == 1);
		Map<String, String> time = server.useTimeLogs.get(0);
		// The duration arrives in whole seconds, so 1.1 s is sent as 1, and no start time is sent.
		assertEquals("1", time.get("times"));
		assertNull(time.get("startTime"));
		assertEquals("关卡", time.get("objectName"));
	}
}
