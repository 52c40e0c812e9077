/*
 * Converts dp to pixels using the display density of ZenriRio.mContext.
 */
package com.zenririo.common;

public class Common {

	/**
	 * dp 转为像素
	 */
	public static int getPx(int dp) {
		float density = ZenriRio.mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5 px.
		return (int) (dp * density + 0.5f);
	}
}
