package com.jaltario.setting.context.object;

/**
 * A device of a room as shown and chosen in the context, automation and sensor context screens:
 * its id, name and type, whether it dims, the chosen status and the content sent for it. Written
 * to JSON with Gson as part of the room list, so the field names are the JSON keys.
 */
public class ODeviceContext {

    private String deviceId;
    private String deviceName;
    private int deviceType;
    private boolean isDimming;
    private int status;
    private String content;
    /**
     * Nothing sets it, so it reads as null.
     */
    private String address;

    public ODeviceContext() {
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

    public boolean isDimming() {
        return isDimming;
    }

    public void setDimming(boolean isDimming) {
        this.isDimming = isDimming;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }
}
