/*
 * WX_GameProxy reports here. Sign-in results hand back the login param unchanged, and sign-out
 * passes null.
 */
package com.wx.onekeysdk.proxy;

public interface WX_UserListener {
	void onLoginSuccess(WXUser user, Object param);

	void onLoginFailed(String message, Object param);

	void onLogout(Object param);
}
