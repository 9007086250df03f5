package com.wx.onekeysdk.proxy;

/**
 * WX_GameProxy.exit calls exactly one of these, on the calling thread.
 */
public interface WXExitCallback {
	/** The channel has no exit screen: the game asks the player itself. */
	void onNo3rdExiterProvide();

	/** The player confirmed on the channel's own exit screen. */
	void onExit();
}
