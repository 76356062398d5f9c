package com.jaltario.setting.node.NodeGatewayGE;

/**
 * Packs a room's alert mode by sensor kind into one int, in the manner of AlertDeviceMode. Bit 0
 * is the door, bit 1 the motion, bit 2 the lock and bit 3 the fence.
 */
public class VSTAlertMode {

    public static final int DOOR_MASK = 1;
    public static final int MOTION_MASK = 1<<1; // 2
    public static final int LOCK_MASK = 1<<2; // 4
    public static final int FENCE_MASK = 1<<3; // 8

    public VSTAlertMode() {}

    public boolean checkModeDoor(int alertMode) {
        return checkMode(alertMode,DOOR_MASK);
    }

    public boolean checkModeMotion(int alertMode) {
        return checkMode(alertMode,MOTION_MASK);
    }

    public boolean checkModeLock(int alertMode) {
        return checkMode(alertMode,LOCK_MASK);
    }

    public boolean checkModeFence(int alertMode) {
        return checkMode(alertMode,FENCE_MASK);
    }

    /**
     * For example, door plus lock gives 1 | 4 = 5, and all false gives 0.
     */
    public int saveMode(boolean door, boolean motion, boolean lock, boolean fence) {
        int mode = 0;
        if(door) {
            mode = mode | DOOR_MASK;
        }
        if(motion) {
            mode = mode | MOTION_MASK;
        }
        if(lock) {
            mode = mode | LOCK_MASK;
        }
        if(fence) {
            mode = mode | FENCE_MASK;
        }
        return mode;
    }

    private boolean checkMode(int mode,int flagMode) {
        return (mode & flagMode)!=0;
    }
}
