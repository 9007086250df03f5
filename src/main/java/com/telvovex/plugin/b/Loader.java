/*
 * Holds the Context that UpgradeVersions is built from in the tests and the example.
 */
package com.telvovex.plugin.b;

import android.content.Context;

/** The loader. */
public class Loader {
    private Context context;

    public Loader(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
