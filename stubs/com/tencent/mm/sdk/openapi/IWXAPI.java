// Stand-in for the WeChat SDK's IWXAPI: only the calls this project makes.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** True when the WeChat package com.tencent.mm is installed. */
	boolean isWXAppInstalled();

	/** Keeps the request as WXAPIFactory.s_lastReq instead of handing it to WeChat. */
	boolean sendReq(SendMessageToWX.Req req);
}
