/*
 * Holds a status code and an entity read from JSON. toJson is the Gson serialiser behind
 * KSBaseEntity.toString, so it decides every entity's text.
 */
package com.telvovex.plugin.a;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** A result: a code and the entity read from the reply. */
public class RequestResult<V> {
    private int code;
    private V entity;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Text that is not valid JSON for cls leaves the previous entity in place.
     */
    public void setEntity(String json, Class<V> cls) {
        try {
            entity = new Gson().fromJson(json, cls);
        } catch (JsonParseException e) {
        }
    }

    public static String toJson(Object o) {
        return new Gson().toJson(o);
    }
}
