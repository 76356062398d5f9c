/*
 * Holds one row of the VSTRGBCOLOR table keyed by deviceId, with red, green, blue, brightness and
 * currentColor kept as nullable text and nColorValue as an int. VSTRGBColorDao builds it through
 * the seven-argument constructor and reads it through the getters; no field is checked or
 * converted.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTRGBCOLOR".
 */
public class VSTRGBColor {

    /**
     * Primary key; it must be set before insert, since the table declares it NOT NULL and nothing
     * assigns it automatically.
     */
    private String deviceId;
    private String redColor;
    private String greenColor;
    private String blueColor;
    private String brightness;
    /**
     * The only numeric field; being primitive it is 0 until set and is always written to the
     * database.
     */
    private int nColorValue;
    private String currentColor;

    public VSTRGBColor() {
    }

    public VSTRGBColor(String deviceId) {
        this.deviceId = deviceId;
    }

    public VSTRGBColor(String deviceId, String redColor, String greenColor, String blueColor, String brightness, int nColorValue, String currentColor) {
        this.deviceId = deviceId;
        this.redColor = redColor;
        this.greenColor = greenColor;
        this.blueColor = blueColor;
        this.brightness = brightness;
        this.nColorValue = nColorValue;
        this.currentColor = currentColor;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRedColor() {
        return redColor;
    }

    public void setRedColor(String redColor) {
        this.redColor = redColor;
    }

    public String getGreenColor() {
        return greenColor;
    }

    public void setGreenColor(String greenColor) {
        this.greenColor = greenColor;
    }

    public String getBlueColor() {
        return blueColor;
    }

    public void setBlueColor(String blueColor) {
        this.blueColor = blueColor;
    }

    public String getBrightness() {
        return brightness;
    }

    public void setBrightness(String brightness) {
        this.brightness = brightness;
    }

    public int getNColorValue() {
        return nColorValue;
    }

    public void setNColorValue(int nColorValue) {
        this.nColorValue = nColorValue;
    }

    public String getCurrentColor() {
        return currentColor;
    }

    public void setCurrentColor(String currentColor) {
        this.currentColor = currentColor;
    }

}
