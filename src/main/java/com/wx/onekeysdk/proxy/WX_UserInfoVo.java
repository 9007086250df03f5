/*
 * Holds the user and order fields returned by the server. parseJsonString is the entry point: a
 * "0000" code hands the whole text to WX_UserInfoParser and adopts its result, while any other
 * code yields a bare instance carrying only "[code]:message". Every field starts as an empty
 * string. isValid treats a non-empty userId as the sign of a successful login.
 */
package com.wx.onekeysdk.proxy;

import android.text.TextUtils;

import com.wx.onekeysdk.proxy.utils.ParseBaseVo;
import com.wx.onekeysdk.proxy.utils.ResponseResultVO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WX_UserInfoVo extends ParseBaseVo implements Serializable {

	private static final long serialVersionUID = -5447092279428340530L;
	
	private String userId = "";
	private String channelUserId = "";
	private String channelUserName = "";
	private String token = "";
	private String v5OrderId = "";
	private String gameOrderId = "";
	private String customInfo = "";
	private String errorMessage = "";
	private String balance = "";
	private String giveBalance = "";

	/**
	 * Copies same-named keys through the inherited getString. errorMessage is not read from JSON,
	 * so it keeps its previous value.
	 */
	@Override
	public void parseJson(JSONObject obj) {
		userId = getString(obj, "userId");
		channelUserId = getString(obj, "channelUserId");
		channelUserName = getString(obj, "channelUserName");
		token = getString(obj, "token");
		v5OrderId = getString(obj, "v5OrderId");
		gameOrderId = getString(obj, "gameOrderId");
		customInfo = getString(obj, "customInfo");
		balance = getString(obj, "balance");
		giveBalance = getString(obj, "giveBalance");
	}

	/**
	 * Returns null for null or empty input. For {"code":"1001","message":"bad token"} it returns
	 * an object whose errorMessage is "[1001]:bad token" and whose userId is empty, so isValid is
	 * false.
	 */
	public static WX_UserInfoVo parseJsonString(String user){
		WX_UserInfoVo userInfo = null;
		if (!TextUtils.isEmpty(user)) {
			try {
				// The instance is created before parsing so that the JSONException handler below
				// has an object to record the message on.
				userInfo = new WX_UserInfoVo();
				JSONObject jsonObj = new JSONObject(user);
				String errorCode = jsonObj.optString("code");
				if ("0000".equals(errorCode)) {
					//解析
					WX_UserInfoParser parser = new WX_UserInfoParser();
					ResponseResultVO rrv = parser.parseJesonByUrl(user);
					// This replaces the instance from above and requires the parser to place a
					// WX_UserInfoVo in rrv.obj; any other type fails this cast with a
					// ClassCastException, which the JSONException handler does not catch.
					userInfo = (WX_UserInfoVo) rrv.obj;
				} else {
					String errorMessage = jsonObj.optString("message");
					String error = "[" + errorCode + "]:"+errorMessage;
					userInfo.setErrorMessage(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Malformed text reaches this point and returns the bare instance with only the
				// exception message set.
				userInfo.setErrorMessage(e.getMessage());
			}
		}
		return userInfo;
	}
	
	/**
	 * Only userId is checked; the token and channel fields play no part.
	 */
	public boolean isValid() {
		return !TextUtils.isEmpty(userId);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public void setChannelUserId(String channelUserId) {
		this.channelUserId = channelUserId;
	}

	public String getChannelUserName() {
		return channelUserName;
	}

	public void setChannelUserName(String channelUserName) {
		this.channelUserName = channelUserName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getV5OrderId() {
		return v5OrderId;
	}

	public void setV5OrderId(String v5OrderId) {
		this.v5OrderId = v5OrderId;
	}

	public String getGameOrderId() {
		return gameOrderId;
	}

	public void setGameOrderId(String gameOrderId) {
		this.gameOrderId = gameOrderId;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getCustomInfo() {
		return customInfo;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}
	
	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
	
	public String getGiveBalance() {
		return giveBalance;
	}

	public void setGiveBalance(String giveBalance) {
		this.giveBalance = giveBalance;
	}

	@Override
	public String toString() {
		return "WX_UserInfoVo [userId=" + userId + ", channelUserId="
				+ channelUserId + ", channelUserName=" + channelUserName
				+ ", token=" + token + ", v5OrderId=" + v5OrderId
				+ ", gameOrderId=" + gameOrderId + ", customInfo=" + customInfo + ","
				+ " errorMessage=" + errorMessage + ", balance="+balance+", giveBalance="+giveBalance+"]";
	}
	

	
	
}
