/*
 * Wraps one shared speech-understanding session behind static methods for the native game. init
 * creates the session and fixes its parameters, and startVoiceDataRecognition points it at an
 * audio file and starts it. The listener reports back through nativeRecognitionState: 0 with the
 * result text, or 1 with an empty string on an error or a null result. Destory cancels and
 * releases the session, so init must run again before further use.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUnderstander;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.UnderstanderResult;

public class Cocos2dxVoiceRecognition {

	public static final int VOICE_STATE_START_RECORDING = 0;
	public static final int VOICE_STATE_SPEECH_START = 1;
	public static final int VOICE_STATE_SPEECH_END = 2;
	public static final int VOICE_STATE_FINISH = 3;
	public static final int VOICE_STATE_UPDATE_RESULTS = 4;
	public static final int VOICE_STATE_USER_CANCELED = 5;
	public static final int VOICE_STATE_ERROR = 6;
	
	/**
	 * Checked by the start methods; startVoiceDataRecognition runs only while it is false.
	 */
	private static boolean IsRecognition = false;

	private static SpeechUnderstander mSpeechUnderstander;
	private static SharedPreferences mSharedPreferences;
	
	public static void init(Context pContext)
	{
        // 设置你申请的应用appid
        SpeechUtility.createUtility(pContext, "appid=YOUR_APP_ID");

		// Parameters set here stay on the shared understander and apply to every later session
		// started from it.
		mSpeechUnderstander = SpeechUnderstander.createUnderstander(pContext, mSpeechUdrInitListener);
		mSpeechUnderstander.setParameter("language", "zh_cn");
		mSpeechUnderstander.setParameter("vad_bos", "4000");
		mSpeechUnderstander.setParameter("vad_eos", "1000");
		mSpeechUnderstander.setParameter("asr_ptt", "1");
		
		// 设置音频保存格式
		mSpeechUnderstander.setParameter("audio_format", "pcm");
	}
	
	//reset all
	public static void Destory()
	{
		// cancel stops any running session before destroy releases the object; the static field
		// still holds it afterwards.
		mSpeechUnderstander.cancel();
		mSpeechUnderstander.destroy();
	}
	
	public static void SampleRate8K()
	{

	}
	
	
	public static void SampleRate16K()
	{
	
	}

	
	public static void LanguageChinese()
	{
		
	}
	
	public static void LanguageCantonese()
	{
		
	}
	
	
	public static void LanguageEnglish()
	{
		
	}
	
	private static InitListener mSpeechUdrInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			
		}
	};
	
	public static void startRecognition()
	{
		if(IsRecognition)
		{

		}
	}

	
	/**
	 * Sets the audio path before starting so the session reads pFileName. Results arrive later on
	 * mSpeechUnderstanderListener, not as a return value. init must have run first, since
	 * mSpeechUnderstander is dereferenced here.
	 */
	public static void startVoiceDataRecognition(String pFileName)
	{
		if(!IsRecognition)
			{
			Log.i("voice", "---------startVoiceDataRecognition-----------:" + pFileName);
			mSpeechUnderstander.setParameter("asr_audio_path", pFileName);
			mSpeechUnderstander.startUnderstanding(mSpeechUnderstanderListener);
		}

		
	}
	
	private static SpeechUnderstanderListener mSpeechUnderstanderListener = new SpeechUnderstanderListener() {

		@Override
		public void onBeginOfSpeech() {
		}

		@Override
		public void onResult(UnderstanderResult result) {
			// A null result is treated like an error and reported as state 1 with an empty string.
			if(null!=result){
				Log.i("voice", "---------SpeechUnderstanderListener-----------:" + result.getResultString());
				nativeRecognitionState(0, result.getResultString());
			}else{
				nativeRecognitionState(1, "");
			}
		}

		@Override
		public void onEndOfSpeech() {
		}

		@Override
		public void onError(SpeechError error) {
			nativeRecognitionState(1, "");
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
		}
	}; 

	/**
	 * Implemented in native code; state 0 carries the result string and state 1 signals failure.
	 */
	private static native void nativeRecognitionState(int state, String code);
	
	private static void stopRecordThread()
	{

	}
		
	public static void speakFinishRecognition()
	{
		stopRecordThread();
	}
	
	public static void stopRecognition()
	{
		stopRecordThread();
	}
}
