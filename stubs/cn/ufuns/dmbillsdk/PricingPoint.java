// Stand-in for the animation-base billing SDK's pricing point.
package cn.ufuns.dmbillsdk;

public class PricingPoint {
	public final String paycode;

	public PricingPoint(String paycode) {
		this.paycode = paycode;
	}
}
