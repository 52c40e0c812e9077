/*
 * Test helpers built on Robolectric and StandInServer. startGame resets the server and every
 * static the SDK keeps, then starts GameActivity and lets it settle; logIn, type and click drive
 * screens; waitFor and settle pump the main looper while background network threads answer;
 * nextStarted and startedActivity consume activity starts recorded by the shadow application.
 */
package com.zenririo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.example.zenririo.R;
import com.zenririo.common.ZenriRio;
import com.zenririo.userCenter.MD5;
import com.zenririo.userCenter.userCenterLogin;
import com.zenririo.example.GameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StandInServer;

/**
 * Shared by the tests: the stand-in server, the game's activity, and waiting for answers.
 */
public class TestSupport {
	/**
	 * Set by startGame and read by tests to change server answers or inspect what it received.
	 */
	public static StandInServer server;

	/** Starts the stand-in server, forgets every static state of the SDK and opens the game. */
	public static GameActivity startGame(boolean showUserFirstPage) throws Exception {
		// start returns the running server; reset then wipes accounts and logs left by the
		// previous test.
		server = StandInServer.start();
		server.reset();
		// Statics survive from one test to the next, so the SDK state is wiped before the activity
		// is created.
		forgetUserCenter();
		resetStatics("com.zenririo.common.TinmanUsercenterButton", "s_button", "view_current", "s_animal");
		resetStatics("com.zenririo.common.TinPortalButton", "is_add", "button", "client", "show_page_url");
		resetStatics("com.zenririo.common.TinReturnKey", "cDialog");
		// Set before the activity is built, so the SDK calls in onCreate already see the chosen
		// mode; ButtonsTest shows true gives the coin button and false the avatar button.
		com.zenririo.userCenter.userCenter.s_ShowUserFirstPage = showUserFirstPage;
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// 300 ms lets the startup requests, such as the ad check and auto login, answer.
		settle(300);
		// Drains every start recorded during startup, so a test's nextStarted sees only starts it
		// caused itself.
		while (nextStarted() != null) {
		}
		return game;
	}

	/** Adds a phone account with the password secret1 and logs it in through the login screen. */
	public static void logIn(String phone) throws Exception {
		// The server keeps the MD5 of the password, matching what the login screen sends for
		// secret1.
		server.addAccount("phone", phone, MD5.GetMD5Code("secret1"));
		userCenterLogin login = Robolectric.buildActivity(userCenterLogin.class).setup().get();
		type(login, R.id.edt_telephone, phone);
		type(login, R.id.edt_Passsword, "secret1");
		click(login, R.id.btn_login);
		// The login screen finishes only after the server accepted the login.
		waitFor(() -> login.isFinishing());
		while (nextStarted() != null) {
		}
	}

	/** Forgets what userCenter holds in memory, as a restart of the game would. */
	public static void forgetUserCenter() throws Exception {
		// Every listed field is reset, including isInit and isLogin, so the next Init behaves as
		// on a fresh start.
		resetStatics("com.zenririo.userCenter.userCenter", "s_integrationRole", "s_account", "s_password", "s_account_type",
				"s_userCenterUser_info", "s_userCenterBaby_info", "s_userCenterCredit_info", "isLogin", "isInit",
				"isAutoLoginSucceed", "s_ICallBack");
	}

	/** Sets each named static field back to false, 0 or null. */
	public static void resetStatics(String className, String... names) throws Exception {
		Class<?> c = Class.forName(className);
		for (String name : names) {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			Class<?> t = f.getType();
			// Only reference, boolean and int fields can be reset: boolean gets false, int gets 0,
			// and anything else null, which Field.set rejects for other primitive types.
			f.set(null, t == boolean.class ? Boolean.FALSE : t == int.class ? Integer.valueOf(0) : null);
		}
	}

	/** Runs the main looper and lets the network answer until condition holds (10 s at most). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is wall-clock time, since the answers come from real background threads.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// The looper is idled before each check, so a condition that already holds returns
			// after one round; on timeout the assertion fails the test.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The short sleep gives background threads time to deliver their results between
			// rounds.
			Thread.sleep(10);
		}
	}

	/** Runs the main looper and the network for the given time. */
	public static void settle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// Even a zero duration idles the looper at least once.
		waitFor(() -> System.currentTimeMillis() >= end);
	}

	/** The activity start asked for most recently and not yet taken, or null. */
	public static Intent nextStarted() {
		// Each call removes the intent it returns from the shadow's queue, so repeated calls drain
		// it.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Builds the activity the last startActivity asked for, as Android would start it. */
	public static <T extends Activity> T startedActivity(Class<T> type) throws Exception {
		// Intents for other activities are taken off the queue and discarded on the way.
		Intent intent = nextStarted();
		while (intent != null && !intent.getComponent().getClassName().equals(type.getName())) {
			intent = nextStarted();
		}
		assertTrue("not started: " + type.getSimpleName(), intent != null);
		// Building with the intent passes its extras to the activity, as a real start would.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Sets the text of the EditText with the given id; the view must exist and be an EditText.
	 */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	public static Activity context() {
		// Null when nothing has set the context; anything other than an Activity throws
		// ClassCastException.
		return (Activity) ZenriRio.mContext;
	}
}
