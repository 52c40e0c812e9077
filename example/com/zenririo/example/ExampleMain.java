/*
 * Runs GameActivity once under Robolectric as a plain program and prints what the SDK put on
 * screen. main hands the single test method run to JUnitCore, so the RobolectricTestRunner named
 * on the class builds the Android environment. run starts StandInServer, builds and sets up the
 * activity, pumps the main looper while network answers arrive, then reports the content views,
 * the user-center button, the pop-up ad and the login state.
 */
package com.zenririo.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zenririo.userCenter.userCenter;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

/**
 * Starts the example game under Robolectric, with the stand-in server up, and prints what came up.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleMain {
	public static void main(String[] args) {
		// Going through a JUnit Request is what makes the Robolectric runner apply, since run
		// needs a simulated Android environment.
		boolean ok = new JUnitCore().run(Request.method(ExampleMain.class, "run")).wasSuccessful();
		// Exit code 0 when the test passed and 1 otherwise, so a script can tell whether the run
		// failed.
		System.exit(ok ? 0 : 1);
	}

	@org.junit.Test
	public void run() throws Exception {
		StandInServer.start();
		// setup() drives the activity through create, start and resume, so the SDK calls in
		// onCreate and onResume have all run when this returns.
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// One hundred rounds of idling plus 20 ms of sleep give about two seconds in which
		// background network answers can post their results to the main looper and be handled.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		ViewGroup content = game.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View child = content.getChildAt(i);
			System.out.println("content view " + i + ": " + child.getClass().getSimpleName());
		}
		// Child 0 is the FrameLayout from setContentView; the first view the SDK adds after it is
		// taken to be the user-center button.
		System.out.println("user-center button added: " + (content.getChildCount() > 1 ? content.getChildAt(1).getClass().getSimpleName() : "none"));
		// The pop-up ad is recognised by the last content child containing a view with id
		// R.id.web.
		System.out.println("pop-up ad shown: " + (content.getChildAt(content.getChildCount() - 1).findViewById(com.example.zenririo.R.id.web) != null));
		System.out.println("logged in: " + userCenter.getLoginState());
	}
}
