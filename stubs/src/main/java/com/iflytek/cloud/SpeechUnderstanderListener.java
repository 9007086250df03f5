// Stand-in for iFlytek's speech SDK (the speech cloud can't be had): what a recognition reports.
package com.iflytek.cloud;

import android.os.Bundle;

public interface SpeechUnderstanderListener {
	void onBeginOfSpeech();

	void onResult(UnderstanderResult result);

	void onEndOfSpeech();

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);

	void onVolumeChanged(int volume, byte[] data);
}
