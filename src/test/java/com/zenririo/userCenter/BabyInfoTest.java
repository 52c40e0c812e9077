/*
 * Drives userCenterUseInfoActivity, the baby-profile screen, against the server object from
 * TestSupport. It covers editing nickname, gender and birthday, the unsaved-changes prompt on
 * back, picking or shooting a photo that is cropped and uploaded, changing the password, and
 * logging out. Each test starts the game and logs in its own phone number, so server records for
 * one test never meet another's. Server replies arrive asynchronously, hence settle and waitFor.
 * Results are checked in three places: the views, static state on userCenter, and what the server
 * stored for that account.
 */
package com.zenririo.userCenter;

import static com.zenririo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.example.zenririo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

/** Baby info, baby photo, changing the password and logging out. */
@RunWith(RobolectricTestRunner.class)
public class BabyInfoTest {
	/**
	 * settle lets the screen's initial load finish before a test reads its views.
	 */
	private userCenterUseInfoActivity open() throws Exception {
		userCenterUseInfoActivity info = Robolectric.setupActivity(userCenterUseInfoActivity.class);
		settle(200);
		return info;
	}

	@Test
	public void savesANewBabyThenUpdatesIt() throws Exception {
		startGame(true);
		// Waits for the game start to fill s_integrationRole before the screen opens.
		waitFor(() -> userCenter.s_integrationRole != null);
		logIn("13500000001");
		userCenterUseInfoActivity info = open();
		// With nothing edited the save button is hidden; typing a nickname shows it.
		assertEquals(View.GONE, info.findViewById(R.id.btn_ok).getVisibility());
		assertEquals(View.VISIBLE, info.findViewById(R.id.txt_name_jifen).getVisibility());
		// A baby without a name shows "+10" on the name hint.
		assertEquals("+10", ((TextView) info.findViewById(R.id.txt_name_jifen)).getText().toString());
		type(info, R.id.edt_nickname, "豆豆");
		assertEquals(View.VISIBLE, info.findViewById(R.id.btn_ok).getVisibility());
		click(info, R.id.edt_gender_parent);
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_male).performClick();
		assertEquals("男", ((TextView) info.findViewById(R.id.edt_gender)).getText().toString());
		click(info, R.id.edt_birthday_parent);
		// Confirming the date picker without changing it gives a year three below the current one.
		// Only that prefix is compared, because month and day depend on today.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
		String birthday = (Calendar.getInstance().get(Calendar.YEAR) - 3) + "-";
		assertTrue(((TextView) info.findViewById(R.id.edt_birthday)).getText().toString().startsWith(birthday));
		click(info, R.id.btn_ok);
		// The screen finishes only after the server accepts the save, so the test waits instead of
		// asserting at once.
		waitFor(() -> info.isFinishing());
		assertEquals("更新宝宝信息成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("豆豆", userCenter.getBaybyName());
		// The gender shown as 男 on screen is stored on the server as "male".
		assertEquals("male", server.babyOf("13500000001").get("gender"));

		// Reopening loads the saved baby: the name hint is gone, but the photo hint remains
		// because no photo is set yet.
		userCenterUseInfoActivity again = open();
		assertEquals("豆豆", ((TextView) again.findViewById(R.id.edt_nickname)).getText().toString());
		assertEquals(View.GONE, again.findViewById(R.id.txt_name_jifen).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.txt_photo_jifen).getVisibility());
		type(again, R.id.edt_nickname, "乐乐");
		click(again, R.id.btn_ok);
		waitFor(() -> again.isFinishing());
		assertEquals("乐乐", server.babyOf("13500000001").get("nickname"));
		// The second save updates the same record; the server's id equals the one already held in
		// s_userCenterBaby_info.
		assertEquals(userCenter.s_userCenterBaby_info.getId(), server.babyOf("13500000001").get("id"));
	}

	@Test
	public void backAsksAboutUnsavedChanges() throws Exception {
		startGame(true);
		logIn("13500000002");
		userCenterUseInfoActivity info = open();
		click(info, R.id.img_return);
		// With no edit, back closes at once and shows no prompt.
		assertTrue("nothing changed: closes at once", info.isFinishing());

		userCenterUseInfoActivity changed = open();
		type(changed, R.id.edt_nickname, "豆豆");
		click(changed, R.id.img_return);
		assertFalse(changed.isFinishing());
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("是否保存宝宝信息的修改?", ((TextView) ask.findViewById(R.id.txt_sure_title)).getText().toString());
		// Cancel in the prompt discards the change and closes; babyOf returning null proves
		// nothing reached the server.
		ask.findViewById(R.id.txt_cancel).performClick();
		assertTrue(changed.isFinishing());
		assertNull(server.babyOf("13500000002"));

		// The points-level button opens customWebActivity on the rules URL, with the title showing
		// the loading text.
		click(open(), R.id.btn_jifen_levevl);
		customWebActivity rules = startedActivity(customWebActivity.class);
		assertEquals(userCenterUrl.get_jifen_rule(), shadowOf((android.webkit.WebView) rules.findViewById(R.id.tinWebView_Customer)).getLastLoadedUrl());
		assertEquals("正在加载", ((TextView) rules.findViewById(R.id.txt_title)).getText().toString());
	}

	@Test
	public void photoFromTheGalleryIsCroppedUploadedAndCached() throws Exception {
		startGame(true);
		logIn("13500000003");
		// External storage is marked mounted before the gallery path runs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		userCenterUseInfoActivity info = open();
		click(info, R.id.img_user_photo);
		// In the photo-source dialog, txt_cancel chooses the gallery and txt_sure the camera (see
		// the camera tests).
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel).performClick();
		ShadowActivity shadow = shadowOf(info);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Answering the pick with a content Uri makes the screen start a crop next.
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop answer carries a 150×150 bitmap in the "data" extra.
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, cropped);
		waitFor(() -> userCenter.s_userCenterBaby_info != null);
		String header = userCenter.s_userCenterBaby_info.getHeader();
		assertEquals(header, server.babyOf("13500000003").get("header"));
		// The photo is cached under getPhotoSaveDicretory with a file name made by keyConver from
		// the header value that the server stored.
		assertTrue(new File(userCenter.getPhotoSaveDicretory() + UICommon.keyConver(header)).exists());
		assertEquals("更新宝宝头像成功！", ShadowToast.getTextOfLatestToast());
		// With a photo now set, the photo hint is hidden.
		assertEquals(View.GONE, info.findViewById(R.id.txt_photo_jifen).getVisibility());
	}

	@Test
	public void cameraNeedsStorageAndBuiltInModeHasNoPhotoChoice() throws Exception {
		startGame(true);
		logIn("13500000004");
		userCenterUseInfoActivity info = open();
		// With storage removed, choosing the camera shows a toast instead of starting a capture.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(info, R.id.img_user_photo);
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
		assertEquals("手机存储卡不能用，请检查！", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(info, R.id.img_user_photo);
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(info).getNextStartedActivityForResult().intent.getAction());

		// s_ShowUserFirstPage false selects built-in mode: tapping the photo opens no source
		// dialog, and the two points views are hidden. ShadowDialog.reset clears the earlier
		// dialog so the null check concerns this screen only.
		userCenter.s_ShowUserFirstPage = false;
		ShadowDialog.reset();
		userCenterUseInfoActivity builtIn = open();
		click(builtIn, R.id.img_user_photo);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(View.GONE, builtIn.findViewById(R.id.imageView2).getVisibility());
		assertEquals(View.GONE, builtIn.findViewById(R.id.btn_jifen_levevl).getVisibility());
	}

	@Test
	public void cameraPhotoIsCroppedAfterTheScreenIsRecreated() throws Exception {
		startGame(true);
		logIn("13500000007");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The camera answer is delivered to a new instance of the screen, so the output Uri must
		// survive through the saved state.
		ActivityController<userCenterUseInfoActivity> controller = Robolectric.buildActivity(userCenterUseInfoActivity.class).setup();
		click(controller.get(), R.id.img_user_photo);
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
		Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Creates the file the camera would have written at the output Uri.
		new File(photo.getPath()).createNewFile();
		Bundle state = new Bundle();
		// Saves state and destroys the first instance, as the system does when it recreates an
		// activity.
		controller.saveInstanceState(state).pause().stop().destroy();

		userCenterUseInfoActivity again = Robolectric.buildActivity(userCenterUseInfoActivity.class).setup(state).get();
		shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = shadowOf(again).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop starts on the very Uri the camera was told to write, recovered from the saved
		// state.
		assertEquals(photo, crop.intent.getData());
	}

	@Test
	public void changesThePasswordThenLogsOut() throws Exception {
		startGame(true);
		logIn("13500000005");
		userCenterUseInfoActivity info = open();
		click(info, R.id.btn_goto_changepassword);
		userCenterUpdatePassword change = startedActivity(userCenterUpdatePassword.class);
		// Old and new passwords are equal, which is refused locally.
		type(change, R.id.edt_oldpassword, "secret1");
		type(change, R.id.edt_newpassword, "secret1");
		click(change, R.id.btnok);
		assertEquals("新密码不能和旧密码不能相同！", ShadowToast.getTextOfLatestToast());
		type(change, R.id.edt_newpassword, "secret2");
		// The two new entries differ, which is also refused locally.
		type(change, R.id.edt_newpasswordcomfirm, "secret3");
		click(change, R.id.btnok);
		assertEquals("2次输入的新密码不一致!", ShadowToast.getTextOfLatestToast());
		// A wrong old password passes the local checks and is refused by the server, so toasts are
		// cleared and the test waits for the reply.
		type(change, R.id.edt_oldpassword, "wrong11");
		type(change, R.id.edt_newpasswordcomfirm, "secret2");
		ShadowToast.reset();
		click(change, R.id.btnok);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("密码错误！", ShadowToast.getTextOfLatestToast());
		type(change, R.id.edt_oldpassword, "secret1");
		click(change, R.id.btnok);
		waitFor(() -> change.isFinishing());
		assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());
		// The server keeps the MD5 of the new password, not its text.
		assertEquals(MD5.GetMD5Code("secret2"), server.passwordOf("13500000005"));
		// A successful change logs the user out, finishes the info screen and opens the login
		// screen.
		assertFalse(userCenter.getLoginState());
		assertTrue(info.isFinishing());
		startedActivity(userCenterLogin.class);
	}

	@Test
	public void logsOutAfterConfirming() throws Exception {
		startGame(true);
		logIn("13500000006");
		userCenterUseInfoActivity info = open();
		click(info, R.id.btn_exit_login);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定要退出登录吗？", ((TextView) ask.findViewById(R.id.txt_sure_title)).getText().toString());
		// Cancel in the confirm dialog leaves the user logged in.
		ask.findViewById(R.id.txt_cancel).performClick();
		assertTrue(userCenter.getLoginState());
		click(info, R.id.btn_exit_login);
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
		assertFalse(userCenter.getLoginState());
		// Logging out leaves the token as an empty string.
		assertEquals("", userCenter.getToken());
		assertEquals("您已经退出登录！", ShadowToast.getTextOfLatestToast());
		assertTrue(info.isFinishing());
	}
}
