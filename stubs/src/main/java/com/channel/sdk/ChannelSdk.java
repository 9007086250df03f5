// Stand-in for the channel's own SDK (sign-in, billing, exit screen, role data, lifecycle), which
// is not part of this project: plain, on the device alone.
package com.channel.sdk;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public final class ChannelSdk {
	private static final String TAG = "ChannelSdk";
	private static boolean paid;
	private static Runnable signOutListener;
	/** The role data the game gave last. */
	public static String roleData;

	public interface Callback {
		/** code 0 with the data, or another code with a message. */
		void onResult(int code, String message, String... data);
	}

	/**
	 * Signs in with the device's account: data is {userId, userName, token}, the token fresh each
	 * time; fails when the device has no id.
	 */
	public static void login(Context context, Callback callback) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(id)) {
			callback.onResult(1, "no account on this device");
			return;
		}
		Log.d(TAG, "signed in: " + id);
		callback.onResult(0, null, id, "player_" + id, UUID.randomUUID().toString());
	}

	/** Billing: the player does not pay here, unless a test set it paid. */
	public static void pay(Context context, String orderId, int amount, Callback callback) {
		Log.d(TAG, "pay " + amount + " for order " + orderId + ": " + (paid ? "paid" : "unpaid"));
		callback.onResult(paid ? 0 : -1, paid ? "paid" : "unpaid");
	}

	/** For tests only. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public static boolean hasExitScreen() {
		return false;
	}

	public static void setRoleData(String json) {
		roleData = json;
		Log.d(TAG, "role data: " + json);
	}

	public static void lifecycle(String event) {
		Log.d(TAG, event);
	}

	public static void setSignOutListener(Runnable listener) {
		signOutListener = listener;
	}

	/** Signs the player out, as the channel's own screen would. */
	public static void signOut() {
		Log.d(TAG, "signed out");
		if (signOutListener != null) {
			signOutListener.run();
		}
	}
}
