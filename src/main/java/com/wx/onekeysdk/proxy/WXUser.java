package com.wx.onekeysdk.proxy;

/**
 * The signed-in player, as the V5 server registered them.
 */
public class WXUser {
	private final WX_UserInfoVo info;

	/**
	 * Every getter reads through to info, so later changes to info show here.
	 */
	public WXUser(WX_UserInfoVo info) {
		this.info = info;
	}

	public String getUserId() {
		return info.getUserId();
	}

	public String getToken() {
		return info.getToken();
	}

	public String getChannelUserId() {
		return info.getChannelUserId();
	}

	public String getChannelUserName() {
		return info.getChannelUserName();
	}
}
