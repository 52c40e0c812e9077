// Stand-in for the telecom (Egame) billing SDK. No carrier is reached: every payment answers
// unpaid, as a failure with error code -1, unless a test has called payNextOrder() first.
package cn.egame.terminal.paysdk;

import android.content.Context;

import java.util.HashMap;

public class EgamePay {
	public static boolean s_inited = false;
	public static HashMap<String, String> s_lastParams = null;
	private static boolean s_payNext = false;

	/** Only for tests: the next payment is paid. */
	public static void payNextOrder() {
		s_payNext = true;
	}

	public static void init(Context context) {
		s_inited = true;
	}

	public static void pay(Context context, HashMap<String, String> params, EgamePayListener listener) {
		s_lastParams = params;
		if (s_payNext) {
			s_payNext = false;
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, -1);
		}
	}
}
