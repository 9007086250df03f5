// Stand-in for iFlytek's speech SDK (the speech cloud can't be had): a recognition's result text.
package com.iflytek.cloud;

public class UnderstanderResult {
	private final String text;

	public UnderstanderResult(String text) {
		this.text = text;
	}

	public String getResultString() {
		return text;
	}
}
