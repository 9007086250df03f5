package com.wx.onekeysdk.proxy.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON object whose keys keep the order they were added in.
 */
public class JsonGenerator {
	private final JSONObject json = new JSONObject();

	public void add(String key, String value) {
		try {
			// A null value removes the key instead of storing it.
			json.put(key, value);
		} catch (JSONException e) {
			// Rethrown unchecked, so callers of add() need no try block.
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * The text that another generator carries as a string value; add() escapes it there, so the
	 * receiver reads back exactly toString() and can check a digest over it.
	 */
	public String toInnerString() {
		return toString();
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
