// Stand-in for the Unicom (Wo) billing SDK. No carrier is reached: every payment answers
// unpaid, as a cancel (flag 3), unless a test has called payNextOrder() first.
package com.unicom.dcLoader;

import android.app.Activity;
import android.app.Application;

public class Utils {
	private static Utils s_instance = null;
	private static boolean s_payNext = false;

	public Application app;
	public String lastPaycode;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		if (s_instance == null) {
			s_instance = new Utils();
		}
		return s_instance;
	}

	/** Only for tests: the next payment is paid. */
	public static void payNextOrder() {
		s_payNext = true;
	}

	public void initSDK(Application app, UnipayPayResultListener listener) {
		this.app = app;
	}

	public void pay(Activity activity, String paycode, UnipayPayResultListener listener) {
		lastPaycode = paycode;
		if (s_payNext) {
			s_payNext = false;
			listener.PayResult(paycode, 1, 0, null);
		} else {
			listener.PayResult(paycode, 3, 0, "用户取消");
		}
	}
}
