/*
 * Holds one air-conditioner timer entry: its id, device and room ids, the on and off times as
 * strings, integer enable flags, the control settings to apply and the weekday repeat set.
 * AdapterSmartAirTimer reads the id, times, flags and repeat set to draw one row per entry.
 */
package com.jaltario.setting.node.SmartAirControl;

import com.jaltario.setting.alerttimer.TimerRepeat;

public class SmartAirTimerObject {

    private int id;
    private String deviceId ;
    private String roomId ;
    /**
     * Times are kept as strings and shown by the adapter exactly as stored.
     */
    private String timerOn = "0000";
    private String timerOff = "0000";
    /**
     * The enable flags are ints; the adapter treats 0 as off and any other value as on, and both
     * start at 0.
     */
    private int isTimerOn = 0;
    private int isTimerOff = 0;
    private SmartAirControlObject smartAirControlObject;
    /**
     * Left null by the no-argument constructor and must be set before the entry reaches
     * AdapterSmartAirTimer.getView, which reads it without a null check.
     */
    private TimerRepeat timerRepeat;

    /**
     * Leaves the id at 0 and the ids, control settings and repeat set null, while the times and
     * flags keep their field defaults.
     */
    public SmartAirTimerObject(){

    }
    public SmartAirTimerObject(int id, String deviceId, String roomId, String timerOn, String timerOff, int isTimerOn, int isTimerOff, SmartAirControlObject smartAirControlObject, TimerRepeat timerRepeat) {
        this.id = id;
        this.deviceId = deviceId;
        this.roomId = roomId;
        this.timerOn = timerOn;
        this.timerOff = timerOff;
        this.isTimerOn = isTimerOn;
        this.isTimerOff = isTimerOff;
        this.smartAirControlObject = smartAirControlObject;
        this.timerRepeat = timerRepeat;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTimerOn() {
        return timerOn;
    }

    public void setTimerOn(String timerOn) {
        this.timerOn = timerOn;
    }

    public String getTimerOff() {
        return timerOff;
    }

    public void setTimerOff(String timerOff) {
        this.timerOff = timerOff;
    }

    public int getIsTimerOn() {
        return isTimerOn;
    }

    public void setIsTimerOn(int isTimerOn) {
        this.isTimerOn = isTimerOn;
    }

    public int getIsTimerOff() {
        return isTimerOff;
    }

    public void setIsTimerOff(int isTimerOff) {
        this.isTimerOff = isTimerOff;
    }

    public SmartAirControlObject getSmartAirControlObject() {
        return smartAirControlObject;
    }

    public void setSmartAirControlObject(SmartAirControlObject smartAirControlObject) {
        this.smartAirControlObject = smartAirControlObject;
    }

    public TimerRepeat getTimerRepeat() {
        return timerRepeat;
    }

    public void setTimerRepeat(TimerRepeat timerRepeat) {
        this.timerRepeat = timerRepeat;
    }
}
