/*
 * Plain holder for eight int air-conditioner settings: power, mode, swing, fan, temperature,
 * smart-air mode, favourite temperature and an index. It has no checks or conversion, and every
 * field starts at 0, so the no-arg constructor gives an all-zero setting.
 * AirConditionerTimerObject carries one of these per timer slot.
 */
package com.jaltario.setting.node.ir.timer;

public class AirConditionerVer2Object {
    private int onOff = 0;
    private int mode = 0;
    private int swingMode = 0;
    private int fanMode = 0;
    private int temperature = 0;
    /**
     * This is a separate instance field, not the static smartAirMode of
     * ActivityAirConditionerTimerSetting. Values chosen on that screen only end up here if other
     * code copies them.
     */
    private int smartAirMode = 0;
    private int favoriteTemperature = 0;
    private int index = 0;


    public AirConditionerVer2Object() {

    }

    /**
     * Sets the fields through their setters in the same order as the parameter list. Since all
     * parameters are ints, swapped arguments still compile.
     */
    public AirConditionerVer2Object(int onOff, int mode, int swingMode, int fanMode, int temperature, int smartAirMode, int favoriteTemperature, int index) {
        this.setOnOff(onOff);
        this.setMode(mode);
        this.setSwingMode(swingMode);
        this.setFanMode(fanMode);
        this.setTemperature(temperature);
        this.setSmartAirMode(smartAirMode);
        this.setFavoriteTemperature(favoriteTemperature);
        this.setIndex(index);
    }


    public int getOnOff() {
        return onOff;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSwingMode() {
        return swingMode;
    }

    public void setSwingMode(int swingMode) {
        this.swingMode = swingMode;
    }

    public int getFanMode() {
        return fanMode;
    }

    public void setFanMode(int fanMode) {
        this.fanMode = fanMode;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getSmartAirMode() {
        return smartAirMode;
    }

    public void setSmartAirMode(int smartAirMode) {
        this.smartAirMode = smartAirMode;
    }

    public int getFavoriteTemperature() {
        return favoriteTemperature;
    }

    public void setFavoriteTemperature(int favoriteTemperature) {
        this.favoriteTemperature = favoriteTemperature;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
