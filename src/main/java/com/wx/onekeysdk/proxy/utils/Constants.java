/*
 * Process-wide static settings: service URLs built on one host, the partner credentials used to
 * sign requests, and the channel, app id and config-file values, which stay empty until the
 * application's onCreate fills them.
 */
package com.wx.onekeysdk.proxy.utils;

public class Constants {
	public static String URL_CHECKLOGIN = "https://sdk-host.example/game_service/check_login";
	public final static String SPLASH_PIC_ASSETS = "wx_splash_pics";

	public static String V5ONESDK_ACCOUNT="YOUR_PARTNER_ID";
	public static String V5ONESDK_PWD="YOUR_PARTNER_PASSWORD";
	public static String V5ChannelName = "";
	public static String V5Appid = "";
	public static String V5_CONFIG_FILENAME="";
	/**
	 * Kept as the string "false" because it is copied into request bodies as-is.
	 */
	public static String V5ONESDK_isDebug="false";

	private static final String Weixun_URL_HOST = "https://sdk-host.example";

	public static final String URL_GET_TOKEN = Weixun_URL_HOST+"/sdk_service/process";

}
