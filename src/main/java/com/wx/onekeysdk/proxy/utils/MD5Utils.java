package com.wx.onekeysdk.proxy.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Utils {
	/**
	 * Lowercase hex MD5 of the string's bytes in the given charset.
	 */
	public static String encodeString(String str, String charset) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(charset));
			// %032x keeps leading zeros: a digest whose first byte is 0x0f starts "0f", not "f".
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			// An unknown charset name also ends up here.
			throw new IllegalStateException(e);
		}
	}
}
