package com.telvovex.plugin.a.a;

/** Told when a request succeeds. */
public interface RequestListener<V> {
    /**
     * Called only on success; a failure calls no listener method.
     */
    void onSuccess();
}
