/*
 * Gives subclasses one HTTP client and cancels all its pending requests when the activity is
 * destroyed.
 */
package com.zenririo.userCenter;

import com.zenririo.android.http.AsyncHttpClient;

public class networkActivity extends baseActivity {
	protected final AsyncHttpClient client = new AsyncHttpClient();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		client.cancelAllRequests(true);
	}
}
