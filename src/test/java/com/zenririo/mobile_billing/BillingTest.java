/*
 * Exercises TinMoblieBilling, the singleton that sends a purchase to the payment SDK chosen by its
 * BillType. Here each SDK records the last paycode it was given and answers unpaid unless its
 * payNextOrder hook was called first. Each test clears the static instance, then calls
 * getInstance, setContext and Init in that order before ordering. Answers come back through the
 * IOrderResult handler, which appends one token per callback to results, so a test can compare the
 * whole sequence as one string. The native path, TinIAP.purchase, is checked through a shadow that
 * records what would be passed to native code.
 */
package com.zenririo.mobile_billing;

import static org.junit.Assert.*;

import android.app.Activity;

import com.zenririo.common.ZenriRio;
import com.zenririo.mobile_billing.model.OrderParameters;
import com.zenririo.mobile_billing.model.OrderResultParameters;
import com.zenririo.mobile_billing.model.TinMoblieBillingInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * One token per callback in arrival order; for example, a paid order then an unpaid one gives
	 * "success;cancel;".
	 */
	private final StringBuilder results = new StringBuilder();
	private final TinMoblieBilling.IOrderResult handler = new TinMoblieBilling.IOrderResult() {
		public void onSuccess(OrderResultParameters p) {
			results.append("success;");
		}

		public void onError(String msg, OrderResultParameters p) {
			results.append("error ").append(msg).append(';');
		}

		public void onCancel(OrderResultParameters p) {
			results.append("cancel;");
		}
	};

	@Before
	public void forgetInstance() {
		// getInstance keeps the first instance it builds (mobileAnimationAnswersUnpaid shows a
		// later BillType.Unicom request returning the same object). Clearing it before each test
		// lets each test choose its own bill type.
		TinMoblieBilling.s_tinMoblieBilling = null;
	}

	/**
	 * Builds the instance, sets its context and initializes it, in the order that order() needs.
	 * Init with these three non-null values must return true, or the test stops here.
	 */
	private TinMoblieBilling billing(TinMoblieBilling.BillType type, android.content.Context context) throws Exception {
		TinMoblieBilling billing = TinMoblieBilling.getInstance(type);
		billing.setContext(context);
		assertTrue(billing.Init(new TinMoblieBillingInit("appid", "key", "channel")));
		return billing;
	}

	@Test
	public void mobileAnimationAnswersUnpaid() throws Exception {
		TinMoblieBilling billing = billing(TinMoblieBilling.BillType.MobileAnimation, Robolectric.setupActivity(Activity.class));
		billing.order(new OrderParameters("P001", "金币"), handler);
		assertEquals("cancel;", results.toString());
		// The SDK side kept the paycode it was handed, which proves the OrderParameters paycode
		// reached it.
		assertEquals("P001", cn.ufuns.dmbillsdk.Billing.getInstance().lastPaycode);
		// Once created, the same instance is returned whatever type is asked for.
		assertSame(billing, TinMoblieBilling.getInstance(TinMoblieBilling.BillType.Unicom));
	}

	@Test
	public void telecommunicationsAnswersUnpaid() throws Exception {
		TinMoblieBilling billing = billing(TinMoblieBilling.BillType.Telecommunications, Robolectric.setupActivity(Activity.class));
		billing.order(new OrderParameters("T001", "钻石"), handler);
		// Telecommunications reports an unpaid order through onError with code -1, not through
		// onCancel.
		assertEquals("error 道具钻石支付失败：错误代码：-1;", results.toString());
		assertEquals("T001", cn.egame.terminal.paysdk.EgamePay.s_lastParams.get("toolsAlias"));
	}

	@Test
	public void aTestsOwnCallMakesTheNextOrderPaid() throws Exception {
		TinMoblieBilling billing = billing(TinMoblieBilling.BillType.MobileAnimation, Robolectric.setupActivity(Activity.class));
		// payNextOrder covers a single order: the first P002 succeeds and the second, identical
		// one is cancelled again.
		cn.ufuns.dmbillsdk.Billing.payNextOrder();
		billing.order(new OrderParameters("P002"), handler);
		billing.order(new OrderParameters("P002"), handler);
		assertEquals("success;cancel;", results.toString());
	}

	@Test
	public void initAndOrderRefuseWhatTheyCannotUse() throws Exception {
		// With no context set yet, Init(null) must refuse.
		TinMoblieBilling billing = TinMoblieBilling.getInstance(TinMoblieBilling.BillType.Unicom);
		assertFalse("no context", billing.Init(null));
		billing.setContext(Robolectric.setupActivity(Activity.class));
		// This type refuses to initialize with an activity as its context; unicomAnswersUnpaid
		// passes the application instead.
		assertFalse("an activity is not the application", billing.Init(null));
		try {
			// The three-argument OrderParameters carries no activity, so order throws with this
			// message instead of calling the handler.
			billing.order(new OrderParameters("U002", "体力", "2"), handler);
			fail();
		} catch (Exception e) {
			assertEquals("orderParameters.getmActivity() is null", e.getMessage());
		}
		TinMoblieBilling.s_tinMoblieBilling = null;
		TinMoblieBilling mobile = TinMoblieBilling.getInstance(TinMoblieBilling.BillType.MobileAnimation);
		mobile.setContext(RuntimeEnvironment.getApplication());
		// A null app id makes Init return false, even with a valid application context.
		assertFalse(mobile.Init(new TinMoblieBillingInit(null, "key", "channel")));
		TinMoblieBilling.s_tinMoblieBilling = null;
		try {
			// Mobile_MM cannot be built here, so getInstance throws ClassNotFoundException, which
			// the empty catch accepts as the expected outcome.
			TinMoblieBilling.getInstance(TinMoblieBilling.BillType.Mobile_MM);
			fail();
		} catch (ClassNotFoundException e) {
		}
	}

	/** The game's two native methods, which answer a purchase from native code. */
	@Implements(TinIAP.class)
	public static class ShadowTinIAP {
		/**
		 * Static, so it outlives a single test; every test that uses this shadow clears it first.
		 */
		static final StringBuilder answers = new StringBuilder();

		@Implementation
		protected static void onPurchaseSuccess(String paycode, String tradeId) {
			// tradeId may be null; the paid T010 purchase below records "null" here.
			answers.append("success ").append(paycode).append(' ').append(tradeId).append(';');
		}

		@Implementation
		protected static void onPurchaseError(String paycode, String msg) {
			answers.append("error ").append(paycode).append(' ').append(msg).append(';');
		}
	}

	@Test
	@Config(shadows = ShadowTinIAP.class)
	public void nativePurchaseAnswersTheGame() throws Exception {
		ShadowTinIAP.answers.setLength(0);
		billing(TinMoblieBilling.BillType.Telecommunications, Robolectric.setupActivity(Activity.class));
		// Paycode and description arrive at the SDK as toolsAlias and toolsDesc; billing() has
		// already set up the Telecommunications instance that purchase uses.
		TinIAP.purchase("T009", "宝石", "6");
		assertEquals("T009", cn.egame.terminal.paysdk.EgamePay.s_lastParams.get("toolsAlias"));
		assertEquals("宝石", cn.egame.terminal.paysdk.EgamePay.s_lastParams.get("toolsDesc"));
		cn.egame.terminal.paysdk.EgamePay.payNextOrder();
		TinIAP.purchase("T010", "宝石", "6");
		// The first purchase reaches native code as an error carrying paycode T009 and the failure
		// text. After payNextOrder, the second reaches it as a success with a null trade id.
		assertEquals("error T009 道具宝石支付失败：错误代码：-1;success T010 null;", ShadowTinIAP.answers.toString());
	}

	@Test
	@Config(shadows = ShadowTinIAP.class)
	public void nativePurchaseReachesUnicomWithTheGamesActivity() throws Exception {
		ShadowTinIAP.answers.setLength(0);
		// The billing gets the application context, while the order's activity comes from the one
		// given to ZenriRio.SetContext.
		ZenriRio.SetContext(Robolectric.setupActivity(Activity.class));
		billing(TinMoblieBilling.BillType.Unicom, RuntimeEnvironment.getApplication());
		TinIAP.purchase("U003", "体力", "2");
		assertEquals("U003", com.unicom.dcLoader.Utils.getInstances().lastPaycode);
		// Through the native path, an unpaid BillType.Unicom order arrives as onPurchaseError with
		// the cancel text, whereas through order() it arrives as onCancel (see
		// unicomAnswersUnpaid).
		assertEquals("error U003 支付取消;", ShadowTinIAP.answers.toString());
	}

	@Test
	public void unicomAnswersUnpaid() throws Exception {
		TinMoblieBilling billing = billing(TinMoblieBilling.BillType.Unicom, RuntimeEnvironment.getApplication());
		// The four-argument OrderParameters supplies the activity that a BillType.Unicom order
		// needs; initializing with the application succeeded above.
		billing.order(new OrderParameters("U001", "体力", "2", Robolectric.setupActivity(Activity.class)), handler);
		assertEquals("cancel;", results.toString());
		assertEquals("U001", com.unicom.dcLoader.Utils.getInstances().lastPaycode);
	}
}
