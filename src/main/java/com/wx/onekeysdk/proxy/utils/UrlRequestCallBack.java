/*
 * Receives one request's start, its end with the reply, or its failure; WX_GameProxy.post leaves
 * the start hook empty.
 */
package com.wx.onekeysdk.proxy.utils;

public interface UrlRequestCallBack {
	void urlRequestStart(CallBackResult result);

	void urlRequestEnd(CallBackResult result);

	void urlRequestException(CallBackResult result);
}
