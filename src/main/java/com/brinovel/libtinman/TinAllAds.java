/*
 * Base for ad-platform classes: the constructor adds an empty bannerLayout on top of the
 * activity's content, sized by the subclass, and subclasses fill it with their banner and
 * implement interstitial, splash and size queries.
 */
package com.brinovel.libtinman;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * 各广告平台的基类：bannerLayout 加在 Activity 的内容上，供横幅广告显示
 */
public abstract class TinAllAds {
	protected Activity tcontext;
	protected String AdsChannelId;
	protected RelativeLayout bannerLayout;

	protected TinAllAds(Activity mcontext, String AdsChannelId) {
		this.tcontext = mcontext;
		this.AdsChannelId = AdsChannelId;
		bannerLayout = new RelativeLayout(mcontext);
		// getWidth and getHeigh are called from the constructor, so subclass overrides run before
		// the subclass's own fields are initialised and must not depend on them.
		mcontext.addContentView(bannerLayout, new RelativeLayout.LayoutParams(getWidth(), getHeigh()));
	}

	public abstract void hideIntersititial();

	public abstract RelativeLayout bannerView();

	public abstract int getHeigh();

	public abstract int getWidth();

	public abstract void showSplash();
}
