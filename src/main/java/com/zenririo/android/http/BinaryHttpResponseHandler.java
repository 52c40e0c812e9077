package com.zenririo.android.http;

public abstract class BinaryHttpResponseHandler extends com.loopj.android.http.BinaryHttpResponseHandler {
	/**
	 * Passes through the list of content types the loopj handler will accept.
	 */
	public BinaryHttpResponseHandler(String[] allowedContentTypes) {
		super(allowedContentTypes);
	}
}
