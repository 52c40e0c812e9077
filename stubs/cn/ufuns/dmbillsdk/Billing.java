// Stand-in for the animation-base (China Mobile) billing SDK. No carrier is reached: every
// order answers unpaid, as a cancel, unless a test has called payNextOrder() first.
package cn.ufuns.dmbillsdk;

import android.content.Context;

public class Billing {
	private static Billing s_instance = null;
	private static boolean s_payNext = false;

	public String appId;
	public String channelId;
	public String lastPaycode;
	private BillingListener listener;

	public static Billing getInstance() {
		if (s_instance == null) {
			s_instance = new Billing();
		}
		return s_instance;
	}

	/** Only for tests: the next order is paid. */
	public static void payNextOrder() {
		s_payNext = true;
	}

	public void init(String appId, String channelId, Context context, BillingListener listener) {
		this.appId = appId;
		this.channelId = channelId;
		this.listener = listener;
		listener.onCompleteInit();
	}

	public void Order(Context context, String paycode) {
		lastPaycode = paycode;
		if (s_payNext) {
			s_payNext = false;
			listener.onComplete(new PricingPoint(paycode));
		} else {
			listener.onCancel();
		}
	}
}
