/*
 * Plain data holder for one VSTSENSOR_CONTEXT row. It holds a string id that VSTSensorContextDao
 * uses as the table's key, an int on/off value, a contextId and a myContextData string. The
 * no-argument and id-only constructors leave onOff at 0 and the strings null.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTSENSOR_CONTEXT".
 */
public class VSTSensorContext {

    private String id;
    private int onOff;
    private String contextId;
    private String myContextData;

    public VSTSensorContext() {
    }

    public VSTSensorContext(String id) {
        this.id = id;
    }

    public VSTSensorContext(String id, int onOff, String contextId, String myContextData) {
        this.id = id;
        this.onOff = onOff;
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

    /**
     * Stores any int; nothing limits it to two states.
     */
    public void setOnOff(int onOff) {
        this.onOff = onOff;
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
