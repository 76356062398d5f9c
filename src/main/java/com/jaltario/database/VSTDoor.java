/*
 * Holds one VSTDOOR row as a mutable bean. VSTDoorDao builds it through the seven-argument
 * constructor when reading, refills it through the setters, and reads it through the getters when
 * binding statements.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTDOOR".
 */
public class VSTDoor {

    /**
     * This is the primary key. The DAO treats an instance whose doorId is null as having no key,
     * and the NOT NULL key column cannot store such an instance.
     */
    private String doorId;
    private String roomId;
    /**
     * This field is primitive, like activeMode and lastTimeUpdate, so it reads 0 until set and
     * maps to a NOT NULL column.
     */
    private int doorOnOff;
    private String gateway;
    private int activeMode;
    private String name;
    private long lastTimeUpdate;

    public VSTDoor() {
    }

    public VSTDoor(String doorId) {
        this.doorId = doorId;
    }

    /**
     * The parameter order matches the column order in which VSTDoorDao.readEntity passes values.
     */
    public VSTDoor(String doorId, String roomId, int doorOnOff, String gateway, int activeMode, String name, long lastTimeUpdate) {
        this.doorId = doorId;
        this.roomId = roomId;
        this.doorOnOff = doorOnOff;
        this.gateway = gateway;
        this.activeMode = activeMode;
        this.name = name;
        this.lastTimeUpdate = lastTimeUpdate;
    }

    public String getDoorId() {
        return doorId;
    }

    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getDoorOnOff() {
        return doorOnOff;
    }

    public void setDoorOnOff(int doorOnOff) {
        this.doorOnOff = doorOnOff;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public int getActiveMode() {
        return activeMode;
    }

    public void setActiveMode(int activeMode) {
        this.activeMode = activeMode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLastTimeUpdate() {
        return lastTimeUpdate;
    }

    public void setLastTimeUpdate(long lastTimeUpdate) {
        this.lastTimeUpdate = lastTimeUpdate;
    }

}
