/*
 * SDK-side name for the loopj handler that writes a response into a file.
 */
package com.zenririo.android.http;

import java.io.File;

public abstract class FileAsyncHttpResponseHandler extends com.loopj.android.http.FileAsyncHttpResponseHandler {
	/**
	 * The response body is written to file.
	 */
	public FileAsyncHttpResponseHandler(File file) {
		super(file);
	}
}
