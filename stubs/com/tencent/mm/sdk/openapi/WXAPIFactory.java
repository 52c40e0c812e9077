// Stand-in for the WeChat SDK's WXAPIFactory: its IWXAPI keeps what it is sent instead of
// talking to WeChat, so a run can read it back.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

public class WXAPIFactory {
	/** The last request any IWXAPI was asked to send. */
	public static SendMessageToWX.Req s_lastReq = null;
	/** The app id of the last registerApp call. */
	public static String s_registeredAppId = null;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				s_registeredAppId = id;
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				s_lastReq = req;
				return true;
			}
		};
	}
}
