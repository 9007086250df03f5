/*
 * Drives the SDK helper calls the native game makes and checks what reaches the channel SDK, the
 * V5 server on loopback and the game, whose replies collect in NativeGame.received. Each test
 * starts the server, clears the shared reply list, marks billing unpaid, sets the device id and
 * launches the game activity; the server is stopped after each test. Server round trips finish off
 * the main thread, so tests wait with V5Server.await, which idles the main looper until a
 * condition holds or ten seconds pass.
 */
package org.dravirel.clientapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.channel.sdk.ChannelSdk;
import com.wx.onekeysdk.proxy.utils.Constants;
import com.wx.onekeysdk.proxy.utils.MLog;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.dravirel.host.NativeGame;
import org.dravirel.host.V5Server;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SDKDelegateTest {
	/**
	 * Eleven role fields; the role test expects all eleven forwarded to the channel, and renames
	 * vip to show that one missing field stops the submit.
	 */
	private static final String ROLE = "{\"_id\":\"1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"7\","
			+ "\"zoneId\":\"2\",\"zoneName\":\"East\",\"balance\":\"50\",\"vip\":\"1\",\"partyName\":\"Blue\","
			+ "\"roleCTime\":\"1700000000\",\"roleLevelMTime\":\"1700000100\"}";
	private V5Server server;
	private ActivityController<clientapp> game;

	@Before
	public void start() throws Exception {
		server = V5Server.start();
		NativeGame.received.clear();
		ChannelSdk.setPaid(false);
		// The channel reads ANDROID_ID as the account, so this id becomes the channel user and,
		// per the login test, the produceCode.
		setDevice("device-7");
		game = Robolectric.buildActivity(clientapp.class).setup();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static void setDevice(String id) {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, id);
	}

	private static List<String> log(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Sends OBBSupport first, which starts the channel SDK, then the login request, and waits
	 * until a reply is appended after those already recorded; that reply must be the LoginRequest
	 * answer, and its JSON is returned.
	 */
	private static JSONObject login() throws Exception {
		int before = NativeGame.received.size();
		Cocos2dxSDKHelper.callMethodBool("OBBSupport", "");
		Cocos2dxSDKHelper.callMethodCallback("LoginRequest", "");
		V5Server.await(() -> NativeGame.received.size() > before);
		String reply = NativeGame.received.get(before);
		assertTrue(reply, reply.startsWith("MethodResp LoginRequest "));
		return new JSONObject(reply.substring("MethodResp LoginRequest ".length()));
	}

	@Test
	public void obbSupportStartsSdkAndAnswersFalse() {
		MLog.isDebug = false;
		assertFalse(Cocos2dxSDKHelper.callMethodBool("OBBSupport", ""));
		assertTrue(MLog.isDebug);
		game.pause();
		assertEquals(List.of("onPause"), log("ChannelSdk"));
	}

	@Test
	public void loginAnswersGameWithServerUser() throws Exception {
		JSONObject user = login();
		// The server takes userId from the first 16 hex digits of an MD5 and token from a full
		// 32-digit MD5, hence these lengths.
		assertEquals(16, user.getString("userId").length());
		assertEquals(32, user.getString("token").length());
		assertEquals("device-7", user.getString("produceCode"));
		assertEquals(0, user.getInt("ret"));
	}

	@Test
	public void failedSignInOrReplyEndsInLoginFailed() throws Exception {
		Cocos2dxSDKHelper.callMethodBool("OBBSupport", "");
		// With no device id the channel login fails at once, so the failure is logged before the
		// next line without waiting.
		setDevice(null);
		Cocos2dxSDKHelper.callMethodCallback("LoginRequest", "");
		assertEquals(1, log("SDKDelegate").stream().filter("登陆失败"::equals).count());
		setDevice("device-7");
		// With the app id emptied, the failure instead comes after a server round trip, hence the
		// wait for the second log line; both failures answer the game with ret 1.
		Constants.V5Appid = "";
		Cocos2dxSDKHelper.callMethodCallback("LoginRequest", "");
		V5Server.await(() -> log("SDKDelegate").stream().filter("登陆失败"::equals).count() == 2);
		assertEquals(List.of("MethodResp LoginRequest {\"ret\":1}", "MethodResp LoginRequest {\"ret\":1}"),
				NativeGame.received);
	}

	@Test
	public void channelSignOutReachesGame() throws Exception {
		login();
		ChannelSdk.signOut();
		// Index 1 because the login reply is at index 0.
		assertEquals("RegisterResp LoginOut ", NativeGame.received.get(1));
	}

	@Test
	public void payChecksMoneyThenBillsServerOrder() throws Exception {
		// Paying before any sign-in is expected to log the pay-failure line.
		ChannelSdk.signOut();
		Cocos2dxSDKHelper.callMethodCallback("PayRequest", "{\"money\":5,\"order_num\":\"A0\",\"notify_url\":\"u\"}");
		assertTrue(log("SDKDelegate").contains("支付失败"));
		login();
		NativeGame.received.clear();
		// A negative amount, a string and no money key at all each get the param error reply at
		// once; for -5 the body is {"money":-5,"order_num":"A1","notify_url":"u"}.
		for (String money : new String[] {"-5", "\"abc\"", null}) {
			Cocos2dxSDKHelper.callMethodCallback("PayRequest",
					(money == null ? "{" : "{\"money\":" + money + ",") + "\"order_num\":\"A1\",\"notify_url\":\"u\"}");
		}
		assertEquals(List.of("MethodResp PayRequest param error", "MethodResp PayRequest param error",
				"MethodResp PayRequest param error"), NativeGame.received);
		// A valid amount creates a server order and then bills the channel; unpaid billing is
		// expected to end in the cancel log line, paid billing in the success line.
		Cocos2dxSDKHelper.callMethodCallback("PayRequest", "{\"money\":600,\"order_num\":\"A2\",\"notify_url\":\"u\"}");
		V5Server.await(() -> log("SDKDelegate").contains("支付取消"));
		ChannelSdk.setPaid(true);
		Cocos2dxSDKHelper.callMethodCallback("PayRequest", "{\"money\":600,\"order_num\":\"A3\",\"notify_url\":\"u\"}");
		V5Server.await(() -> log("SDKDelegate").contains("支付成功"));
	}

	@Test
	public void roleDataReachesChannelOnlyWhenComplete() throws Exception {
		ChannelSdk.roleData = null;
		Cocos2dxSDKHelper.callMethodCallback("SubmitExtendData", ROLE.replace("\"vip\"", "\"vipLevel\""));
		assertEquals(null, ChannelSdk.roleData);
		Cocos2dxSDKHelper.callMethodCallback("SubmitExtendData", ROLE);
		assertEquals(11, new JSONObject(ChannelSdk.roleData).length());
		assertEquals("Hero", new JSONObject(ChannelSdk.roleData).getString("roleName"));
	}

	@Test
	public void exitAsksThenCancelsOrQuits() {
		Cocos2dxSDKHelper.callMethodCallback("SDKExit", "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出吗？", shadowOf(dialog).getMessage().toString());
		// The neutral button only closes the dialog; the negative one, whose label is checked
		// below, quits: the channel is told applicationDestroy, the activity finishes and the
		// process is killed.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		Cocos2dxSDKHelper.callMethodCallback("SDKExit", "");
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(log("ChannelSdk").contains("applicationDestroy"));
		assertTrue(game.get().isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void lifecycleReachesChannelOnlyAfterInit() {
		// Before OBBSupport starts the channel SDK, lifecycle events are not forwarded.
		game.pause().resume();
		assertTrue(log("ChannelSdk").isEmpty());
		Cocos2dxSDKHelper.callMethodBool("OBBSupport", "");
		game.pause().stop().restart().resume().newIntent(new Intent());
		Intent request = new Intent(Intent.ACTION_PICK);
		game.get().startActivityForResult(request, 3);
		// Request code 3 and result code 0 come back as onActivityResult 3 0; the expected list
		// also has no onStart, so that event is not forwarded.
		shadowOf(game.get()).receiveResult(request, 0, null);
		game.pause().stop().destroy();
		assertEquals(List.of("onPause", "onStop", "onRestart", "onResume", "onNewIntent",
				"onActivityResult 3 0", "onPause", "onStop", "onDestroy"), log("ChannelSdk"));
	}
}
