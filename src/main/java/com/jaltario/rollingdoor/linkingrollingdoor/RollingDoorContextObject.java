/*
 * Pairs a VSTDevice with a checked flag. Both are set through the constructor and can be changed
 * through setters, and the device reference is stored exactly as it is given.
 */
package com.jaltario.rollingdoor.linkingrollingdoor;

import com.jaltario.database.VSTDevice;

public class RollingDoorContextObject {
    private VSTDevice rollingDoor;
    private boolean isChecked;

    public RollingDoorContextObject(VSTDevice rollingDoor, boolean isChecked) {
        this.setRollingDoor(rollingDoor);
        this.setChecked(isChecked);
    }

    public VSTDevice getRollingDoor() {
        return rollingDoor;
    }

    public void setRollingDoor(VSTDevice rollingDoor) {
        this.rollingDoor = rollingDoor;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
