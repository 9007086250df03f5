package com.telvovex.plugin.core;

import com.telvovex.plugin.entity.KSBaseEntity;

/** A request carrying its entity. */
public class b {
    private KSBaseEntity entity;

    public b(KSBaseEntity entity) {
        this.entity = entity;
    }

    public KSBaseEntity a() {
        return entity;
    }
}
