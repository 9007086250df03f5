// Stand-in for iFlytek's speech SDK (the speech cloud can't be had): a failed recognition.
package com.iflytek.cloud;

public class SpeechError extends Exception {
	public SpeechError(String description) {
		super(description);
	}
}
