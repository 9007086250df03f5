package com.telvovex.plugin.a.d;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Sends the body built by a(request) by POST, or by GET as the URL-encoded query string. */
public abstract class b extends AsyncTask<com.telvovex.plugin.core.b, Void, Object> {
    private String url;
    private boolean isPost;

    /** The context is not needed to send. */
    public b(Context context, String url, boolean isPost) {
        this.url = url;
        this.isPost = isPost;
    }

    protected abstract String a(com.telvovex.plugin.core.b request);

    protected abstract com.telvovex.plugin.a.d.a.a_2 a(int errorCode, String errorMessage);

    @Override
    protected Object doInBackground(com.telvovex.plugin.core.b... requests) {
        String body = a(requests[0]);
        try {
            String u = isPost ? url : url + "?" + URLEncoder.encode(body, "UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(u).openConnection();
            if (isPost) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            int status = conn.getResponseCode();
            if (status / 100 != 2) {
                return a(status, conn.getResponseMessage());
            }
            try (InputStream in = conn.getInputStream()) {
                return new com.telvovex.plugin.a.d.a.a_2(0, new String(in.readAllBytes(), "UTF-8"));
            }
        } catch (IOException e) {
            return a(-1, e.toString());
        }
    }
}
