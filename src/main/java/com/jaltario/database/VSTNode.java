/*
 * Holds one VSTNODE row as a mutable bean for VSTNodeDao. The text address is the primary key, six
 * other fields are nullable Strings, and alarm is the only primitive, backed by a NOT NULL column.
 * The one-argument constructor sets just the key and leaves the rest null or 0.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTNODE".
 */
public class VSTNode {

    /**
     * This is the primary key. The DAO treats a node with a null address as having no key, and
     * such a node cannot be stored in the NOT NULL ADDRESS column.
     */
    private String address;
    private String type;
    private String roomId;
    private String roomName;
    private String checkSum;
    private String child;
    private int alarm;
    private String alarmDevice;

    public VSTNode() {
    }

    public VSTNode(String address) {
        this.address = address;
    }

    /**
     * The argument order is the column order that VSTNodeDao.readEntity passes in, with alarm
     * seventh.
     */
    public VSTNode(String address, String type, String roomId, String roomName, String checkSum, String child, int alarm, String alarmDevice) {
        this.address = address;
        this.type = type;
        this.roomId = roomId;
        this.roomName = roomName;
        this.checkSum = checkSum;
        this.child = child;
        this.alarm = alarm;
        this.alarmDevice = alarmDevice;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public int getAlarm() {
        return alarm;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public String getAlarmDevice() {
        return alarmDevice;
    }

    public void setAlarmDevice(String alarmDevice) {
        this.alarmDevice = alarmDevice;
    }

}
