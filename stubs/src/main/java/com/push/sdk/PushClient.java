// Stand-in for the push service's client SDK: plain, it registers at once and gives a client id
// computed from the app's package and the device id.
package com.push.sdk;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class PushClient {
	/** Registers this app and device, and returns its client id. */
	public static String register(Context context) {
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String key = context.getPackageName() + "#" + device;
		return UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
	}
}
