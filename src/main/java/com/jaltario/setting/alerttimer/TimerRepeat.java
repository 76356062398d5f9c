package com.jaltario.setting.alerttimer;

/**
 * The weekdays a timer repeats on. A new object repeats on no day. Written to JSON with Gson as
 * part of AlertTimerObject, so the field names are the JSON keys.
 */
public class TimerRepeat {

    private boolean isMon;
    private boolean isTue;
    private boolean isWed;
    private boolean isThu;
    private boolean isFri;
    private boolean isSat;
    private boolean isSun;

    public TimerRepeat() {
    }

    public boolean isMon() {
        return isMon;
    }

    public void setMon(boolean isMon) {
        this.isMon = isMon;
    }

    public boolean isTue() {
        return isTue;
    }

    public void setTue(boolean isTue) {
        this.isTue = isTue;
    }

    public boolean isWed() {
        return isWed;
    }

    public void setWed(boolean isWed) {
        this.isWed = isWed;
    }

    public boolean isThu() {
        return isThu;
    }

    public void setThu(boolean isThu) {
        this.isThu = isThu;
    }

    public boolean isFri() {
        return isFri;
    }

    public void setFri(boolean isFri) {
        this.isFri = isFri;
    }

    public boolean isSat() {
        return isSat;
    }

    public void setSat(boolean isSat) {
        this.isSat = isSat;
    }

    public boolean isSun() {
        return isSun;
    }

    public void setSun(boolean isSun) {
        this.isSun = isSun;
    }
}
