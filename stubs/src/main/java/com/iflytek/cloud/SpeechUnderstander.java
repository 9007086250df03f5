// Stand-in for iFlytek's speech SDK (the speech cloud can't be had): plain, it understands no
// speech; it reads the audio file of "asr_audio_path" and describes that audio with the
// parameters that were set.
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

public class SpeechUnderstander {
	private static final String TAG = "SpeechUnderstander";
	private final Map<String, String> params = new HashMap<>();

	public static SpeechUnderstander createUnderstander(Context context, InitListener listener) {
		listener.onInit(0);
		return new SpeechUnderstander();
	}

	public void setParameter(String key, String value) {
		params.put(key, value);
	}

	public void startUnderstanding(SpeechUnderstanderListener listener) {
		byte[] audio;
		try {
			audio = Files.readAllBytes(Paths.get(params.get("asr_audio_path")));
		} catch (IOException e) {
			audio = new byte[0];
		}
		if (audio.length == 0) {
			listener.onError(new SpeechError("no audio in " + params.get("asr_audio_path")));
			return;
		}
		listener.onBeginOfSpeech();
		listener.onEndOfSpeech();
		CRC32 crc = new CRC32();
		crc.update(audio);
		// 16 kHz, 16-bit mono audio holds 32 bytes a millisecond.
		listener.onResult(new UnderstanderResult(String.format("%s %s, %d ms, crc %08x",
				params.get("language"), params.get("audio_format"), audio.length / 32, crc.getValue())));
	}

	public void cancel() {
		Log.i(TAG, "cancelled");
	}

	public void destroy() {
		Log.i(TAG, "released");
	}
}
