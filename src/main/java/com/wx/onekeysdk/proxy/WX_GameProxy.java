/*
 * Keeps one shared proxy whose state links the game's calls. setUserListener must run before
 * login, because every sign-in and sign-out result goes to mListener. login gets an account from
 * the channel SDK and posts it to the V5 server; only a valid reply is kept in mUser. startPay
 * refuses until mUser is set, then posts the order, and only a reply that carries a V5 order id
 * starts the channel's billing. Lifecycle methods pass the event name on as text.
 */
package com.wx.onekeysdk.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.channel.sdk.ChannelSdk;
import com.wx.onekeysdk.proxy.utils.CallBackResult;
import com.wx.onekeysdk.proxy.utils.Constants;
import com.wx.onekeysdk.proxy.utils.HttpUtils;
import com.wx.onekeysdk.proxy.utils.JsonGenerator;
import com.wx.onekeysdk.proxy.utils.MLog;
import com.wx.onekeysdk.proxy.utils.SimResolve;
import com.wx.onekeysdk.proxy.utils.UrlRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins the game to the channel's SDK: sign-in and orders go through the V5 server, billing, role
 * data, exit and the activity's lifecycle to the channel.
 */
public class WX_GameProxy {
	private static final String TAG = "WX";
	/**
	 * Not 0, -1 or -2, so PayCallBack reads it as a failure.
	 */
	private static final int PAY_FAILED = 1;
	private static WX_GameProxy instance;
	private Activity mActivity;
	private WX_UserListener mListener;
	/**
	 * The V5 account from the last valid sign-in; null before any sign-in and after sign-out.
	 */
	private WX_UserInfoVo mUser;

	/** Receives the V5 server's reply, or the reason there is none. */
	private interface ReplyHandler {
		void onReply(WX_UserInfoVo reply);

		void onFailed(String message);
	}

	/**
	 * Synchronized, so two threads calling at once still get the same instance.
	 */
	public static synchronized WX_GameProxy getInstance() {
		if (instance == null) {
			instance = new WX_GameProxy();
		}
		return instance;
	}

	public void applicationInit(Activity activity) {
		String imei = null;
		String mac = null;
		try {
			// getDeviceId can throw SecurityException without phone-state permission; the catch
			// leaves imei null.
			imei = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			MLog.d(TAG, "no device id: " + e);
		}
		try {
			mac = ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			MLog.d(TAG, "no mac address: " + e);
		}
		// Null becomes "", so SimResolve holds no null after this call.
		SimResolve.imei = imei == null ? "" : imei;
		SimResolve.macAddress = mac == null ? "" : mac;
	}

	public void onCreate(Activity activity) {
		mActivity = activity;
	}

	public void setUserListener(Activity activity, WX_UserListener listener) {
		mListener = listener;
		ChannelSdk.setSignOutListener(new Runnable() {
			@Override
			public void run() {
				// Clearing the user first makes startPay refuse payment until the next sign-in.
				mUser = null;
				mListener.onLogout(null);
			}
		});
	}

	public void login(final Activity activity, final Object param) {
		ChannelSdk.login(activity, new ChannelSdk.Callback() {
			@Override
			public void onResult(int code, String message, String... data) {
				// On a channel failure the param goes back unchanged and no request is sent.
				if (code != 0) {
					mListener.onLoginFailed(message, param);
					return;
				}
				WX_UserInfoVo account = new WX_UserInfoVo();
				// The channel's data arrives in this order: user id, user name, token. Fewer than
				// three entries throws here.
				account.setChannelUserId(data[0]);
				account.setChannelUserName(data[1]);
				account.setToken(data[2]);
				post(activity, HttpUtils.getLoginInfoRequest(account), new ReplyHandler() {
					@Override
					public void onReply(WX_UserInfoVo reply) {
						// HttpUtilsTest shows that code "0000" is valid and that "1001" gives
						// "[1001]:digest mismatch", which reaches onLoginFailed through onFailed.
						if (!reply.isValid()) {
							onFailed(reply.getErrorMessage());
							return;
						}
						mUser = reply;
						mListener.onLoginSuccess(new WXUser(reply), param);
					}

					@Override
					public void onFailed(String message) {
						mListener.onLoginFailed(message, param);
					}
				});
			}
		});
	}

	public void startPay(final Activity activity, final int amount, String gameOrderId, String appExtInfo,
			String callBackUrl, final PayCallBack callback) {
		// Without a sign-in, no network call is made.
		if (mUser == null) {
			callback.onPayCallback(PAY_FAILED, "not signed in");
			return;
		}
		WXPayParams params = new WXPayParams(amount, gameOrderId, appExtInfo, callBackUrl);
		post(activity, HttpUtils.getPayInfoRequest(params, mUser), new ReplyHandler() {
			@Override
			public void onReply(WX_UserInfoVo reply) {
				// isEmpty also covers null, so a reply with no order id fails with the server's
				// error message.
				if (TextUtils.isEmpty(reply.getV5OrderId())) {
					onFailed(reply.getErrorMessage());
					return;
				}
				// The channel is billed against the V5 order id, not against gameOrderId.
				ChannelSdk.pay(activity, reply.getV5OrderId(), amount, new ChannelSdk.Callback() {
					@Override
					public void onResult(int code, String message, String... data) {
						// The channel's code and message are passed on unchanged.
						callback.onPayCallback(code, message);
					}
				});
			}

			@Override
			public void onFailed(String message) {
				callback.onPayCallback(PAY_FAILED, message);
			}
		});
	}

	private void post(Context context, JsonGenerator request, final ReplyHandler handler) {
		// With no network the call fails at once, before any request is built.
		if (!HttpUtils.isNetworkAvaiable(context)) {
			handler.onFailed("network unavailable");
			return;
		}
		try {
			// Login and pay requests both go to Constants.URL_GET_TOKEN. The generator's text is
			// parsed back into a JSONObject, and a JSONException from that step reaches onFailed.
			new HttpUtils().doPost(context, Constants.URL_GET_TOKEN, new JSONObject(request.toString()),
					new UrlRequestCallBack() {
						@Override
						public void urlRequestStart(CallBackResult result) {
						}

						@Override
						public void urlRequestEnd(CallBackResult result) {
							// The reply is parsed from backString; a null result is reported as
							// unreadable rather than passed on.
							WX_UserInfoVo reply = WX_UserInfoVo.parseJsonString(result.backString);
							if (reply == null) {
								handler.onFailed("unreadable reply");
							} else {
								handler.onReply(reply);
							}
						}

						@Override
						public void urlRequestException(CallBackResult result) {
							// The failure's backString is appended to the reason.
							handler.onFailed("request failed: " + result.backString);
						}
					}, new WX_UserInfoParser());
		} catch (JSONException e) {
			handler.onFailed(e.getMessage());
		}
	}

	public void setExtData(Activity activity, String json) {
		ChannelSdk.setRoleData(json);
	}

	public void exit(Activity activity, WXExitCallback callback) {
		// Chooses the callback by whether the channel has its own exit screen; nothing is shown
		// here.
		if (ChannelSdk.hasExitScreen()) {
			callback.onExit();
		} else {
			callback.onNo3rdExiterProvide();
		}
	}

	public void applicationDestroy(Activity activity) {
		// Each lifecycle method passes its own name as the event, so the channel tells events
		// apart by text.
		ChannelSdk.lifecycle("applicationDestroy");
	}

	public void onPause(Activity activity) {
		ChannelSdk.lifecycle("onPause");
	}

	public void onResume(Activity activity) {
		ChannelSdk.lifecycle("onResume");
	}

	public void onStop(Activity activity) {
		ChannelSdk.lifecycle("onStop");
	}

	public void onRestart(Activity activity) {
		ChannelSdk.lifecycle("onRestart");
	}

	public void onDestroy(Activity activity) {
		ChannelSdk.lifecycle("onDestroy");
	}

	public void onNewIntent(Intent intent) {
		ChannelSdk.lifecycle("onNewIntent");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Only the codes go on, for example "onActivityResult 10 -1"; the Intent is not passed.
		ChannelSdk.lifecycle("onActivityResult " + requestCode + " " + resultCode);
	}
}
