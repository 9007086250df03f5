package com.telvovex.plugin.c;

public class c {
    /** Lowercase hex MD5 of s. */
    public static String a(String s) {
        return com.wx.onekeysdk.proxy.utils.MD5Utils.encodeString(s, "utf-8");
    }
}
