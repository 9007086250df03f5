/*
 * Sends JSON POST requests through one shared Volley queue and reports start, end and failure to a
 * UrlRequestCallBack, optionally running the reply through an IJsonParse. It also builds the
 * signed login and order envelopes. Each doPost stores its callback, parser and CallBackResult in
 * instance fields that the two listeners read when Volley answers. A later doPost on the same
 * instance overwrites those fields, so each instance should carry one request at a time.
 */
package com.wx.onekeysdk.proxy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.wx.onekeysdk.proxy.WXPayParams;
import com.wx.onekeysdk.proxy.WXUtils;
import com.wx.onekeysdk.proxy.WX_UserInfoVo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class HttpUtils {
	/**
	 * Static, so every instance shares one queue, created on the first doPost.
	 */
	private static RequestQueue mQueue;  
    private final static String TAG = "WX";
    private UrlRequestCallBack urlRequestCallBack = null;
    /**
     * Created only when a callback is supplied; the listeners fill in its reply fields.
     */
    private CallBackResult result;  
    private IJsonParse parse;
    private Context mContext;
    
    /**
     * Sends a JSON POST request.
     * @param context
     * @param url string url
     * @param params request body
     * @param callback result callback
     * @param parse response parser, may be null
     */
    public void doPost(Context context,String url,JSONObject params,
    		UrlRequestCallBack callback,
    		IJsonParse parse){
    	mContext = context;
    	// An empty url returns before the callback is told anything.
    	if(TextUtils.isEmpty(url)){
    		return;
    	}
    	urlRequestCallBack = callback;
    	this.parse = parse;
    	if (urlRequestCallBack != null) {
			result = new CallBackResult();
			result.tag = 0;
			result.url = url;
			// params must be non-null whenever a callback is given, since it is turned into text
			// here. tag 0 marks a normal request, and the error listener changes it to -1.
			result.param = params.toString();
			urlRequestCallBack.urlRequestStart(result);
		}
    	try {
			JsonObjectRequest jsonObjectRequest = 
					new JsonObjectRequest(Request.Method.POST,url, params,listener, errorlistener);
			MLog.d(TAG, "requestUrl="+url+"\n"+" params="+params.toString());
			if (mQueue == null) {
				// Uses the application context so that the long-lived static queue does not keep
				// the caller's context alive.
				mQueue = Volley.newRequestQueue(context.getApplicationContext());
				mQueue.start();
			}
			mQueue.add(jsonObjectRequest);
		} catch (Exception e) {
			// When building or queuing fails, only a toast is shown; a caller that already got
			// urlRequestStart receives no end or exception call.
			ToastUtils.show(mContext, "网络交互异常doPost");
		}
    }
    
    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			// With a parser, result.obj holds its ResponseResultVO; without one, it holds the raw
			// text. backString always holds the raw text.
			if (urlRequestCallBack != null) {
				if (parse != null) {
					ResponseResultVO rrv = parse.parseJesonByUrl(response.toString());
					result.obj = rrv;
				}
				else {
					result.obj = response.toString();
				}
				result.backString = response.toString();
				MLog.d(TAG, "onResponse-->result.backString="+result.backString);
				urlRequestCallBack.urlRequestEnd(result);
			}
			else {
				// Without a callback, a successful reply is dropped and only a toast appears.
				ToastUtils.show(mContext, "网络请求回调为空");
				
			}
		}
	};
	
	Response.ErrorListener errorlistener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			
			if (urlRequestCallBack != null) {
				if (urlRequestCallBack != null) {
					// The error path also reuses the shared result; backString takes the Volley
					// error message, which may be null.
					result.tag = -1;
					result.backString = error.getMessage();
					MLog.d(TAG, "onErrorResponse-->result.backString="+result.backString);
					urlRequestCallBack.urlRequestException(result);
				}
			}
		}
	};
	
	/**
	 * Checks whether a network connection is available.
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvaiable(Context context){
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// True only when an active network exists and reports itself connected.
		if(info!=null && info.isConnected()){
			return true;
		}else{
			return false;
		}
	}
    @SuppressLint("SimpleDateFormat")
	public static JsonGenerator getLoginInfoRequest(WX_UserInfoVo mUserInfoVo) {
		// The timestamp pattern is extended by WXUtils.createRandomText, and the formatted text
		// becomes messageId.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS"+WXUtils.createRandomText());
		String time = dateFormat.format(new Date());
		// The first 14 characters are the yyyyMMddHHmmss digits, so transTime drops the
		// milliseconds and the random suffix.
		String transTime = time.subSequence(0, 14).toString();
		JsonGenerator json1=new JsonGenerator();
		json1.add("partnerId",Constants.V5ONESDK_ACCOUNT);
		json1.add("messageId",time);
		json1.add("transTime", transTime);
		json1.add("transType", TRANSTYPE.CREATE_USER.toString());
		json1.add("channelType", Constants.V5ChannelName);

		JsonGenerator json_body=new JsonGenerator();
		json_body.add("isDebug", Constants.V5ONESDK_isDebug);
		json_body.add("token", mUserInfoVo.getToken());
		json_body.add("produceCode", Constants.V5Appid);
		json_body.add("channelUserId", mUserInfoVo.getChannelUserId());
		json_body.add("channelUserName",mUserInfoVo.getChannelUserName());
		json_body.add("imei", SimResolve.imei);
		json_body.add("mac", SimResolve.macAddress);
		json1.add("body", json_body.toInnerString());
		// The digest is the MD5 of account, password, transTime and the body text joined by "#".
		// Changing any of these, their order or the body fields changes the signature.
		json1.add("digest", MD5Utils.encodeString(Constants.V5ONESDK_ACCOUNT+"#"+Constants.V5ONESDK_PWD+"#"+transTime+"#"+json_body.toString(), "utf-8"));
		return json1;
	}
    
    @SuppressLint("SimpleDateFormat")
	public static JsonGenerator getPayInfoRequest(WXPayParams mPayParsms, WX_UserInfoVo mUserInfoVo) {
    			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS"+WXUtils.createRandomText());
    			String time = dateFormat.format(new Date());
    			String transTime = time.subSequence(0, 14).toString();
    			JsonGenerator json1=new JsonGenerator();
    			json1.add("partnerId",Constants.V5ONESDK_ACCOUNT);
    			json1.add("messageId",time);
    			json1.add("transTime", transTime);
    			json1.add("transType", TRANSTYPE.CREATE_ORDER.toString());
    			json1.add("channelType", Constants.V5ChannelName);
    			JsonGenerator json_body=new JsonGenerator();
    			json_body.add("isDebug", Constants.V5ONESDK_isDebug);
    			json_body.add("produceCode", Constants.V5Appid);
    			json_body.add("gameOrderId", mPayParsms.getGameOrderId());
    			json_body.add("userId", mUserInfoVo.getUserId());
    			// String.valueOf sends the amount in whatever units WXPayParams stores it.
    			json_body.add("amount", String.valueOf(mPayParsms.getAmount()));
    			json_body.add("orderTime", transTime);
    			json_body.add("customParam", mPayParsms.getCustomParam());
				// appExt is optional
				if(!TextUtils.isEmpty(mPayParsms.getAppExtInfo())){
					json_body.add("appExt", mPayParsms.getAppExtInfo());
				}else{
					MLog.d(TAG, "CP用户没有传入appExt");
				}

    			// callbackUrl is added after the optional appExt, so it stays last in the body
    			// whether or not appExt is present.
    			json_body.add("callbackUrl", mPayParsms.getCallBackUrl());
    			
    			json1.add("body", json_body.toInnerString());
    			json1.add("digest", MD5Utils.encodeString(Constants.V5ONESDK_ACCOUNT+"#"+Constants.V5ONESDK_PWD+"#"+transTime+"#"+json_body.toString(), "utf-8"));
    			return json1;
	}

}
