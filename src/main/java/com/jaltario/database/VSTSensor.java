/*
 * Plain data holder for one VSTSENSOR row, describing a sensor by its sensorId, room, gateway,
 * name, value, activeMode and the time of its last update. Its int and long fields are primitives,
 * so they read 0 until set instead of null.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTSENSOR".
 * type is an INTEGER column even though some callers query Type.eq("00"); SQLite applies
 * the column affinity, so "00".."03" compare equal to 0..3.
 */
public class VSTSensor {

    private int type;
    /** Second constructor argument; every caller passes 1, as for VSTDoor and VSTMotion. */
    private int activeMode;
    private String sensorId;
    private String roomId;
    private int sensorValue;
    private String gateway;
    /**
     * Stored as a long, which is wide enough for a millisecond timestamp; no unit is enforced
     * here.
     */
    private long lastTimeUpdate;
    private String name;

    public VSTSensor() {
    }

    /**
     * Sets only sensorId. The type, activeMode, sensorValue and lastTimeUpdate fields stay 0, and
     * the other strings stay null.
     */
    public VSTSensor(String sensorId) {
        this.sensorId = sensorId;
    }

    /**
     * The type argument comes first and sensorId third. The numeric arguments can be swapped
     * without a compile error, so match this order.
     */
    public VSTSensor(int type, int activeMode, String sensorId, String roomId, int sensorValue, String gateway, long lastTimeUpdate, String name) {
        this.type = type;
        this.activeMode = activeMode;
        this.sensorId = sensorId;
        this.roomId = roomId;
        this.sensorValue = sensorValue;
        this.gateway = gateway;
        this.lastTimeUpdate = lastTimeUpdate;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getActiveMode() {
        return activeMode;
    }

    public void setActiveMode(int activeMode) {
        this.activeMode = activeMode;
    }

    public String getSensorId() {
        return sensorId;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getSensorValue() {
        return sensorValue;
    }

    public void setSensorValue(int sensorValue) {
        this.sensorValue = sensorValue;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public long getLastTimeUpdate() {
        return lastTimeUpdate;
    }

    /**
     * Overwrites the timestamp as given; nothing checks that it moves forward.
     */
    public void setLastTimeUpdate(long lastTimeUpdate) {
        this.lastTimeUpdate = lastTimeUpdate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
