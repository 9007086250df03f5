/*
 * Carries the Context and the app name that request tasks are built with.
 */
package com.telvovex.plugin.a.b;

import android.content.Context;

import com.telvovex.plugin.entity.KSDeviceEntity;

/** The configuration: a Context and the app name. */
public class Configuration {
    private Context context;
    private String app;

    public Configuration(Context context, String app) {
        this.context = context;
        this.app = app;
    }

    public Context getContext() {
        return context;
    }

    public String getApp() {
        return app;
    }

    /**
     * Returns a new empty KSDeviceEntity on each call, never a shared one.
     */
    public KSDeviceEntity getDeviceEntity() {
        return new KSDeviceEntity();
    }
}
