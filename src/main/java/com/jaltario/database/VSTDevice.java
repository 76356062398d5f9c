/*
 * Holds one row of the VSTDEVICE table: a String deviceId key, the name, type and roomId, integer
 * state fields, a text child value, a nullable isLock and a long lastTimeUpdate. Every int or long
 * field maps to a NOT NULL column, while the String fields and isLock may be null.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTDEVICE".
 * The order of deviceOnOff, dimmingValue, isLock and autoOff in the all-args constructor
 * is not fixed by the callers; isDimming (6th) is the one they set to 1 for dimming channels.
 */
public class VSTDevice {

    private String name;
    /**
     * Primary key of the table; the DAO does not generate it, so it must be set before an insert.
     */
    private String deviceId;
    /**
     * The int fields default to 0 when not set, and that 0 is what gets stored since their columns
     * are NOT NULL.
     */
    private int type;
    private String roomId;
    private int deviceOnOff;
    private int isDimming;
    private int dimmingValue;
    /** Base64 JSON of the channel data. */
    private String child;
    /** Nullable: RollingDoorController treats null as "not set". */
    private Integer isLock;
    private int autoOff;
    private long lastTimeUpdate;

    public VSTDevice() {
    }

    /**
     * Key-only constructor; the int and long fields start at 0 and the object fields at null.
     */
    public VSTDevice(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Parameter order matches the column order the DAO's readEntity passes: name before deviceId,
     * then type, roomId, deviceOnOff, isDimming, dimmingValue, child, isLock, autoOff and
     * lastTimeUpdate.
     */
    public VSTDevice(String name, String deviceId, int type, String roomId, int deviceOnOff, int isDimming, int dimmingValue, String child, Integer isLock, int autoOff, long lastTimeUpdate) {
        this.name = name;
        this.deviceId = deviceId;
        this.type = type;
        this.roomId = roomId;
        this.deviceOnOff = deviceOnOff;
        this.isDimming = isDimming;
        this.dimmingValue = dimmingValue;
        this.child = child;
        this.isLock = isLock;
        this.autoOff = autoOff;
        this.lastTimeUpdate = lastTimeUpdate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getDeviceOnOff() {
        return deviceOnOff;
    }

    public void setDeviceOnOff(int deviceOnOff) {
        this.deviceOnOff = deviceOnOff;
    }

    public int getIsDimming() {
        return isDimming;
    }

    public void setIsDimming(int isDimming) {
        this.isDimming = isDimming;
    }

    public int getDimmingValue() {
        return dimmingValue;
    }

    public void setDimmingValue(int dimmingValue) {
        this.dimmingValue = dimmingValue;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    /**
     * May return null, so unboxing it into an int without a check throws.
     */
    public Integer getIsLock() {
        return isLock;
    }

    public void setIsLock(Integer isLock) {
        this.isLock = isLock;
    }

    public int getAutoOff() {
        return autoOff;
    }

    public void setAutoOff(int autoOff) {
        this.autoOff = autoOff;
    }

    public long getLastTimeUpdate() {
        return lastTimeUpdate;
    }

    public void setLastTimeUpdate(long lastTimeUpdate) {
        this.lastTimeUpdate = lastTimeUpdate;
    }

}
