/*
 * Immutable app id, app key and channel id passed to Init; MobileAnimation needs the id and
 * channel to be non-null, and the other shown adapters ignore the object.
 */
package com.zenririo.mobile_billing.model;

/**
 * 初试化参数数据模型类(造型类)
 * 
 */
public class TinMoblieBillingInit {
	private final String mAPPID;
	private final String mAPPKEY;
	private final String mChannelId;

	public TinMoblieBillingInit(String aPPID, String aPPKEY, String channelId) {
		super();
		this.mAPPID = aPPID;
		this.mAPPKEY = aPPKEY;
		this.mChannelId = channelId;
	}

	public String getAPPID() {
		return this.mAPPID;
	}

	public String getAPPKEY() {
		return this.mAPPKEY;
	}

	public String getChannelId() {
		return this.mChannelId;
	}
}
