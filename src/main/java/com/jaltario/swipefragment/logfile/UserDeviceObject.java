package com.jaltario.swipefragment.logfile;

/**
 * One user device in the user filter list; device id "x" stands for all users.
 */
public class UserDeviceObject {
    private String deviceName;
    private String deviceId;
    private String os;

    public UserDeviceObject(String deviceName, String deviceId, String os) {
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.os = os;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOs() {
        return os;
    }
}
