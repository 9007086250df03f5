package com.telvovex.plugin.a;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** A result: a code and the entity read from the reply. */
public class a_2<V> {
    private int code;
    private V entity;

    public void a(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }

    public void a(String json, Class<V> cls) {
        try {
            entity = new Gson().fromJson(json, cls);
        } catch (JsonParseException e) {
        }
    }

    public static String a(Object o) {
        return new Gson().toJson(o);
    }
}
