package com.jaltario.setting.node;

/**
 * A device type offered by ChooseDeviceType: its label and the type id stored in VSTDevice.
 */
public class DeviceObject {
    private String name;
    private int type;

    public DeviceObject(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
