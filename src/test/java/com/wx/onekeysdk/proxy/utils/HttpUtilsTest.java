/*
 * Tests how HttpUtils builds V5 requests, reads replies and reports failed posts. The login digest
 * must be the MD5 of account, password, transTime and body joined by "#". The pay body must carry
 * amount as text and carry appExt only when it is given. Replies with code "0000" are valid, and
 * others give "[code]:message". Two failed posts must both reach urlRequestException through a
 * single Volley queue.
 */
package com.wx.onekeysdk.proxy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkDispatcher;
import com.wx.onekeysdk.proxy.WXPayParams;
import com.wx.onekeysdk.proxy.WX_UserInfoVo;

import java.util.ArrayList;
import java.util.List;

import org.dravirel.host.V5Server;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

	@Test
	public void loginRequestCarriesBodyAndItsDigest() throws Exception {
		WX_UserInfoVo account = new WX_UserInfoVo();
		account.setChannelUserId("u1");
		// The slash, which org.json escapes, checks that the token reads back intact once body is
		// unwrapped.
		account.setToken("t/1");
		JSONObject request = new JSONObject(HttpUtils.getLoginInfoRequest(account).toString());
		String body = request.getString("body");
		// The digest covers the body text exactly as sent, so any change to its escaping changes
		// the digest.
		assertEquals(V5Server.md5(Constants.V5ONESDK_ACCOUNT + "#" + Constants.V5ONESDK_PWD + "#"
				+ request.getString("transTime") + "#" + body), request.getString("digest"));
		assertEquals("CREATE_USER", request.getString("transType"));
		// messageId must begin with the 14 characters of transTime.
		assertEquals(request.getString("messageId").substring(0, 14), request.getString("transTime"));
		assertEquals("t/1", new JSONObject(body).getString("token"));
	}

	@Test
	public void payRequestSendsAppExtOnlyWhenGiven() throws Exception {
		WX_UserInfoVo user = new WX_UserInfoVo();
		user.setUserId("v5");
		JSONObject with = new JSONObject(new JSONObject(HttpUtils.getPayInfoRequest(
				new WXPayParams(600, "A1", "ext", "u"), user).toString()).getString("body"));
		assertEquals("ext", with.getString("appExt"));
		// The int 600 arrives as the string "600".
		assertEquals("600", with.getString("amount"));
		JSONObject without = new JSONObject(new JSONObject(HttpUtils.getPayInfoRequest(
				new WXPayParams(600, "A1", "", "u"), user).toString()).getString("body"));
		// Empty appExtInfo means no appExt key at all, not an empty value.
		assertFalse(without.has("appExt"));
	}

	@Test
	public void replyParsesUserOrError() {
		WX_UserInfoVo user = WX_UserInfoVo.parseJsonString("{\"code\":\"0000\",\"userId\":\"v5\",\"token\":\"t\"}");
		assertTrue(user.isValid());
		assertEquals("t", user.getToken());
		WX_UserInfoVo error = WX_UserInfoVo.parseJsonString("{\"code\":\"1001\",\"message\":\"digest mismatch\"}");
		assertFalse(error.isValid());
		// The error code appears in brackets, followed by the server's message.
		assertEquals("[1001]:digest mismatch", error.getErrorMessage());
	}

	@Test
	public void failedPostsEndInExceptionOnOneQueue() throws Exception {
		V5Server server = V5Server.start();
		final List<CallBackResult> failed = new ArrayList<>();
		try {
			for (int i = 0; i < 2; i++) {
				// A new HttpUtils is made for each post, so the thread count below checks that
				// instances share a queue.
				new HttpUtils().doPost(RuntimeEnvironment.getApplication(), "https://sdk-host.example/missing",
						new JSONObject(), new UrlRequestCallBack() {
							public void urlRequestStart(CallBackResult result) {
							}

							public void urlRequestEnd(CallBackResult result) {
							}

							public void urlRequestException(CallBackResult result) {
								failed.add(result);
							}
						}, null);
			}
			V5Server.await(() -> failed.size() == 2);
		} finally {
			server.stop();
		}
		// tag -1 marks a failed request.
		assertEquals(-1, failed.get(0).tag);
		// Volley's default queue starts four network dispatchers. Four such threads means both
		// posts shared one queue instead of creating one each.
		assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(NetworkDispatcher.class::isInstance).count());
	}
}
