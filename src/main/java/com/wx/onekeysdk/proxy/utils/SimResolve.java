package com.wx.onekeysdk.proxy.utils;

/**
 * Device identifiers sent with the sign-in request; WX_GameProxy.applicationInit fills them.
 */
public class SimResolve {
	/**
	 * applicationInit also stores "" for an identifier it cannot read.
	 */
	public static String imei = "";
	public static String macAddress = "";
}
