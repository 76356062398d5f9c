/*
 * Holds one row of the VSTDEVICE_TOKEN table: a Long id that may be left null before insert so the
 * database assigns it, plus a device name and a token string.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTDEVICE_TOKEN".
 */
public class VSTDeviceToken {

    private Long id;
    private String deviceName;
    private String token;

    public VSTDeviceToken() {
    }

    /**
     * Id-only constructor; deviceName and token start as null.
     */
    public VSTDeviceToken(Long id) {
        this.id = id;
    }

    public VSTDeviceToken(Long id, String deviceName, String token) {
        this.id = id;
        this.deviceName = deviceName;
        this.token = token;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
