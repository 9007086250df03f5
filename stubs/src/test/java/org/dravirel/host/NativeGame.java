// Stand-in for the native game (libgame.so), which is not part of this project: Robolectric
// shadows of the native methods through which the Java side answers the game. They keep what the
// game gets, in order.
package org.dravirel.host;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.cocos2dx.lib.Cocos2dxVoiceRecognition;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class NativeGame {
	public static final List<String> received = new CopyOnWriteArrayList<>();

	@Implements(Cocos2dxSDKHelper.class)
	public static class SDKHelper {
		@Implementation
		protected static void nativeSDKCallMethodResp(String method, String result) {
			received.add("MethodResp " + method + " " + result);
		}

		@Implementation
		protected static void nativeSDKCallRegisterResp(String method, String result) {
			received.add("RegisterResp " + method + " " + result);
		}
	}

	@Implements(Cocos2dxVoiceRecognition.class)
	public static class Voice {
		@Implementation
		protected static void nativeRecognitionState(int state, String text) {
			received.add("RecognitionState " + state + " " + text);
		}
	}
}
