/*
 * Plain data holder for one VSTSENSOR_ALARM row, whose primary key in VSTSensorAlarmDao is
 * deviceId. It records the device's name, type, gateway address, room, status, alert flag and last
 * update time. The deviceType, status and isAlert fields are ints and lastTimeUpdate is a long, so
 * they read 0 until set.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTSENSOR_ALARM".
 */
public class VSTSensorAlarm {

    /**
     * Primary key of the table. It must be non-null before insert, because the DEVICE_ID column is
     * NOT NULL and the DAO does not generate it.
     */
    private String deviceId;
    private String deviceName;
    private int deviceType;
    private String gatewayAddress;
    private String roomId;
    private int status;
    private int isAlert;
    private long lastTimeUpdate;

    public VSTSensorAlarm() {
    }

    /**
     * Sets only the key; the other fields stay null or 0.
     */
    public VSTSensorAlarm(String deviceId) {
        this.deviceId = deviceId;
    }

    public VSTSensorAlarm(String deviceId, String deviceName, int deviceType, String gatewayAddress, String roomId, int status, int isAlert, long lastTimeUpdate) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.gatewayAddress = gatewayAddress;
        this.roomId = roomId;
        this.status = status;
        this.isAlert = isAlert;
        this.lastTimeUpdate = lastTimeUpdate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getGatewayAddress() {
        return gatewayAddress;
    }

    public void setGatewayAddress(String gatewayAddress) {
        this.gatewayAddress = gatewayAddress;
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

    public int getIsAlert() {
        return isAlert;
    }

    /**
     * isAlert is an int, not a boolean, so any int value is stored as given.
     */
    public void setIsAlert(int isAlert) {
        this.isAlert = isAlert;
    }

    public long getLastTimeUpdate() {
        return lastTimeUpdate;
    }

    public void setLastTimeUpdate(long lastTimeUpdate) {
        this.lastTimeUpdate = lastTimeUpdate;
    }

}
