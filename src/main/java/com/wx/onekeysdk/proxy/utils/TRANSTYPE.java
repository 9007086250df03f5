package com.wx.onekeysdk.proxy.utils;

/**
 * Transaction kinds whose enum names, through toString, fill the transType field of request
 * envelopes.
 */
public enum TRANSTYPE {
	CREATE_USER,
	CREATE_ORDER,
	PAY_NOTIFY,
	REPORT_EXCEPTION	
}
