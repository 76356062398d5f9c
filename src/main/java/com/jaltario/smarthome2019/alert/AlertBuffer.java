package com.jaltario.smarthome2019.alert;

/**
 * The last alert shown for an address and when it was shown, in milliseconds.
 */
public class AlertBuffer {

    private long time;
    private String message;
    private String address;

    public AlertBuffer(long time, String message, String address) {
        this.time = time;
        this.message = message;
        this.address = address;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }
}
