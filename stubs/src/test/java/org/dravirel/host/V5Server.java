// Stand-in for the V5 SDK server behind Constants.URL_GET_TOKEN (https://sdk-host.example): HTTPS on
// 127.0.0.1 with the build's test key for sdk-host.example (target/v5server.p12, made by keytool), reached
// through a CONNECT tunnel set as the JVM's https.proxyHost/https.proxyPort, so no URL changes.
// It checks the digest and each transType's fields, and answers CREATE_USER and CREATE_ORDER.
package org.dravirel.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.wx.onekeysdk.proxy.utils.Constants;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class V5Server implements HttpHandler {
	private static final AtomicInteger ORDERS = new AtomicInteger();
	private static final char[] STORE_PASSWORD = "v5server".toCharArray();
	private final HttpsServer server;
	private final ServerSocket tunnel;
	private final String oldHost = System.getProperty("https.proxyHost");
	private final String oldPort = System.getProperty("https.proxyPort");
	private final SSLSocketFactory oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

	private V5Server() throws IOException, GeneralSecurityException {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("target/v5server.p12")) {
			keys.load(in, STORE_PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, STORE_PASSWORD);
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(keys);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", this);
		server.start();
		tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		daemon(this::tunnel);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
	}

	public static V5Server start() throws IOException, GeneralSecurityException {
		return new V5Server();
	}

	public void stop() {
		server.stop(0);
		try {
			tunnel.close();
		} catch (IOException e) {
			// Nothing is left to release: the server has stopped and the settings are restored below.
		}
		restore("https.proxyHost", oldHost);
		restore("https.proxyPort", oldPort);
		HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
	}

	/** Answers each CONNECT with 200, then relays its bytes to and from the HTTPS server. */
	private void tunnel() {
		while (!tunnel.isClosed()) {
			try {
				Socket client = tunnel.accept();
				InputStream in = client.getInputStream();
				for (int matched = 0; matched < 4;) {
					int c = in.read();
					if (c < 0) {
						throw new IOException("CONNECT request cut short");
					}
					matched = c == "\r\n\r\n".charAt(matched) ? matched + 1 : c == '\r' ? 1 : 0;
				}
				client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
				daemon(() -> relay(client, target));
				daemon(() -> relay(target, client));
			} catch (IOException e) {
				// The tunnel was closed, or a client left before it was served.
			}
		}
	}

	private static void daemon(Runnable work) {
		Thread thread = new Thread(work);
		thread.setDaemon(true);
		thread.start();
	}

	private static void relay(Socket from, Socket to) {
		try (to) {
			from.getInputStream().transferTo(to.getOutputStream());
		} catch (IOException e) {
			// Either side closed the connection.
		}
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
