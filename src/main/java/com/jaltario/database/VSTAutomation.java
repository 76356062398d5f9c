/*
 * Holds one VSTAUTOMATION row: a string id used as its key, two integer values and two optional
 * strings, each reached only through plain getters and setters with no validation.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTAUTOMATION".
 */
public class VSTAutomation {

    private String id;
    /**
     * onOff and light are primitives, so they read 0 until set, including after the no-arg or
     * id-only constructor; their columns are NOT NULL.
     */
    private int onOff;
    private int light;
    private String contextId;
    private String myContextData;

    public VSTAutomation() {
    }

    public VSTAutomation(String id) {
        this.id = id;
    }

    public VSTAutomation(String id, int onOff, int light, String contextId, String myContextData) {
        this.id = id;
        this.onOff = onOff;
        this.light = light;
        this.contextId = contextId;
        this.myContextData = myContextData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOnOff() {
        return onOff;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getMyContextData() {
        return myContextData;
    }

    public void setMyContextData(String myContextData) {
        this.myContextData = myContextData;
    }

}
