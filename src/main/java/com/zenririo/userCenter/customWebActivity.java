/*
 * Loads the page named by the "url" intent extra into a TinWebView. The header's back button
 * finishes the activity, and the page title reported through ISetTitle replaces the header text.
 */
package com.zenririo.userCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.zenririo.R;
import com.zenririo.web.TinWebView;

public class customWebActivity extends baseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.usercenter_customweb);
		InitView();
	}

	private void InitView() {
		// Placeholder header title, shown until the web view reports the page title.
		InitHead("正在加载", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TinWebView tinWebView = (TinWebView) findViewById(R.id.tinWebView_Customer);
		tinWebView.mISetTitle = new TinWebView.ISetTitle() {
			@Override
			public void setTitle(String title) {
				((TextView) findViewById(R.id.txt_title)).setText(title);
			}
		};
		tinWebView.InitSet(getIntent().getStringExtra("url"));
	}
}
