// Stand-in for iFlytek's speech SDK (the speech cloud can't be had): plain, no account to set up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
