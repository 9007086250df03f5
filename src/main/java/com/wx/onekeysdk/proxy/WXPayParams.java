/*
 * Immutable order data that HttpUtils.getPayInfoRequest reads. HttpUtilsTest shows amount sent as
 * text, for example 600 as "600", and appExt sent only when it is non-empty.
 */
package com.wx.onekeysdk.proxy;

public class WXPayParams {
	private final int amount;
	private final String gameOrderId;
	private final String appExtInfo;
	private final String callBackUrl;

	public WXPayParams(int amount, String gameOrderId, String appExtInfo, String callBackUrl) {
		this.amount = amount;
		this.gameOrderId = gameOrderId;
		this.appExtInfo = appExtInfo;
		this.callBackUrl = callBackUrl;
	}

	public int getAmount() {
		return amount;
	}

	public String getGameOrderId() {
		return gameOrderId;
	}

	/**
	 * The game's own info for the order, which the server hands back with it.
	 */
	public String getCustomParam() {
		// Returns the same value as getAppExtInfo; both read appExtInfo.
		return appExtInfo;
	}

	public String getAppExtInfo() {
		return appExtInfo;
	}

	public String getCallBackUrl() {
		return callBackUrl;
	}
}
