/*
 * Row callbacks that open a time picker for the on or off time.
 */
package com.jaltario.setting.alerttimer;

public interface SetTimerInterface {
    void setTimerOn(int position);
    void setTimerOff(int position);
}
