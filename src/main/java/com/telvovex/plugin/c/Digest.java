package com.telvovex.plugin.c;

public class Digest {
    /** Lowercase hex MD5 of s. */
    public static String md5(String s) {
        // Same digest as MD5Utils with UTF-8; Java charset names ignore case.
        return com.wx.onekeysdk.proxy.utils.MD5Utils.encodeString(s, "utf-8");
    }
}
