package com.wx.onekeysdk.proxy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Random;

public class WXUtils {
	private static final Random RANDOM = new Random();

	/**
	 * The application's meta-data value as text (aapt stores a value such as 5000 as a number), or
	 * null when it is absent.
	 */
	public static String getManifestMeta(Context context, String name) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Missing meta-data and a missing key both give null.
			Object value = meta == null ? null : meta.get(name);
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getV5Channel(Context context) {
		return getManifestMeta(context, "WX_ONEKEY_CHANNEL_CODE");
	}

	public static String getV5Appid(Context context) {
		return getManifestMeta(context, "WX_ONEKEY_V5APPID");
	}

	/**
	 * Four random digits, which a date pattern takes as literal text.
	 */
	public static String createRandomText() {
		// nextInt(9000) gives 0..8999, so the result is 1000..9999, always four digits.
		return String.valueOf(1000 + RANDOM.nextInt(9000));
	}
}
