/*
 * Holds one VSTMOTION row as a mutable bean that VSTMotionDao builds, fills and reads. It follows
 * the same layout as the door row, except that activeMode is a boxed Integer. activeMode can
 * therefore be null in memory and in the ACTIVE_MODE column, while motionValue and lastTimeUpdate
 * are primitives backed by NOT NULL columns.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTMOTION".
 */
public class VSTMotion {

    /**
     * This is the primary key. A null motionId means the DAO sees the entity as having no key.
     */
    private String motionId;
    private String roomId;
    private int motionValue;
    private String gateway;
    /** Nullable; callers read it with intValue(). */
    private Integer activeMode;
    private String name;
    private long lastTimeUpdate;

    public VSTMotion() {
    }

    public VSTMotion(String motionId) {
        this.motionId = motionId;
    }

    /**
     * The parameters follow the column order that VSTMotionDao.readEntity reads. Among the numeric
     * arguments, only activeMode accepts null.
     */
    public VSTMotion(String motionId, String roomId, int motionValue, String gateway, Integer activeMode, String name, long lastTimeUpdate) {
        this.motionId = motionId;
        this.roomId = roomId;
        this.motionValue = motionValue;
        this.gateway = gateway;
        this.activeMode = activeMode;
        this.name = name;
        this.lastTimeUpdate = lastTimeUpdate;
    }

    public String getMotionId() {
        return motionId;
    }

    public void setMotionId(String motionId) {
        this.motionId = motionId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getMotionValue() {
        return motionValue;
    }

    public void setMotionValue(int motionValue) {
        this.motionValue = motionValue;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public Integer getActiveMode() {
        return activeMode;
    }

    /**
     * Passing null makes the next bind leave ACTIVE_MODE as NULL.
     */
    public void setActiveMode(Integer activeMode) {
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
