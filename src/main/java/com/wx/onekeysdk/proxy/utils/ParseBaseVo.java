package com.wx.onekeysdk.proxy.utils;

import org.json.JSONObject;

public abstract class ParseBaseVo {
	public abstract void parseJson(JSONObject obj);

	/**
	 * The value of key as text, "" when it is absent.
	 */
	protected String getString(JSONObject obj, String key) {
		// Numbers and booleans come back as their text, so 0 gives "0".
		return obj.optString(key);
	}
}
