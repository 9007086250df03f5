package com.wx.onekeysdk.proxy;

import com.wx.onekeysdk.proxy.utils.IJsonParse;
import com.wx.onekeysdk.proxy.utils.ResponseResultVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a V5 server reply into a WX_UserInfoVo; obj stays null when the reply is not JSON.
 */
public class WX_UserInfoParser implements IJsonParse {
	@Override
	public ResponseResultVO parseJesonByUrl(String json) {
		// A new result on each call, so two replies never share obj.
		ResponseResultVO rrv = new ResponseResultVO();
		try {
			WX_UserInfoVo userInfo = new WX_UserInfoVo();
			userInfo.parseJson(new JSONObject(json));
			rrv.obj = userInfo;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Never returns null, even for text that is not JSON.
		return rrv;
	}
}
