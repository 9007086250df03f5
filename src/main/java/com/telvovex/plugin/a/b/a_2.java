package com.telvovex.plugin.a.b;

import android.content.Context;

import com.telvovex.plugin.entity.KSDeviceEntity;

/** The configuration: a Context and the app name. */
public class a_2 {
    private Context context;
    private String app;

    public a_2(Context context, String app) {
        this.context = context;
        this.app = app;
    }

    public Context e() {
        return context;
    }

    public String g() {
        return app;
    }

    public KSDeviceEntity h() {
        return new KSDeviceEntity();
    }
}
