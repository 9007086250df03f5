// Stands in for the plug-in's server: checks the sign of a request's content and echoes the content.
package org.dravirel.host;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class PluginServer {
    public final String url;
    private final HttpServer server;

    private PluginServer(HttpServer server) {
        this.server = server;
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static PluginServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", PluginServer::handle);
        server.start();
        return new PluginServer(server);
    }

    public void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String body = "POST".equals(ex.getRequestMethod())
                ? new String(ex.getRequestBody().readAllBytes(), UTF_8)
                : URLDecoder.decode(ex.getRequestURI().getRawQuery(), UTF_8);
        String content = JsonParser.parseString(body).getAsJsonObject().get("contentBody").getAsString();
        JsonObject obj = JsonParser.parseString(content).getAsJsonObject();
        JsonElement sign = obj.remove("sign");
        String unsigned = new Gson().toJson(obj);
        JsonObject reply = new JsonObject();
        if (sign != null && V5Server.md5(unsigned).substring(8, 24).equals(sign.getAsString())) {
            JsonObject echo = new JsonObject();
            echo.addProperty("echo", unsigned);
            reply.addProperty("contentBody", new Gson().toJson(echo));
            reply.addProperty("errNum", 0);
            reply.addProperty("message", "ok");
        } else {
            reply.addProperty("errNum", 1);
            reply.addProperty("message", "wrong sign");
        }
        byte[] out = new Gson().toJson(reply).getBytes(UTF_8);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
