/*
 * Sets up channel settings once, when the application starts. The channel name and app id are read
 * through WXUtils; if a read throws or returns an empty value, the code falls back to "TEST" and
 * "5000". Both values are then copied into the static Constants fields, and the per-channel config
 * file name is derived from the channel.
 */
package com.wx.onekeysdk.proxy;

import android.app.Application;
import android.text.TextUtils;

import com.wx.onekeysdk.proxy.utils.Constants;
import com.wx.onekeysdk.proxy.utils.MLog;

public class WXApplication extends Application {
	
	private static final String TAG="WX";
	private String channelName;
	private String V5Appid;
	@Override
	public void onCreate() {
		super.onCreate();
		try {
			channelName = WXUtils.getV5Channel(getApplicationContext());
		} catch (Exception e) {
			channelName = "TEST";
		}
		try {
			V5Appid = WXUtils.getV5Appid(getApplicationContext());
		} catch (Exception e) {
			V5Appid = "5000";
		}
		if (TextUtils.isEmpty(channelName)) {
			channelName = "TEST";
		}
		if (TextUtils.isEmpty(V5Appid)) {
			V5Appid = "5000";
		}
		Constants.V5ChannelName = channelName;
		Constants.V5Appid = V5Appid;
		// For example, a channel of "TEST" gives "wx_onekey_config_TEST.json", so the name follows
		// whatever fallback was applied above.
		Constants.V5_CONFIG_FILENAME = "wx_onekey_config_"+channelName+".json";
		MLog.d(TAG, "channelName--->"+channelName+",V5Appid--->"+V5Appid);
		
		if (TextUtils.isEmpty(channelName)) {
			MLog.d(TAG, "请在AndroidManifest.xml文件中配置渠道信息(WX_ONEKEY_CHANNEL_CODE)");
		}
		if (TextUtils.isEmpty(V5Appid)) {
			MLog.d(TAG, "请在AndroidManifest.xml文件中配置渠道信息(WX_ONEKEY_V5APPID)");
		}

	}
}
