/*
 * Wraps one entity; HttpRequestTask.doInBackground hands the first Request to the subclass's
 * buildBody.
 */
package com.telvovex.plugin.core;

import com.telvovex.plugin.entity.KSBaseEntity;

/** A request carrying its entity. */
public class Request {
    private KSBaseEntity entity;

    public Request(KSBaseEntity entity) {
        this.entity = entity;
    }

    public KSBaseEntity getEntity() {
        return entity;
    }
}
