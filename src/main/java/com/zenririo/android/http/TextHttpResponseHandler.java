/*
 * SDK-side name for the loopj handler that delivers responses as text.
 */
package com.zenririo.android.http;

public abstract class TextHttpResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
}
