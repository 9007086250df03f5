/*
 * Holds one request's outcome; WX_GameProxy.post reads backString, and HttpUtilsTest expects tag
 * -1 on failure.
 */
package com.wx.onekeysdk.proxy.utils;

public class CallBackResult {
	public int tag;
	public String url;
	public String param;
	public Object obj;
	public String backString;
}
