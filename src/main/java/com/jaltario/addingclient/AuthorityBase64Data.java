/*
 * Holds a set of authority settings as twenty string fields and six int flags, with a getter and
 * setter for each. Nothing here converts, checks or encodes a value. Each setter stores what it is
 * given, and each getter returns the stored reference unchanged.
 */
package com.jaltario.addingclient;

/**
 * A mutable holder with only the default constructor; each field stays null (strings) or 0 (ints)
 * until its setter runs.
 */
public class AuthorityBase64Data {
    /**
     * A list field that was never set reads back as null, not as an empty string, so callers must
     * handle null.
     */
    private String listSmartLock;
    private String listRoom;
    private String listAutomation;
    private String listCamera;
    private String listContext;
    private String listDevice;
    private String listDoor;
    private String listMotion;
    private String listNode;
    private String listPassword;
    private String listPinSensorTag;
    private String listRGBColor;
    private String listRGBDimming;
    private String listRGBEffect;
    private String listRGBTimer;
    private String listSensor;
    private String listSensorAlarm;
    private String listSensorContext;
    private String listTimer;
    private String listRoomAlarm;
    /**
     * The six flags share one declaration and are ints, not booleans, so any int value can be
     * stored; none is range-checked here.
     */
    private int isLogfile,isDeviceOption,isSensorOption,isRollingDoorOption,isContext,isSmartLockOption;

    /**
     * Accessor pairs follow the field order, except listRoomAlarm, whose pair comes after the int
     * flags at the end.
     */
    public String getListSmartLock() {
        return listSmartLock;
    }

    /**
     * Setters accept null and overwrite the old value outright; nothing is appended or merged.
     */
    public void setListSmartLock(String listSmartLock) {
        this.listSmartLock = listSmartLock;
    }

    public String getListRoom() {
        return listRoom;
    }

    public void setListRoom(String listRoom) {
        this.listRoom = listRoom;
    }

    public String getListAutomation() {
        return listAutomation;
    }

    public void setListAutomation(String listAutomation) {
        this.listAutomation = listAutomation;
    }

    public String getListCamera() {
        return listCamera;
    }

    public void setListCamera(String listCamera) {
        this.listCamera = listCamera;
    }

    public String getListContext() {
        return listContext;
    }

    public void setListContext(String listContext) {
        this.listContext = listContext;
    }

    public String getListDevice() {
        return listDevice;
    }

    public void setListDevice(String listDevice) {
        this.listDevice = listDevice;
    }

    public String getListDoor() {
        return listDoor;
    }

    public void setListDoor(String listDoor) {
        this.listDoor = listDoor;
    }

    public String getListMotion() {
        return listMotion;
    }

    public void setListMotion(String listMotion) {
        this.listMotion = listMotion;
    }

    public String getListNode() {
        return listNode;
    }

    public void setListNode(String listNode) {
        this.listNode = listNode;
    }

    public String getListPassword() {
        return listPassword;
    }

    public void setListPassword(String listPassword) {
        this.listPassword = listPassword;
    }

    public String getListPinSensorTag() {
        return listPinSensorTag;
    }

    public void setListPinSensorTag(String listPinSensorTag) {
        this.listPinSensorTag = listPinSensorTag;
    }

    public String getListRGBColor() {
        return listRGBColor;
    }

    public void setListRGBColor(String listRGBColor) {
        this.listRGBColor = listRGBColor;
    }

    public String getListRGBDimming() {
        return listRGBDimming;
    }

    public void setListRGBDimming(String listRGBDimming) {
        this.listRGBDimming = listRGBDimming;
    }

    public String getListRGBEffect() {
        return listRGBEffect;
    }

    public void setListRGBEffect(String listRGBEffect) {
        this.listRGBEffect = listRGBEffect;
    }

    public String getListRGBTimer() {
        return listRGBTimer;
    }

    public void setListRGBTimer(String listRGBTimer) {
        this.listRGBTimer = listRGBTimer;
    }

    public String getListSensor() {
        return listSensor;
    }

    public void setListSensor(String listSensor) {
        this.listSensor = listSensor;
    }

    public String getListSensorAlarm() {
        return listSensorAlarm;
    }

    public void setListSensorAlarm(String listSensorAlarm) {
        this.listSensorAlarm = listSensorAlarm;
    }

    public String getListSensorContext() {
        return listSensorContext;
    }

    public void setListSensorContext(String listSensorContext) {
        this.listSensorContext = listSensorContext;
    }

    public String getListTimer() {
        return listTimer;
    }

    public void setListTimer(String listTimer) {
        this.listTimer = listTimer;
    }

    /**
     * Int getters return 0 until their setter is called, so an unset flag cannot be told apart
     * from one set to 0.
     */
    public int getIsLogfile() {
        return isLogfile;
    }

    public void setIsLogfile(int isLogfile) {
        this.isLogfile = isLogfile;
    }

    public int getIsDeviceOption() {
        return isDeviceOption;
    }

    public void setIsDeviceOption(int isDeviceOption) {
        this.isDeviceOption = isDeviceOption;
    }

    public int getIsSensorOption() {
        return isSensorOption;
    }

    public void setIsSensorOption(int isSensorOption) {
        this.isSensorOption = isSensorOption;
    }

    public int getIsRollingDoorOption() {
        return isRollingDoorOption;
    }

    public void setIsRollingDoorOption(int isRollingDoorOption) {
        this.isRollingDoorOption = isRollingDoorOption;
    }

    public int getIsContext() {
        return isContext;
    }

    public void setIsContext(int isContext) {
        this.isContext = isContext;
    }

    public int getIsSmartLockOption() {
        return isSmartLockOption;
    }

    public void setIsSmartLockOption(int isSmartLockOption) {
        this.isSmartLockOption = isSmartLockOption;
    }

    /**
     * Like the other list accessors, this pair keeps no copy of its own: a later setListRoomAlarm
     * call replaces the earlier string entirely.
     */
    public String getListRoomAlarm() {
        return listRoomAlarm;
    }

    public void setListRoomAlarm(String listRoomAlarm) {
        this.listRoomAlarm = listRoomAlarm;
    }
}
