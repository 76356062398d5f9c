package com.jaltario.swipefragment.room.multimotion;

/**
 * One row of the battery list: the sensor's name, its ready-made battery status text and the sensor
 * value (motion or door) that picks the icon.
 */
public class VSTMotionInfo {
    private String name;
    private String status;
    private int value;

    public VSTMotionInfo(String name, String status, int value) {
        this.name = name;
        this.status = status;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public int getValue() {
        return value;
    }
}
