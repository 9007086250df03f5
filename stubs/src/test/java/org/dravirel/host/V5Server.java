// Stand-in for the V5 SDK server behind Constants.URL_GET_TOKEN (http://sdk-host.example): HTTP on
// 127.0.0.1, reached through the JVM's http.proxyHost/http.proxyPort settings, so no URL changes.
// It checks the digest and each transType's fields, and answers CREATE_USER and CREATE_ORDER.
package org.dravirel.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.wx.onekeysdk.proxy.utils.Constants;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class V5Server implements HttpHandler {
	private static final AtomicInteger ORDERS = new AtomicInteger();
	private final HttpServer server;
	private final String oldHost = System.getProperty("http.proxyHost");
	private final String oldPort = System.getProperty("http.proxyPort");

	private V5Server() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public static V5Server start() throws IOException {
		return new V5Server();
	}

	public void stop() {
		server.stop(0);
		restore("http.proxyHost", oldHost);
		restore("http.proxyPort", oldPort);
	}

	/** Lets the main looper run until done holds, as replies come in; fails after ten seconds. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("no reply in time");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		boolean known = "/sdk_service/process".equals(exchange.getRequestURI().getPath());
		byte[] reply = (known ? answer(request).toString() : "not found").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(known ? 200 : 404, reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}

	static JSONObject answer(String text) {
		Map<String, String> reply = new LinkedHashMap<>();
		reply.put("code", "1002");
		try {
			JSONObject request = new JSONObject(text);
			String body = request.getString("body");
			String digest = md5(Constants.V5ONESDK_ACCOUNT + "#" + Constants.V5ONESDK_PWD + "#"
					+ request.getString("transTime") + "#" + body);
			if (!Constants.V5ONESDK_ACCOUNT.equals(request.optString("partnerId"))
					|| !digest.equals(request.optString("digest"))) {
				reply.put("code", "1001");
				throw new JSONException("digest mismatch");
			}
			JSONObject fields = new JSONObject(body);
			need(fields, "produceCode");
			String transType = request.optString("transType");
			if ("CREATE_USER".equals(transType)) {
				String channelUserId = need(fields, "channelUserId");
				reply.put("userId", md5(request.getString("channelType") + "#" + channelUserId).substring(0, 16));
				reply.put("channelUserId", channelUserId);
				reply.put("channelUserName", fields.optString("channelUserName"));
				reply.put("token", md5(need(fields, "token") + "#" + System.nanoTime()));
			} else if ("CREATE_ORDER".equals(transType)) {
				need(fields, "userId");
				need(fields, "callbackUrl");
				if (Integer.parseInt(need(fields, "amount")) < 0) {
					throw new JSONException("negative amount");
				}
				reply.put("v5OrderId", "V5" + request.getString("transTime") + ORDERS.incrementAndGet());
				reply.put("gameOrderId", need(fields, "gameOrderId"));
				reply.put("customInfo", fields.optString("customParam"));
			} else {
				throw new JSONException("unknown transType " + transType);
			}
			reply.put("code", "0000");
			reply.put("message", "ok");
		} catch (JSONException | NumberFormatException e) {
			reply.put("message", e.getMessage());
		}
		return new JSONObject(reply);
	}

	private static String need(JSONObject fields, String key) throws JSONException {
		String value = fields.optString(key);
		if (value.isEmpty()) {
			throw new JSONException("missing " + key);
		}
		return value;
	}

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
