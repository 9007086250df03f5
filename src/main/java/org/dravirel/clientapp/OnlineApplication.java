/*
 * Application subclass whose onCreate runs the base SDK application setup, then logs startup.
 */
package org.dravirel.clientapp;

import android.util.Log;

import com.wx.onekeysdk.proxy.WXApplication;

public class OnlineApplication extends WXApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("OnlineApplication", "OnlineApplication onCreate");
	}
}
