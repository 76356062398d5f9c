/*
 * Holds the state of one lock as seventeen plain fields with getters and setters and no logic of
 * its own. Text values are Strings and numeric values are boxed Integers, so any field can be
 * null. An instance made by the no-argument constructor holds null in every field, and one made by
 * the one-argument constructor holds null in every field except address.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSMART_LOCK".
 */
public class VsmartLock {

    private String address;
    private String name;
    private String roomId;
    /**
     * The password values are kept as ordinary String fields and are returned unchanged by their
     * getters.
     */
    private String touchPadPassword;
    private String lockPassword;
    /**
     * The eight Integer fields from here to isChecked are boxed. Unboxing an unset one, as in int
     * v = lock.getAutoLock(), throws NullPointerException, so check for null first.
     */
    private Integer autoLock;
    private Integer priLockStatus;
    private Integer secLockStatus;
    private Integer stuckStatus;
    private Integer motorPosition;
    private Integer alarmMode;
    private Integer enterPass;
    /**
     * An Integer rather than a boolean, so it has a null state besides whatever integer values
     * callers store.
     */
    private Integer isChecked;
    private String tempPassword;
    /**
     * Stored as a String, not a number, so any arithmetic or comparison needs the caller to parse
     * it first.
     */
    private String batteryValue;
    private String oldPassword;
    private String location;

    public VsmartLock() {
    }

    /**
     * Fills only address; the sixteen other fields stay null.
     */
    public VsmartLock(String address) {
        this.address = address;
    }

    /**
     * Arguments are positional and come in long runs of one type: five Strings, then eight
     * Integers, then four Strings. Swapped arguments therefore still compile. Each argument is
     * assigned in field declaration order.
     */
    public VsmartLock(String address, String name, String roomId, String touchPadPassword, String lockPassword, Integer autoLock, Integer priLockStatus, Integer secLockStatus, Integer stuckStatus, Integer motorPosition, Integer alarmMode, Integer enterPass, Integer isChecked, String tempPassword, String batteryValue, String oldPassword, String location) {
        this.address = address;
        this.name = name;
        this.roomId = roomId;
        this.touchPadPassword = touchPadPassword;
        this.lockPassword = lockPassword;
        this.autoLock = autoLock;
        this.priLockStatus = priLockStatus;
        this.secLockStatus = secLockStatus;
        this.stuckStatus = stuckStatus;
        this.motorPosition = motorPosition;
        this.alarmMode = alarmMode;
        this.enterPass = enterPass;
        this.isChecked = isChecked;
        this.tempPassword = tempPassword;
        this.batteryValue = batteryValue;
        this.oldPassword = oldPassword;
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTouchPadPassword() {
        return touchPadPassword;
    }

    public void setTouchPadPassword(String touchPadPassword) {
        this.touchPadPassword = touchPadPassword;
    }

    public String getLockPassword() {
        return lockPassword;
    }

    public void setLockPassword(String lockPassword) {
        this.lockPassword = lockPassword;
    }

    /**
     * Getters return the stored reference as it is, null included, with no default substituted.
     */
    public Integer getAutoLock() {
        return autoLock;
    }

    /**
     * Setters accept null and store it, which clears the value.
     */
    public void setAutoLock(Integer autoLock) {
        this.autoLock = autoLock;
    }

    public Integer getPriLockStatus() {
        return priLockStatus;
    }

    public void setPriLockStatus(Integer priLockStatus) {
        this.priLockStatus = priLockStatus;
    }

    public Integer getSecLockStatus() {
        return secLockStatus;
    }

    public void setSecLockStatus(Integer secLockStatus) {
        this.secLockStatus = secLockStatus;
    }

    public Integer getStuckStatus() {
        return stuckStatus;
    }

    public void setStuckStatus(Integer stuckStatus) {
        this.stuckStatus = stuckStatus;
    }

    public Integer getMotorPosition() {
        return motorPosition;
    }

    public void setMotorPosition(Integer motorPosition) {
        this.motorPosition = motorPosition;
    }

    public Integer getAlarmMode() {
        return alarmMode;
    }

    public void setAlarmMode(Integer alarmMode) {
        this.alarmMode = alarmMode;
    }

    public Integer getEnterPass() {
        return enterPass;
    }

    public void setEnterPass(Integer enterPass) {
        this.enterPass = enterPass;
    }

    public Integer getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Integer isChecked) {
        this.isChecked = isChecked;
    }

    public String getTempPassword() {
        return tempPassword;
    }

    public void setTempPassword(String tempPassword) {
        this.tempPassword = tempPassword;
    }

    public String getBatteryValue() {
        return batteryValue;
    }

    public void setBatteryValue(String batteryValue) {
        this.batteryValue = batteryValue;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

}
