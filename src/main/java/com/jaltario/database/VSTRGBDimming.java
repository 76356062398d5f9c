package com.jaltario.database;

/**
 * Entity mapped to table "VSTRGBDIMMING".
 */
public class VSTRGBDimming {

    /**
     * Null until the row is inserted; VSTRGBDimmingDao then stores the generated row id here, and
     * hasKey reports a key only once this is non-null.
     */
    private Long id;
    private String address;
    /** Third constructor argument; RGBNewDimming passes 1. */
    private int status;
    private String red;
    private String green;
    private String blue;
    /**
     * Like status and modeTime, this is a primitive, so it reads as 0 when never set and is always
     * written, never stored as NULL.
     */
    private int nColorValue;
    private String minBrightness;
    private String maxBrightness;
    private String time;
    private int modeTime;

    public VSTRGBDimming() {
    }

    public VSTRGBDimming(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches table columns 0 to 10; readEntity passes cursor values by position,
     * so swapping two parameters of the same type would swap data without any error.
     */
    public VSTRGBDimming(Long id, String address, int status, String red, String green, String blue, int nColorValue, String minBrightness, String maxBrightness, String time, int modeTime) {
        this.id = id;
        this.address = address;
        this.status = status;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.nColorValue = nColorValue;
        this.minBrightness = minBrightness;
        this.maxBrightness = maxBrightness;
        this.time = time;
        this.modeTime = modeTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRed() {
        return red;
    }

    public void setRed(String red) {
        this.red = red;
    }

    public String getGreen() {
        return green;
    }

    public void setGreen(String green) {
        this.green = green;
    }

    public String getBlue() {
        return blue;
    }

    public void setBlue(String blue) {
        this.blue = blue;
    }

    public int getNColorValue() {
        return nColorValue;
    }

    public void setNColorValue(int nColorValue) {
        this.nColorValue = nColorValue;
    }

    public String getMinBrightness() {
        return minBrightness;
    }

    public void setMinBrightness(String minBrightness) {
        this.minBrightness = minBrightness;
    }

    public String getMaxBrightness() {
        return maxBrightness;
    }

    public void setMaxBrightness(String maxBrightness) {
        this.maxBrightness = maxBrightness;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getModeTime() {
        return modeTime;
    }

    public void setModeTime(int modeTime) {
        this.modeTime = modeTime;
    }

}
