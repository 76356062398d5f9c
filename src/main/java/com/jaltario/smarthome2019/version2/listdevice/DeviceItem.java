package com.jaltario.smarthome2019.version2.listdevice;

/**
 * A device of the device grid: its name, type and current value.
 */
public class DeviceItem {

    private String name;
    private int type;
    private int value;

    public DeviceItem(String name, int type, int value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
