/*
 * Packs four alert switches into one int and reads them back. Bit 0 is the fence and bits 1 to 3
 * are sensor tags 1 to 3. For example, saveMode(true, false, true, false) gives 1 | 4 = 5; then
 * checkModeFence(5) and checkModeTag2(5) are true, and checkModeTag1(5) is false.
 */
package com.jaltario.setting.node.NodeGatewayGE;

public class AlertDeviceMode {

    public static final int FENCE_MASK = 1;
    public static final int SENSOR_TAG_1 = 1<<1; // 2
    public static final int SENSOR_TAG_2 = 1<<2; // 4
    public static final int SENSOR_TAG_3 = 1<<3; // 8


    public AlertDeviceMode() {}

    public boolean checkModeFence(int alertMode) {
        return  checkMode(alertMode,FENCE_MASK);
    }

    public boolean checkModeTag1(int alertMode) {
        return checkMode(alertMode,SENSOR_TAG_1);
    }

    public boolean checkModeTag2(int alertMode) {
        return checkMode(alertMode,SENSOR_TAG_2);
    }

    public boolean checkModeTag3(int alertMode) {
        return checkMode(alertMode,SENSOR_TAG_3);
    }

    public int saveMode(boolean fence, boolean tag1, boolean tag2, boolean tag3) {
        int mode = 0;

        if(fence) {
            mode = setMode(mode,FENCE_MASK);
        }

        if(tag1) {
            mode = setMode(mode,SENSOR_TAG_1);
        }

        if(tag2) {
            mode = setMode(mode,SENSOR_TAG_2);
        }

        if(tag3) {
            mode = setMode(mode,SENSOR_TAG_3);
        }

        return mode;
    }

    /**
     * True when at least one bit of flagMode is set in mode. With a single-bit flag this tests
     * exactly that bit.
     */
    public boolean checkMode(int mode,int flagMode) {
        return !((mode & flagMode)==0);
    }

    public int setMode(int mode, int flagMode) {
        return mode | flagMode;
    }

}
