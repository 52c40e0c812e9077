/*
 * SDK-side name for the loopj async HTTP client, adding nothing to it.
 */
package com.zenririo.android.http;

public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
}
