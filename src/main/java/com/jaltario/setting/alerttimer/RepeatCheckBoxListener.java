/*
 * Weekday repeat checkbox callbacks from a timer row. Each one passes the row position and the new
 * checked state, which the editing screen writes into that row's repeat flags.
 */
package com.jaltario.setting.alerttimer;

public interface RepeatCheckBoxListener {
    void monCheckBoxListener(int position, boolean isChecked);
    void tueCheckBoxListener(int position, boolean isChecked);
    void wedCheckBoxListener(int position, boolean isChecked);
    void thuCheckBoxListener(int position, boolean isChecked);
    void friCheckBoxListener(int position, boolean isChecked);
    void satCheckBoxListener(int position, boolean isChecked);
    void sunCheckBoxListener(int position, boolean isChecked);
}
