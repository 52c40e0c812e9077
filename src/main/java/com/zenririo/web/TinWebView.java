/*
 * A WebView that InitSet prepares and loads: JavaScript on, every link opened in this same view,
 * and each page title passed to mISetTitle. noticeToken reloads the current page with a new
 * auth_token query value.
 */
package com.zenririo.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 用户中心和广告共用的网页视图：页面在本视图内打开，标题交给 mISetTitle。
 */
public class TinWebView extends WebView {

	public interface ISetTitle {
		void setTitle(String title);
	}

	/**
	 * Checked when each title arrives, so it may be set before or after InitSet; while null,
	 * titles are dropped.
	 */
	public ISetTitle mISetTitle = null;

	public TinWebView(Context context) {
		super(context);
	}

	public TinWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * InitSet must run before anything else loads, since only it installs the clients that keep
	 * links in this view and forward titles.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void InitSet(String url) {
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every link in this view instead of
				// handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (mISetTitle != null) {
					mISetTitle.setTitle(title);
				}
			}
		});
		loadUrl(url);
	}

	/**
	 * 登录状态改变后，用新的 auth_token 重新打开当前页面。
	 */
	public void noticeToken(String token) {
		// getUrl is null before any page has loaded, in which case nothing is reloaded.
		String url = getUrl();
		if (url != null) {
			// Every auth_token value up to the next & is replaced: a?auth_token=old&x=1 with token
			// new becomes a?auth_token=new&x=1; a URL without auth_token is reloaded unchanged.
			loadUrl(url.replaceAll("auth_token=[^&]*", "auth_token=" + token));
		}
	}
}
