/*
 * Callback for a switch change at a list position, with separate handlers for the on switch and
 * the off switch.
 */
package com.jaltario.setting.devicetimer.myinterface;

public interface SwichOnListener {
	public void swichOnChangeListener(int position, boolean stateSwich );
	public void swichOffChangeListener(int position, boolean stateSwich );
}
