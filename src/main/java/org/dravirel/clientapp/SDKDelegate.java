/*
 * Connects the game's string-named calls to a channel SDK proxy. callMethodCallback and
 * callMethodBool dispatch on method_name, post the SDK work to the UI thread and return at once.
 * Outcomes come back to native code through Cocos2dxSDKHelper responses keyed by the same name.
 * Init must run first, because every branch uses mActivity. The OBBSupport call initializes the
 * SDK, registers mUserListener, which turns login and logout events into responses, and sets
 * initSdk, which the activity checks before forwarding lifecycle events.
 */
package org.dravirel.clientapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.wx.onekeysdk.proxy.PayCallBack;
import com.wx.onekeysdk.proxy.WXExitCallback;
import com.wx.onekeysdk.proxy.WXUser;
import com.wx.onekeysdk.proxy.WX_GameProxy;
import com.wx.onekeysdk.proxy.WX_UserListener;
import com.wx.onekeysdk.proxy.utils.MLog;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.cocos2dx.lib.SDKProtocal;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKDelegate implements SDKProtocal {
	private static final String TAG = "SDKDelegate";  
    private Cocos2dxActivity mActivity; 
	private WXUser mUser;
	/**
	 * Boxed flag read by the activity's lifecycle callbacks; it becomes true on the UI thread only
	 * after SDK setup in the OBBSupport branch succeeds.
	 */
	Boolean initSdk = false;
	
	public void Init(Cocos2dxActivity activity) {
		mActivity = activity;		
	}
	
	/**
	 * Unknown names are ignored and SDKInit only logs. The LoginRequest result is not returned
	 * here; it reaches native code through mUserListener, which is registered on the SDK only once
	 * OBBSupport has run.
	 */
	public void callMethodCallback(String method_name, String methon_param) {
		Log.i(TAG, "callMethodCallback:" + method_name);
		
		if(method_name.equals("LoginRequest")) {
			Log.i(TAG, "LoginRequest Start!");	
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					WX_GameProxy.getInstance().login(mActivity, "login");
				}
			});
		}
		else if (method_name.equals("SDKInit")) {
			Log.i(TAG, "SDKInit Start!");	
		}
		else if (method_name.equals("SDKExit")) {
			Log.i(TAG, "SDKExit Start!");	
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					doExit();
				}
			});
		}
		else if (method_name.equals("SubmitExtendData")) {
			Log.i(TAG, "SubmitExtendData Start!");	
			// Copied to a final local so the Runnable can capture it.
			final String param_data = methon_param;
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					doSetExtData(param_data);
				}
			});

		}
		else if (method_name.equals("PayRequest")) {
			Log.i(TAG, "PayRequest Start!");
			Log.i(TAG, "PayRequest Param: " + methon_param);
			
			final String param_data = methon_param;
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject jsonObj = new JSONObject(param_data);
						// A negative amount or any missing key (getLong or getString throwing)
						// answers PayRequest with param error. The cast to int keeps the low 32
						// bits, so amounts beyond int range wrap.
						long money = jsonObj.getLong("money");
						if(money < 0)
						{
							Cocos2dxSDKHelper.nativeSDKCallMethodResp("PayRequest", "param error");
							return;
						}
						String gameOrderId = jsonObj.getString("order_num");
						String appExtInfo = jsonObj.getString("order_num");
						String callBackUrl = jsonObj.getString("notify_url");

						WX_GameProxy.getInstance().startPay(mActivity,
								(int) money, gameOrderId, appExtInfo, callBackUrl, new PayCallBack() {

							@Override
							public void onPayCallback(int retCode, String paramString) {
								if (retCode == 0) {
									// 支付成功

									Log.d("SDKDelegate", "支付成功");
								} else if (retCode == -1) {
									// 支付取消
									Log.d("SDKDelegate", "支付取消");
								} else if (retCode == -2) {
									// 支付进行中
									Log.d("SDKDelegate", "支付进行中");
								} else {
									// 支付失败
									Log.d("SDKDelegate", "支付失败");
								}
							}
						});


					} catch (Exception e) {
						e.printStackTrace();
						Cocos2dxSDKHelper.nativeSDKCallMethodResp("PayRequest", "param error");
					}
				}
			});
		}
	}
	
	private void doExit() {

		WX_GameProxy.getInstance().exit(mActivity, new WXExitCallback() {

			@Override
			public void onNo3rdExiterProvide() {//渠道没实现退出接口
				// Builds a local confirm dialog: its negative button exits, and its neutral button
				// only closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setMessage("确认退出吗？")
						.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Same exit sequence as onExit: release the SDK, finish
										// the activity, then end the whole process so nothing
										// keeps running after finish.
										WX_GameProxy.getInstance()
												.applicationDestroy(mActivity);
										mActivity.finish();
										android.os.Process.killProcess(android.os.Process.myPid());
									}
								})
						.setNeutralButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
				builder.create().show();
			}

			@Override
			public void onExit() {//渠道已经实现退出接口
				WX_GameProxy.getInstance().applicationDestroy(mActivity);
				mActivity.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}

		});
	}
	
	/**
	 * Copies eleven fields as strings into a fresh object; getString coerces numbers. If any key
	 * is missing, getString throws and nothing is submitted; only the stack trace is printed.
	 */
	private void doSetExtData(String param_data) {
		try {
			JSONObject jsonObj = new JSONObject(param_data);
			
			Map<String, String> datas = new HashMap<>();
			datas.put("_id", jsonObj.getString("_id"));
			datas.put("roleId", jsonObj.getString("roleId"));
			datas.put("roleName", jsonObj.getString("roleName"));
			datas.put("roleLevel", jsonObj.getString("roleLevel"));
			datas.put("zoneId", jsonObj.getString("zoneId"));
			datas.put("zoneName", jsonObj.getString("zoneName"));
			datas.put("balance", jsonObj.getString("balance"));
			datas.put("vip", jsonObj.getString("vip"));
			datas.put("partyName", jsonObj.getString("partyName"));
			datas.put("roleCTime", jsonObj.getString("roleCTime"));
			datas.put("roleLevelMTime", jsonObj.getString("roleLevelMTime"));

			JSONObject obj = new JSONObject(datas);
			Log.d(TAG, "doSetExtData:" + obj.toString());

			WX_GameProxy.getInstance().setExtData(mActivity, obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * OBBSupport starts SDK setup on the UI thread, and this method returns false at once, before
	 * setup runs. If setup throws, initSdk stays false. Other names do nothing.
	 */
	public boolean callMethodBool(String method_name, String methon_param) {

		if(method_name.equals("OBBSupport")) {
			Log.e(TAG, "OBBSupport-----------------");
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					try {

						WX_GameProxy.getInstance().applicationInit(mActivity);
						WX_GameProxy.getInstance().onCreate(mActivity);
						WX_GameProxy.getInstance().setUserListener(mActivity, mUserListener);

						initSdk = true;

						MLog.isDebug = true;

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		return false;
	}

	public float callMethodFloat(String method_name, String methon_param) {
		return 0f;
	}

	public int callMethodInt(String method_name, String methon_param) {
		return 0;
	}

	/**
	 * GeTuiCID returns the static id held by clientapp, which is empty until something assigns it;
	 * any other name gives an empty string.
	 */
	public String callMethodString(String method_name, String methon_param) {
		if(method_name.equals("GeTuiCID")) {
			return clientapp.getuiCID;
		}	
		
		return "";
	}
	
	private WX_UserListener mUserListener = new WX_UserListener(){
		@Override
		public void onLogout(Object param) {//注销登录
			mUser=null;
			Log.d(TAG,"已成功登出");

			// Logout is reported through the register response under LoginOut, while login results
			// use the method response.
			Cocos2dxSDKHelper.nativeSDKCallRegisterResp("LoginOut", "");
		}

		@Override
		public void onLoginSuccess(WXUser wxuser, Object param) {//登陆成功
			mUser=wxuser;
			Log.d(TAG, "渠道username: "+mUser.getChannelUserName()+ "\n"
					+ "v5_uid:"+mUser.getUserId()+"\n"
					+ "渠道用户id:: "+mUser.getChannelUserId());

			// The success reply carries userId, token, the channel user id as produceCode, and ret
			// 0. A failing put is only logged, and the partly filled object is still sent.
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("userId", mUser.getUserId());
				jsonObj.put("token",  mUser.getToken());
				jsonObj.put("produceCode",  mUser.getChannelUserId());
				jsonObj.put("ret", 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Cocos2dxSDKHelper.nativeSDKCallMethodResp("LoginRequest", jsonObj.toString());

		}

		@Override
		public void onLoginFailed(String message, Object param) {//登陆失败
			Log.d(TAG,"登陆失败");
			Cocos2dxSDKHelper.nativeSDKCallMethodResp("LoginRequest", "{\"ret\":1}");
		}
	};
};
