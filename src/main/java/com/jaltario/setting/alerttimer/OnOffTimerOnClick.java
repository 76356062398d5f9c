/*
 * Row callbacks for tapping a timer's on or off state toggle.
 */
package com.jaltario.setting.alerttimer;

public interface OnOffTimerOnClick {
    void setTimerOn(int position);
    void setTimerOff(int position);
}
