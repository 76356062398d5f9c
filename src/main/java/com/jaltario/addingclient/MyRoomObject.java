/*
 * Holds a room's id, name and integer type, plus a checked flag that starts false and is changed
 * through setActive or changeChecked.
 */
package com.jaltario.addingclient;

/**
 * A room with a checked flag for the wizard's room and alarm lists.
 */
public class MyRoomObject {

    private boolean isActive;

    private String roomId;

    private String roomName;

    private int roomType;

    public MyRoomObject() {
    }

    /**
     * Flips the checked flag.
     */
    public void changeChecked(){
        // Inverts the flag through the accessor and the setter, so two calls in a row bring back
        // the starting value.
        if(isActive()){
            setActive(false);
        }else{
            setActive(true);
        }
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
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

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }
}
