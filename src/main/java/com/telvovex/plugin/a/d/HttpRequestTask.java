/*
 * Sends one request off the main thread. The subclass's buildBody turns the first Request into
 * text, which goes out as the POST body or as the GET query, and the reply becomes a Response. A
 * 2xx status gives code 0 with the body read as UTF-8. Any other status, or an IOException, goes
 * through the subclass's errorResponse, so subclasses decide how errors look.
 */
package com.telvovex.plugin.a.d;

import android.content.Context;
import android.os.AsyncTask;

import com.telvovex.plugin.a.d.a.Response;
import com.telvovex.plugin.core.Request;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Sends the body built by buildBody(request) by POST, or by GET as the URL-encoded query string. */
public abstract class HttpRequestTask extends AsyncTask<Request, Void, Object> {
    private String url;
    private boolean isPost;

    /** The context is not needed to send. */
    public HttpRequestTask(Context context, String url, boolean isPost) {
        this.url = url;
        this.isPost = isPost;
    }

    protected abstract String buildBody(Request request);

    protected abstract Response errorResponse(int errorCode, String errorMessage);

    @Override
    protected Object doInBackground(Request... requests) {
        // Only the first request is used; executing with no request throws
        // ArrayIndexOutOfBoundsException here.
        String body = buildBody(requests[0]);
        try {
            // For GET the whole encoded body is the query, with no parameter name. For example,
            // {"a":"x y"} becomes ?%7B%22a%22%3A%22x+y%22%7D.
            String u = isPost ? url : url + "?" + URLEncoder.encode(body, "UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(u).openConnection();
            if (isPost) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            int status = conn.getResponseCode();
            // Integer division keeps 200 to 299. A 304 or a 404 gives 3 or 4 and counts as an
            // error, as does -1 when the reply is not valid HTTP.
            if (status / 100 != 2) {
                return errorResponse(status, conn.getResponseMessage());
            }
            try (InputStream in = conn.getInputStream()) {
                return new Response(0, new String(in.readAllBytes(), "UTF-8"));
            }
        } catch (IOException e) {
            // -1 is distinct from every HTTP status and marks a transport failure, such as a
            // refused connection.
            return errorResponse(-1, e.toString());
        }
    }
}
