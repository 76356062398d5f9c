/*
 * Holds an air conditioner's reported state: a power flag, the room temperature and humidity as
 * strings, wind and fan modes, and a float set temperature. The no-argument constructor fills
 * fixed sample values.
 */
package com.jaltario.setting.node.SmartAirControl;

public class SmartAirValueObject {
    private String currentTemperature;
    private String currentHumidity;
    private int onOff, windMode, fanMode;
    private float airTemperature;

    public SmartAirValueObject(){
        setOnOff(0);
        setCurrentTemperature("27");
        setCurrentHumidity("60");
        setWindMode(0);
        setAirTemperature(25);
        setFanMode(0);
    }

    /**
     * Assigns every field directly except humidity, which goes through its setter; the setters do
     * plain assignment, so the result is the same.
     */
    public SmartAirValueObject(int onOff, String currentTemperature, String currentHumidity, int windMode, float airTemperature, int fanMode) {
        this.onOff = onOff;
        this.currentTemperature = currentTemperature;
        setCurrentHumidity(currentHumidity);
        this.windMode = windMode;
        this.airTemperature = airTemperature;
        this.fanMode = fanMode;
    }

    public int getOnOff() {
        return onOff;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    public String getCurrentTemperature() {
        return currentTemperature;
    }

    public void setCurrentTemperature(String currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public int getWindMode() {
        return windMode;
    }

    public void setWindMode(int windMode) {
        this.windMode = windMode;
    }

    public float getAirTemperature() {
        return airTemperature;
    }

    public void setAirTemperature(float airTemperature) {
        this.airTemperature = airTemperature;
    }

    public int getFanMode() {
        return fanMode;
    }

    public void setFanMode(int fanMode) {
        this.fanMode = fanMode;
    }

    public String getCurrentHumidity() {
        return currentHumidity;
    }

    public void setCurrentHumidity(String currentHumidity) {
        this.currentHumidity = currentHumidity;
    }
}
