/*
 * Mutable record for one air-conditioner timer slot. It holds an id, device and room ids, on and
 * off times as strings, on and off flags as ints, the air-conditioner settings to use, and the
 * weekly repeat days. AdapterAirContitionerTimer reads it to fill a list row. It treats a nonzero
 * flag as on, shows the time string only while that flag is set, and labels the row with id plus
 * one.
 */
package com.jaltario.setting.node.ir.timer;

import com.jaltario.setting.alerttimer.TimerRepeat;

public class AirConditionerTimerObject {
    private int id;
    private String deviceId;
    private String roomId;
    /**
     * Both times start as "0000" rather than null, so a timer made with the no-arg constructor
     * still has a time string to show.
     */
    private String timerOn = "0000";
    private String timerOff = "0000";
    /**
     * Both flags start at 0, which the adapter shows as off with "..." in place of the time.
     */
    private int isTimerOn = 0;
    private int isTimerOff = 0;
    private AirConditionerVer2Object airConditionerVer2Object;
    /**
     * This stays null after the no-arg constructor, and the adapter reads its days without a null
     * check, so it must be set before the object is shown in a list.
     */
    private TimerRepeat timerRepeat;

    public AirConditionerTimerObject() {

    }

    /**
     * Assigns every field through its setter, so a null time passed here replaces the "0000"
     * default.
     */
    public AirConditionerTimerObject(int id, String deviceId, String roomId, String timerOn, String timerOff, int isTimerOn, int isTimerOff, AirConditionerVer2Object airConditionerVer2Object, TimerRepeat timerRepeat) {
        this.setId(id);
        this.setDeviceId(deviceId);
        this.setRoomId(roomId);
        this.setTimerOn(timerOn);
        this.setTimerOff(timerOff);
        this.setIsTimerOn(isTimerOn);
        this.setIsTimerOff(isTimerOff);
        this.setAirConditionerVer2Object(airConditionerVer2Object);
        this.setTimerRepeat(timerRepeat);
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

    public AirConditionerVer2Object getAirConditionerVer2Object() {
        return airConditionerVer2Object;
    }

    public void setAirConditionerVer2Object(AirConditionerVer2Object airConditionerVer2Object) {
        this.airConditionerVer2Object = airConditionerVer2Object;
    }

    public TimerRepeat getTimerRepeat() {
        return timerRepeat;
    }

    public void setTimerRepeat(TimerRepeat timerRepeat) {
        this.timerRepeat = timerRepeat;
    }
}
