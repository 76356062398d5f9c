/*
 * A mutable holder for one room id string, set when the object is built and changeable through
 * setRoomId.
 */
package com.jaltario.addingclient;

public class RoomAlarmObject {

    private String roomId;

    public RoomAlarmObject(String roomId) {
        setRoomId(roomId);
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
