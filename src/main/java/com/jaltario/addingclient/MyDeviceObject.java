/*
 * Holds a VSTDevice with a room name and a selection flag that changeChecked flips. The full
 * constructor assigns the device directly, so passing null leaves no device. The no-argument
 * constructor starts with a new VSTDevice and a null room name.
 */
package com.jaltario.addingclient;

import com.jaltario.database.VSTDevice;

public class MyDeviceObject {

    private boolean isActive;

    private String roomName;

    private VSTDevice vstDevice = new VSTDevice();

    public MyDeviceObject() {

    }

    public MyDeviceObject(boolean isActive, String roomName, VSTDevice vstDevice) {
        this.isActive = isActive;
        setRoomName(roomName);
        this.vstDevice = vstDevice;
    }

    public void changeChecked(){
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

    public VSTDevice getVstDevice() {
        return vstDevice;
    }

    public void setVstDevice(VSTDevice vstDevice) {
        this.vstDevice = vstDevice;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
