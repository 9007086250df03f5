/*
 * Turns a reply's text into a ResponseResultVO; WX_UserInfoParser reads V5 replies this way.
 */
package com.wx.onekeysdk.proxy.utils;

public interface IJsonParse {
	ResponseResultVO parseJesonByUrl(String json);
}
