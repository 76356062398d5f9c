/*
 * Holds a room id and an alert mode as a mutable pair; the no-argument constructor leaves an empty
 * id and mode -1.
 */
package com.jaltario.setting.context.object;

public class ObjectAlertContext {
	private String roomId = "";
	/**
	 * Starts at -1 so an unset mode can be told apart from any mode set through the constructor or
	 * setter.
	 */
	private int alertMode = -1;

	public ObjectAlertContext() {

	}

	public ObjectAlertContext(String roomId, int alertMode) {
		setRoomId(roomId);
		setAlertMode(alertMode);
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public int getAlertMode() {
		return alertMode;
	}

	public void setAlertMode(int alertMode) {
		this.alertMode = alertMode;
	}

}
