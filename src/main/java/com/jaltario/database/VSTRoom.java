/*
 * Plain data holder for one VSTROOM row: a room's name, roomId, image and houseId, plus three
 * Integer settings. The Integer fields are nullable, so a room built with the no-argument or
 * roomId-only constructor reports null, not 0, for type, alertMode and alertOnOff.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTROOM".
 */
public class VSTRoom {

    private String name;
    private String roomId;
    private Integer type;
    private Integer alertMode;
    private Integer alertOnOff;
    private String image;
    private String houseId;

    public VSTRoom() {
    }

    /**
     * Sets only roomId; the other six fields stay null.
     */
    public VSTRoom(String roomId) {
        this.roomId = roomId;
    }

    /**
     * The argument order puts name first and roomId second, unlike the one-argument form. Swapping
     * these two adjacent Strings would still compile, so match this order.
     */
    public VSTRoom(String name, String roomId, Integer type, Integer alertMode, Integer alertOnOff, String image, String houseId) {
        this.name = name;
        this.roomId = roomId;
        this.type = type;
        this.alertMode = alertMode;
        this.alertOnOff = alertOnOff;
        this.image = image;
        this.houseId = houseId;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getAlertMode() {
        return alertMode;
    }

    public void setAlertMode(Integer alertMode) {
        this.alertMode = alertMode;
    }

    public Integer getAlertOnOff() {
        return alertOnOff;
    }

    public void setAlertOnOff(Integer alertOnOff) {
        this.alertOnOff = alertOnOff;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

}
