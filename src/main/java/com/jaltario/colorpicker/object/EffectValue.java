package com.jaltario.colorpicker.object;

/**
 * One colour step of an RGB effect while it is being built (RGBNewEffect, NewEffectOption).
 * Red, green and blue are 3-digit strings ("000"-"255"); nColorValue is the packed 0xRRGGBB colour
 * the picker shows; brightness is 0-100; time counts units of the mode (0 = 10 ms, 1 = 100 ms,
 * 2 = 1 s, 3 = 10 s).
 */
public class EffectValue {
    private String red;
    private String green;
    private String blue;
    private int nColorValue;
    private int brightness;
    private int time;
    private int mode;

    public EffectValue(String red, String green, String blue, int nColorValue, int brightness, int time, int mode) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.nColorValue = nColorValue;
        this.brightness = brightness;
        this.time = time;
        this.mode = mode;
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

    public int getnColorValue() {
        return nColorValue;
    }

    public void setnColorValue(int nColorValue) {
        this.nColorValue = nColorValue;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
