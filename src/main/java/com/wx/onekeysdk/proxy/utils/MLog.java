/*
 * Writes to Log.d only while the static isDebug flag is on, and the flag starts off.
 */
package com.wx.onekeysdk.proxy.utils;

import android.util.Log;

public class MLog {
	public static boolean isDebug = false;

	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, msg);
		}
	}
}
