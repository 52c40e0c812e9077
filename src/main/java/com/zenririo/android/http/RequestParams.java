/*
 * loopj RequestParams with a lookup of a single plain parameter.
 */
package com.zenririo.android.http;

public class RequestParams extends com.loopj.android.http.RequestParams {
	/**
	 * The value put under key, or null when there is none.
	 */
	public String get(String key) {
		// Looks only in urlParams, so values stored as files or streams are not found here.
		return urlParams.get(key);
	}
}
