package com.telvovex.plugin.entity;

public class KSBaseEntity {
    /**
     * Null until setSign, so the JSON that gets signed leaves it out.
     */
    private String sign;

    public void setSign(String sign) {
        this.sign = sign;
    }

    /** The entity as JSON; Gson omits a null sign. */
    @Override
    public String toString() {
        return com.telvovex.plugin.a.RequestResult.toJson(this);
    }
}
