package org.cocos2dx.lib;

/**
 * Bridge between the native game and the SDK delegate: the static callMethod* entry points are
 * called by the game, the native methods answer it.
 */
public class Cocos2dxSDKHelper {
	private static SDKProtocal sDelegate;

	/**
	 * Must run before any callMethod* call, since each of them goes straight to sDelegate.
	 */
	public static void Init(SDKProtocal delegate) {
		sDelegate = delegate;
	}

	public static void callMethodCallback(String method_name, String methon_param) {
		sDelegate.callMethodCallback(method_name, methon_param);
	}

	public static boolean callMethodBool(String method_name, String methon_param) {
		return sDelegate.callMethodBool(method_name, methon_param);
	}

	public static float callMethodFloat(String method_name, String methon_param) {
		return sDelegate.callMethodFloat(method_name, methon_param);
	}

	public static int callMethodInt(String method_name, String methon_param) {
		return sDelegate.callMethodInt(method_name, methon_param);
	}

	public static String callMethodString(String method_name, String methon_param) {
		return sDelegate.callMethodString(method_name, methon_param);
	}

	/**
	 * Implemented in native code; the native library that provides these must be loaded before
	 * they are called.
	 */
	public static native void nativeSDKCallMethodResp(String method_name, String result);

	public static native void nativeSDKCallRegisterResp(String method_name, String result);
}
