/*
 * Shows a recommendation button in the top-right corner of the activity's content area, using an
 * image that comes from the server and is cached on external storage. showInView asks the server
 * whether to show it; when is_show is true it stores the page URL, takes the first icon URL and,
 * only when an SD card is present, decodes the cached file named after that URL or downloads it
 * first, then adds the button. Once the button has been added, showInView only makes it visible
 * again and hide sets it to GONE. is_add is static and never reset, so the button is added at most
 * once per process.
 */
package com.zenririo.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zenririo.android.http.AsyncHttpClient;
import com.zenririo.android.http.FileAsyncHttpResponseHandler;
import com.zenririo.android.http.TextHttpResponseHandler;
import com.zenririo.userCenter.customWebActivity;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TinPortalButton {

	private static boolean is_add = false;
	private static Button button;
	private static AsyncHttpClient client;
	/**
	 * Read when the button is tapped, not when it is added.
	 */
	private static String show_page_url;

	/**
	 * Adds the button with the image in the top-right corner of the content area, once; a tap
	 * opens show_page_url. Does nothing when mContext is null.
	 */
	private static void show(Drawable d) {
		Activity activity = (Activity) ZenriRio.mContext;
		if (activity != null && !is_add) {
			button = new Button(activity);
			FrameLayout.LayoutParams paramsF = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			paramsF.topMargin = 0;
			paramsF.gravity = Gravity.TOP | Gravity.RIGHT;

			button.setBackgroundDrawable(d);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ZenriRio.mContext, customWebActivity.class);
					intent.putExtra("url", show_page_url);
					ZenriRio.mContext.startActivity(intent);
				}
			});
			activity.addContentView(button, paramsF);
			is_add = true;
		}
	}

	
	private static void DownFile(String imgurl) {
		// The cache path is the SD directory, then the bundle ID, then the icon URL with unsafe
		// filename characters replaced.
		File file = new File(SDCardManger.getSDDirectory() + "/"
				+ TinInfo.bundleID() + "/" + keyConver(imgurl));
		try {
			file.getParentFile().mkdirs();
			// The empty file is created up front and handed to the response handler, whose
			// onSuccess decodes that same file.
			file.createNewFile();
			client.get(imgurl, new FileAsyncHttpResponseHandler(file) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, File response) {
					Bitmap bitmap = BitmapFactory.decodeFile(response
							.getAbsolutePath());
					// A file that does not decode shows nothing; on the next request the cache
					// check deletes it and downloads it again.
					if (bitmap != null) {
						show(new BitmapDrawable(bitmap));
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable,
						File response) {

				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void showInView(View view) {

	}

	public static void showInView() throws Exception {

		if (ZenriRio.mContext == null) {
			throw new Exception("Appinfo.mContext is null! ");
		}

		Activity activity = (Activity) ZenriRio.mContext;
		if (activity == null) {
			throw new Exception("s_cContext is not activity  ");
		}

		// After the first add, no request is made; the existing button is only shown again.
		if (is_add) {
			if (button != null) {
				button.setVisibility(View.VISIBLE);
			}
		} else {
			if (client == null) {
				client = new AsyncHttpClient();
			}
			client.get(
					ZenriRio.getAPIURL(ZenriRio.APIType.IsRecommend),
					new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							try {
								JSONObject jsonObject = new JSONObject(responseString);
								if (jsonObject.getString("status")
										.equals("200")) {
									JSONObject dataJsonObject = jsonObject
											.getJSONObject("data");
									// A missing key throws a JSONException, which is caught below,
									// so no button appears.
									if (dataJsonObject.getBoolean("is_show")) {
										show_page_url = dataJsonObject
												.getString("show_page_url");
										String imagurl = dataJsonObject
												.getJSONArray("show_icon_list")
												.getString(0);
										// Without an SD card the image is neither read nor
										// downloaded, and no button is shown.
										if (ZenriRio.CheckHasSDCard()) {
											File file = new File(SDCardManger
													.getSDDirectory()
													+ "/"
													+ TinInfo.bundleID()
													+ "/" + keyConver(imagurl));

											if (file.exists()) {
												Bitmap bitmap = BitmapFactory
														.decodeFile(file
																.getAbsolutePath());
												// A cached file that does not decode is deleted and
												// fetched again.
												if (bitmap == null) {
													file.delete();
													DownFile(imagurl);
												} else {
													show(new BitmapDrawable(bitmap));
												}

											} else {
												DownFile(imagurl);
											}

										}

									}

								}

							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							Log.d("test", "onFailure");
						}

					});
		}

	}
	
	private static String keyConver(String orgKey) {

		char[] unsafeChars = { '*', '/', '\\', '"', ':', '?', '!', '<', '>' };
		for (int i = 0; i < unsafeChars.length; i++) {
			orgKey = orgKey.replace(unsafeChars[i], '&');
		}
		return orgKey;
	}
	/**
	 * The button stays in the layout; showInView makes it visible again without another request.
	 */
	public static void hide() {
		if (button != null) {
			button.setVisibility(View.GONE);
		}
	}

}
