/*
 * Envelope fields that Gson writes under their field names; AsyncRequestTaskTest finds the signed
 * entity text under contentBody. There are only setters, so the envelope is built for sending and
 * never read back.
 */
package com.telvovex.plugin.entity;

public class KSBodyEntity {
    private int signMethod;
    private String app;
    private KSDeviceEntity device;
    private String version;
    /**
     * Holds the entity as a JSON string, so it is escaped inside the envelope rather than nested.
     */
    private String contentBody;

    public void setSignMethod(int signMethod) {
        this.signMethod = signMethod;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setDevice(KSDeviceEntity device) {
        this.device = device;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setContentBody(String contentBody) {
        this.contentBody = contentBody;
    }
}
