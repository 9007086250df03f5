package com.telvovex.plugin.b;

import android.content.Context;

/** The loader. */
public class a_2 {
    private Context context;

    public a_2(Context context) {
        this.context = context;
    }

    public Context e() {
        return context;
    }
}
