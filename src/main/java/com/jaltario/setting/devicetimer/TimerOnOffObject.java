/*
 * Holds one device's timer settings: an on time and an off time, each stored as a string that
 * defaults to "0000", with a separate int flag for each, plus a room, a device id and a
 * TimerRepeat value; it has no logic beyond getters and setters.
 */
package com.jaltario.setting.devicetimer;

import com.jaltario.setting.alerttimer.TimerRepeat;

public class TimerOnOffObject{
	private int id;
	private String deviceId; 
	private String roomId;
	private String timerOn = "0000";
	private String timerOff = "0000";
	/**
	 * Each enable flag is an int, not a boolean, and starts at 0 when the no-argument constructor
	 * is used.
	 */
	private int isTimerOn = 0;
	private int isTimerOff = 0;
	private TimerRepeat timerRepeat;
	public  TimerOnOffObject(){
		
	}
	/**
	 * Every field is set through its setter, so any check later added to a setter also applies to
	 * objects built here.
	 */
	public TimerOnOffObject(int id, String deviceId, String roomId, String timerOn, String timerOff, int isTimerOn, int isTimerOff,
			TimerRepeat timerRepeat) {
		super();
		this.setId(id);
		this.setDeviceId(deviceId);
		this.setRoomId(roomId);
		this.setTimerOn(timerOn);
		this.setTimerOff(timerOff);
		this.setIsTimerOn(isTimerOn);
		this.setIsTimerOff(isTimerOff);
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
	public TimerRepeat getTimerRepeat() {
		return timerRepeat;
	}
	public void setTimerRepeat(TimerRepeat timerRepeat) {
		this.timerRepeat = timerRepeat;
	}
	

}
