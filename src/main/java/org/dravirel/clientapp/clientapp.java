/*
 * Main game activity. Its static block loads the native libraries when the class initializes.
 * onCreate publishes the instance, wires the video player, starts a background service and
 * registers an SDKDelegate with Cocos2dxSDKHelper. The lifecycle callbacks forward to the SDK
 * proxy only once the delegate's initSdk is true, and the FMOD audio device follows onStart and
 * onStop.
 */
package org.dravirel.clientapp;

import android.content.Intent;
import android.os.Bundle;

import com.wx.onekeysdk.proxy.WX_GameProxy;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxPlayVideo;
import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.fmod.FMODAudioDevice;

public class clientapp extends Cocos2dxActivity {

	private FMODAudioDevice mFMODAudioDevice = new FMODAudioDevice();
	private SDKDelegate mSdkDelegate;
	/**
	 * Set in onCreate; null until the first activity is created.
	 */
	public static clientapp clientappObj;
    public static String mServicesAction="org.jieyou.clientapp.NotifitionService";
    /**
     * Returned to native code by SDKDelegate for GeTuiCID; empty until assigned.
     */
    public static String getuiCID = "";
   
    static {
    	//初始化语音引擎
		System.loadLibrary("BDVoiceRecognitionClient_V1");
		
    	System.loadLibrary("fmodex"); 		
    	System.loadLibrary("game");
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clientappObj=this;
		//初始化播放器
        Cocos2dxPlayVideo.shareInstance();
        Cocos2dxPlayVideo.SetActivity(this);

        //启动后台服务
		Intent intent=new Intent(mServicesAction).setPackage(getPackageName());
		clientappObj.startService(intent);
		
		// Created here, before any of the lifecycle callbacks below can read its initSdk.
		mSdkDelegate = new SDKDelegate();
		mSdkDelegate.Init(this);
		
		Cocos2dxSDKHelper.Init(mSdkDelegate);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//SDK
		if(mSdkDelegate.initSdk) {
			WX_GameProxy.getInstance().onPause(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//SDK
		if(mSdkDelegate.initSdk) {
			WX_GameProxy.getInstance().onResume(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//SDK
		if(mSdkDelegate.initSdk) {
			WX_GameProxy.getInstance().onDestroy(this);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//SDK
		if(mSdkDelegate.initSdk) {
			WX_GameProxy.getInstance().onNewIntent(intent);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		mFMODAudioDevice.start();
	}

	@Override
	public void onStop() {
		// 先停止音频播放，再停止游戏主循环
		mFMODAudioDevice.stop();
		super.onStop();
		//SDK
		if(mSdkDelegate.initSdk) {
			WX_GameProxy.getInstance().onStop(this);
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		//SDK
		if(mSdkDelegate.initSdk) {
			WX_GameProxy.getInstance().onRestart(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//SDK
		if(mSdkDelegate.initSdk) {
			WX_GameProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
		}
	}
}
