package com.jaltario.setting.alerttimer;

/**
 * One timer entry for a device. It holds the on and off times, a state for each of them, and the
 * weekdays it repeats on.
 */
public class AlertTimerObject {

    private int id;
    private String deviceId;
    private String roomId;
    /**
     * The adapter shows these strings exactly as stored whenever the matching state is non-zero.
     */
    private String timerOn = "0000";
    private String timerOff = "0000";
    /**
     * A state of 0 means the adapter shows "..." and disables that side's time controls. The
     * adapter draws icons for states 1 to 3.
     */
    private int isTimerOn = 0;
    private int isTimerOff = 0;
    /**
     * Has no default value. The adapter reads it for every row, so it must be set before the entry
     * is displayed.
     */
    private TimerRepeat timerRepeat;

    /**
     * Leaves the id at 0 and timerRepeat null. The entry needs a TimerRepeat before the adapter
     * can display it.
     */
    public AlertTimerObject() {

    }

    /**
     * Stores every value through its setter exactly as given; there are no range or null checks.
     */
    public AlertTimerObject(int id, String deviceId, String roomId, String timerOn, String timerOff, int isTimerOn, int isTimerOff, TimerRepeat timerRepeat) {
        setId(id);
        setDeviceId(deviceId);
        setRoomId(roomId);
        setTimerOn(timerOn);
        setTimerOff(timerOff);
        setIsTimerOn(isTimerOn);
        setIsTimerOff(isTimerOff);
        setTimerRepeat(timerRepeat);

    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * @param deviceId the deviceId to set
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @return the roomId
     */
    public String getRoomId() {
        return roomId;
    }

    /**
     * @param roomId the roomId to set
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * @return the timerOn
     */
    public String getTimerOn() {
        return timerOn;
    }

    /**
     * @param timerOn the timerOn to set
     */
    public void setTimerOn(String timerOn) {
        this.timerOn = timerOn;
    }

    /**
     * @return the timerOff
     */
    public String getTimerOff() {
        return timerOff;
    }

    /**
     * @param timerOff the timerOff to set
     */
    public void setTimerOff(String timerOff) {
        this.timerOff = timerOff;
    }

    /**
     * @return the isTimerOn
     */
    public int getIsTimerOn() {
        return isTimerOn;
    }

    /**
     * @param isTimerOn the isTimerOn to set
     */
    public void setIsTimerOn(int isTimerOn) {
        this.isTimerOn = isTimerOn;
    }

    /**
     * @return the isTimerOff
     */
    public int getIsTimerOff() {
        return isTimerOff;
    }

    /**
     * @param isTimerOff the isTimerOff to set
     */
    public void setIsTimerOff(int isTimerOff) {
        this.isTimerOff = isTimerOff;
    }

    /**
     * @return the timerRepeat
     */
    public TimerRepeat getTimerRepeat() {
        return timerRepeat;
    }

    /**
     * @param timerRepeat the timerRepeat to set
     */
    public void setTimerRepeat(TimerRepeat timerRepeat) {
        this.timerRepeat = timerRepeat;
    }


}
