/*
 * Holds one VSTTIMER row, keyed by deviceId, as plain fields with getters and setters. VSTTimerDao
 * builds it from a cursor with the five-argument constructor and binds its fields back in the same
 * order.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTTIMER".
 */
public class VSTTimer {

    private String deviceId;
    private String roomId;
    /**
     * A primitive int, so it is never null and defaults to 0, which fits the NOT NULL STATUS
     * column.
     */
    private int status;
    private String alertTimerData;
    private String timerData;

    public VSTTimer() {
    }

    /**
     * Sets only the key; status stays 0 and the other three fields stay null.
     */
    public VSTTimer(String deviceId) {
        this.deviceId = deviceId;
    }

    public VSTTimer(String deviceId, String roomId, int status, String alertTimerData, String timerData) {
        this.deviceId = deviceId;
        this.roomId = roomId;
        this.status = status;
        this.alertTimerData = alertTimerData;
        this.timerData = timerData;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAlertTimerData() {
        return alertTimerData;
    }

    public void setAlertTimerData(String alertTimerData) {
        this.alertTimerData = alertTimerData;
    }

    public String getTimerData() {
        return timerData;
    }

    public void setTimerData(String timerData) {
        this.timerData = timerData;
    }

}
