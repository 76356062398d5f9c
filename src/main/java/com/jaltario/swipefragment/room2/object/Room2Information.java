/*
 * Plain data holder for a room: its id, name, background string and list of VSTDevice entries. The
 * full constructor passes each value through its setter. The list is stored and returned as the
 * same object, so a caller that edits the returned list edits this room's list.
 */
package com.jaltario.swipefragment.room2.object;

import com.jaltario.database.VSTDevice;

import java.util.ArrayList;

public class Room2Information {
    private String roomId;
    private String roomName;
    private String roomBackground;
    /**
     * Starts empty for the no-argument constructor; setListDevice replaces it with whatever it is
     * given, including null.
     */
    private ArrayList<VSTDevice> listDevice=new ArrayList<>();

    public Room2Information(){}
    public Room2Information(String roomId,String roomName,String roomBackground,ArrayList<VSTDevice> listDevice){
        this.setRoomId(roomId);
        this.setRoomName(roomName);
        this.setRoomBackground(roomBackground);
        this.setListDevice(listDevice);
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

    public String getRoomBackground() {
        return roomBackground;
    }

    public void setRoomBackground(String roomBackground) {
        this.roomBackground = roomBackground;
    }

    public ArrayList<VSTDevice> getListDevice() {
        return listDevice;
    }

    public void setListDevice(ArrayList<VSTDevice> listDevice) {
        this.listDevice = listDevice;
    }
}
