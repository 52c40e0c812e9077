// Stand-in for the animation-base billing SDK's listener.
package cn.ufuns.dmbillsdk;

public interface BillingListener {
	void onCancel();

	void onComplete(PricingPoint pricingPoint);

	void onError(String msg);

	void onCompleteInit();
}
