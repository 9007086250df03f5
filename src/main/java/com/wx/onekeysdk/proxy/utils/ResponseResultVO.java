/*
 * Holds one parsed reply, untyped; WX_UserInfoParser leaves obj null for text that is not JSON.
 */
package com.wx.onekeysdk.proxy.utils;

public class ResponseResultVO {
	public Object obj;
}
