package com.telvovex.plugin.a.d.a;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** A reply: a code (0 for 2xx) and its text. */
public class a_2 {
    private int code;
    private String text;

    public a_2(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int a() {
        return code;
    }

    /** The text read as JSON into cls; null when it does not read. */
    public <T> T a(Class<T> cls) {
        try {
            return text == null ? null : new Gson().fromJson(text, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
