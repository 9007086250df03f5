package com.telvovex.plugin.a.a;

/** Told when a request succeeds. */
public interface a_2<V> {
    void a();
}
