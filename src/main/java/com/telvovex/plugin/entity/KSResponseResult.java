/*
 * Reply fields for Gson to fill; errNum stays 0 when the reply has none.
 */
package com.telvovex.plugin.entity;

public class KSResponseResult {
    private String contentBody;
    private int errNum;

    public String getContentBody() {
        return contentBody;
    }

    public int getErrNum() {
        return errNum;
    }
}
