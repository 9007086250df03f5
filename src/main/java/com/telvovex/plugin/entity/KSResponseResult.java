package com.telvovex.plugin.entity;

public class KSResponseResult {
    private String contentBody;
    private int errNum;
    private String message;

    public String getContentBody() {
        return contentBody;
    }

    public int getErrNum() {
        return errNum;
    }

    public String getMessage() {
        return message;
    }
}
