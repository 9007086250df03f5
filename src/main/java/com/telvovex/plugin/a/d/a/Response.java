package com.telvovex.plugin.a.d.a;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** A reply: a code (0 for 2xx) and its text. */
public class Response {
    private int code;
    private String text;

    public Response(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    /** The text read as JSON into cls; null when it does not read. */
    public <T> T parse(Class<T> cls) {
        try {
            // A null text and unreadable JSON both give null, so callers cannot tell the two
            // apart.
            return text == null ? null : new Gson().fromJson(text, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
