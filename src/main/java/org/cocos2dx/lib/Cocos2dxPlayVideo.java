package org.cocos2dx.lib;

import android.app.Activity;

/**
 * The game's video player; it plays in the activity that it is handed.
 */
public class Cocos2dxPlayVideo {
	private static Cocos2dxPlayVideo sInstance;
	private static Activity sActivity;

	public static synchronized Cocos2dxPlayVideo shareInstance() {
		if (sInstance == null) {
			sInstance = new Cocos2dxPlayVideo();
		}
		return sInstance;
	}

	public static void SetActivity(Activity activity) {
		// Static, so one activity is shared by every caller until it is set again.
		sActivity = activity;
	}
}
