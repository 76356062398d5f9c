/*
 * Holds the settings an air conditioner is told to apply: an integer on/off flag, an integer HVAC
 * mode and the desired temperature as a string. The no-argument constructor fills fixed defaults
 * through the setters, and none of the setters checks its value.
 */
package com.jaltario.setting.node.SmartAirControl;

public class SmartAirControlObject {
    private int onOff, HVACMode;
    private String desiredTem;

    public SmartAirControlObject(){
        setOnOff(1);
        setHVACMode(0);
        setDesiredTem("250");
    }

    public SmartAirControlObject(int onOff, int HVAC_MODE, String desiredTem) {
        setOnOff(onOff);
        setHVACMode(HVAC_MODE);
        setDesiredTem(desiredTem);
    }

    public int getOnOff() {
        return onOff;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    public int getHVACMode() {
        return HVACMode;
    }

    public void setHVACMode(int HVACMode) {
        this.HVACMode = HVACMode;
    }

    public String getDesiredTem() {
        return desiredTem;
    }

    public void setDesiredTem(String desiredTem) {
        this.desiredTem = desiredTem;
    }
}
