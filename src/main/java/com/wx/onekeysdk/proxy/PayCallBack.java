package com.wx.onekeysdk.proxy;

/**
 * retCode: 0 paid, -1 cancelled, -2 pending, any other value failed.
 */
public interface PayCallBack {
	/**
	 * WX_GameProxy passes the channel's code through and uses 1 for its own failures.
	 */
	void onPayCallback(int retCode, String message);
}
