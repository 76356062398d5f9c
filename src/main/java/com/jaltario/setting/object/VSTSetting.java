package com.jaltario.setting.object;

/**
 * One entry of the settings grid: the label shown and the type that picks its icon and screen.
 */
public class VSTSetting {
    private String name;
    private int type;

    public VSTSetting(String name, int type) {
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
