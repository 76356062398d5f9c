/*
 * Binds a list of AirConditionerTimerObject to rows that each show an on time and an off time, one
 * switch per time, and seven day-of-week repeat boxes. getView reuses a Holder stored in the row's
 * tag and stamps the list position onto every interactive view. It fills the views from the timer
 * without firing any listener, and only then attaches listeners. User actions are passed on as
 * position-keyed calls: switch changes go to SwichOnListener, taps on a time or its icon go to
 * SetTimerInterface, and day boxes go to RepeatCheckBoxListener. Editing the data is left to those
 * callbacks.
 */
package com.jaltario.setting.node.ir.timer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.jaltario.setting.alerttimer.RepeatCheckBoxListener;
import com.jaltario.setting.alerttimer.SetTimerInterface;
import com.jaltario.setting.alerttimer.TimerRepeat;
import com.jaltario.setting.devicetimer.myinterface.SwichOnListener;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;

public class AdapterAirContitionerTimer extends ArrayAdapter<AirConditionerTimerObject> {
    /**
     * Holds the row most recently returned by getView. It is overwritten on every call, so it only
     * refers to the current row during that call.
     */
    View row;
    /**
     * Any of the three callbacks may be null, and every listener checks for null before calling,
     * so a missing callback just drops that kind of event.
     */
    private SwichOnListener swichOnListener = null;
    private SetTimerInterface setTimerInterface = null;
    private RepeatCheckBoxListener repeatCheckBoxListener = null;
    private int layout;
    private ArrayList<AirConditionerTimerObject> list;
    private Activity context;

    /**
     * The context must be an Activity, because it is cast to one and later used for its layout
     * inflater. Any other context throws a ClassCastException here.
     */
    public AdapterAirContitionerTimer(Context context, int layout, ArrayList<AirConditionerTimerObject> list, SwichOnListener swichOnListener, SetTimerInterface setTimerInterface, RepeatCheckBoxListener repeatCheckBoxListener) {
        super(context, layout, list);
        this.context = (Activity) context;
        this.layout = layout;
        this.list = list;
        this.swichOnListener = swichOnListener;
        this.setTimerInterface = setTimerInterface;
        this.repeatCheckBoxListener = repeatCheckBoxListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        row = convertView;
        // A new row is inflated and its views are looked up once. The Holder kept in the row's tag
        // lets a reused row skip those lookups.
        if (row == null) {
            row = context.getLayoutInflater().inflate(layout, parent, false);
            holder = new Holder();
            holder.timerDeviceOn = (TextView) row.findViewById(R.id.adapter_timerDeviceOn_2);
            holder.timerSettingDeviceOff = (TextView) row.findViewById(R.id.adapter_timerSettingDeviceOff_2);
            holder.timerId = (TextView) row.findViewById(R.id.adapter_timer_id_2);
            holder.timerSettingSwitchOn = (Switch) row.findViewById(R.id.adapter_timerSettingSwitchOn_2);
            holder.timerSettingSwitchOff = (Switch) row.findViewById(R.id.adapter_timerSettingSwitchOff_2);
            holder.btnTimerOnLock = (ImageView) row.findViewById(R.id.adapter_timerClockIconDeviceOn_2);
            holder.btnTimerOffLock = (ImageView) row.findViewById(R.id.adapter_timerClockIconDeviceOff_2);
            holder.checkBoxMon = (CheckBox) row.findViewById(R.id.adapterTimerCheckBoxMon_2);
            holder.checkBoxTue = (CheckBox) row.findViewById(R.id.adapterTimerCheckBoxTue_2);
            holder.checkBoxWed = (CheckBox) row.findViewById(R.id.adapterTimerCheckBoxWed_2);
            holder.checkBoxThu = (CheckBox) row.findViewById(R.id.adapterTimerCheckBoxThu_2);
            holder.checkBoxFri = (CheckBox) row.findViewById(R.id.adapterTimerCheckBoxFri_2);
            holder.checkBoxSat = (CheckBox) row.findViewById(R.id.adapterTimerCheckBoxSat_2);
            holder.checkBoxSun = (CheckBox) row.findViewById(R.id.adapterTimerCheckBoxSun_2);
            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }
        // Each binding stamps the current position on the views, so listeners read the row's
        // present position instead of the position it had before it was reused.
        holder.timerSettingSwitchOn.setTag(position);
        holder.timerSettingSwitchOff.setTag(position);
        holder.timerDeviceOn.setTag(position);
        holder.timerSettingDeviceOff.setTag(position);
        holder.btnTimerOnLock.setTag(position);
        holder.btnTimerOffLock.setTag(position);
        holder.checkBoxMon.setTag(position);
        holder.checkBoxTue.setTag(position);
        holder.checkBoxWed.setTag(position);
        holder.checkBoxThu.setTag(position);
        holder.checkBoxFri.setTag(position);
        holder.checkBoxSat.setTag(position);
        holder.checkBoxSun.setTag(position);

        AirConditionerTimerObject timer = list.get(position);
        String timerOn = timer.getTimerOn();
        String timerOff = timer.getTimerOff();
        // Any nonzero flag counts as on, so 1 and 2 both enable the timer and only 0 disables it.
        boolean isTimerOn = timer.getIsTimerOn() == 0 ? false : true;
        boolean isTimerOff = timer.getIsTimerOff() == 0 ? false : true;
        int timerId = timer.getId();
        // timerRepeat is used below without a null check, so every timer in the list needs one.
        TimerRepeat timerRepeat = timer.getTimerRepeat();

        // Listeners are removed before setChecked. Otherwise a reused row's old listener would
        // fire during binding and report the new position's stored state back as if the user had
        // changed it.
        holder.timerSettingSwitchOff.setOnCheckedChangeListener(null);
        holder.timerSettingSwitchOn.setOnCheckedChangeListener(null);
        holder.checkBoxMon.setOnCheckedChangeListener(null);
        holder.checkBoxTue.setOnCheckedChangeListener(null);
        holder.checkBoxWed.setOnCheckedChangeListener(null);
        holder.checkBoxThu.setOnCheckedChangeListener(null);
        holder.checkBoxFri.setOnCheckedChangeListener(null);
        holder.checkBoxSat.setOnCheckedChangeListener(null);
        holder.checkBoxSun.setOnCheckedChangeListener(null);

        holder.timerSettingSwitchOff.setChecked(isTimerOff);
        holder.timerSettingSwitchOn.setChecked(isTimerOn);
        // The shown number is id plus one, so id 0 is labelled as timer 1 after the localized
        // timer word.
        holder.timerId.setText(context.getString(R.string.timer) + " " + (timerId + 1));
        holder.checkBoxMon.setChecked(timerRepeat.isMon());
        holder.checkBoxTue.setChecked(timerRepeat.isTue());
        holder.checkBoxWed.setChecked(timerRepeat.isWed());
        holder.checkBoxThu.setChecked(timerRepeat.isThu());
        holder.checkBoxFri.setChecked(timerRepeat.isFri());
        holder.checkBoxSat.setChecked(timerRepeat.isSat());
        holder.checkBoxSun.setChecked(timerRepeat.isSun());

        // A timer that is off shows "..." and disables both its time text and its clock icon.
        // Because a disabled view takes no clicks, its set-time callbacks can't be reached.
        if (isTimerOn) {
            holder.timerDeviceOn.setText(timerOn + "");
            holder.timerDeviceOn.setEnabled(true);
            holder.btnTimerOnLock.setEnabled(true);
        } else {
            holder.timerDeviceOn.setText("...");
            holder.timerDeviceOn.setEnabled(false);
            holder.btnTimerOnLock.setEnabled(false);
        }

        if (isTimerOff) {
            holder.timerSettingDeviceOff.setText(timerOff + "");
            holder.timerSettingDeviceOff.setEnabled(true);
            holder.btnTimerOffLock.setEnabled(true);
        } else {
            holder.timerSettingDeviceOff.setText("...");
            holder.timerSettingDeviceOff.setEnabled(false);
            holder.btnTimerOffLock.setEnabled(false);
        }


        // The day boxes can be used when at least one of the two timers is on, and are greyed out
        // only when both are off.
        if (isTimerOn || isTimerOff) {
            enableRepeat(holder.checkBoxMon, holder.checkBoxTue, holder.checkBoxWed, holder.checkBoxThu, holder.checkBoxFri, holder.checkBoxSat, holder.checkBoxSun);
        } else {
            disableRepeat(holder.checkBoxMon, holder.checkBoxTue, holder.checkBoxWed, holder.checkBoxThu, holder.checkBoxFri, holder.checkBoxSat, holder.checkBoxSun);
        }

        // Listeners are attached after all views are filled, so only later user changes reach the
        // callbacks. Each callback gets the position from the tag and the new checked state.
        holder.timerSettingSwitchOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (swichOnListener != null) {
                    swichOnListener.swichOnChangeListener((Integer) compoundButton.getTag(), b);
                }
            }
        });
        holder.timerSettingSwitchOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (swichOnListener != null) {
                    swichOnListener.swichOffChangeListener((Integer) compoundButton.getTag(), b);
                }
            }
        });
        // The time text and the clock icon beside it both call setTimerOn with the same position,
        // so either one opens the on-time setting.
        holder.timerDeviceOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (setTimerInterface != null) {
                    setTimerInterface.setTimerOn((Integer) view.getTag());
                }
            }
        });
        holder.btnTimerOnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (setTimerInterface != null) {
                    setTimerInterface.setTimerOn((Integer) view.getTag());
                }
            }
        });
        // On the off side, the time text and the icon both call setTimerOff.
        holder.timerSettingDeviceOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (setTimerInterface != null) {
                    setTimerInterface.setTimerOff((Integer) view.getTag());
                }
            }
        });
        holder.btnTimerOffLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (setTimerInterface != null) {
                    setTimerInterface.setTimerOff((Integer) view.getTag());
                }
            }
        });

        // Each day box reports to its own callback with the row position and the new state. The
        // adapter leaves the TimerRepeat object unchanged, so the callback has to store the
        // change.
        holder.checkBoxMon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (repeatCheckBoxListener != null) {
                    repeatCheckBoxListener.monCheckBoxListener((Integer) compoundButton.getTag(), b);
                }
            }
        });
        holder.checkBoxTue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (repeatCheckBoxListener != null) {
                    repeatCheckBoxListener.tueCheckBoxListener((Integer) compoundButton.getTag(), b);
                }
            }
        });
        holder.checkBoxWed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (repeatCheckBoxListener != null) {
                    repeatCheckBoxListener.wedCheckBoxListener((Integer) compoundButton.getTag(), b);
                }
            }
        });
        holder.checkBoxThu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (repeatCheckBoxListener != null) {
                    repeatCheckBoxListener.thuCheckBoxListener((Integer) compoundButton.getTag(), b);
                }
            }
        });
        holder.checkBoxFri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (repeatCheckBoxListener != null) {
                    repeatCheckBoxListener.friCheckBoxListener((Integer) compoundButton.getTag(), b);
                }
            }
        });
        holder.checkBoxSat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (repeatCheckBoxListener != null) {
                    repeatCheckBoxListener.satCheckBoxListener((Integer) compoundButton.getTag(), b);
                }
            }
        });
        holder.checkBoxSun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (repeatCheckBoxListener != null) {
                    repeatCheckBoxListener.sunCheckBoxListener((Integer) compoundButton.getTag(), b);
                }
            }
        });

        return row;
    }

    /**
     * Caches one row's views. It is stored in the row's tag and fetched again when the row is
     * reused.
     */
    public static class Holder {
        TextView timerDeviceOn, timerSettingDeviceOff, timerId;
        Switch timerSettingSwitchOn, timerSettingSwitchOff;
        ImageView btnTimerOnLock, btnTimerOffLock;
        CheckBox checkBoxMon, checkBoxTue, checkBoxWed, checkBoxThu, checkBoxFri, checkBoxSat, checkBoxSun;
    }

    /**
     * enable repeat
     */
    public void enableRepeat(CheckBox checkBoxMon, CheckBox checkBoxTue, CheckBox checkBoxWed, CheckBox checkBoxThu, CheckBox checkBoxFri, CheckBox checkBoxSat, CheckBox checkBoxSun) {
        checkBoxMon.setEnabled(true);
        checkBoxTue.setEnabled(true);
        checkBoxWed.setEnabled(true);
        checkBoxThu.setEnabled(true);
        checkBoxFri.setEnabled(true);
        checkBoxSat.setEnabled(true);
        checkBoxSun.setEnabled(true);
    }

    /**
     * disable repeat
     */
    public void disableRepeat(CheckBox checkBoxMon, CheckBox checkBoxTue, CheckBox checkBoxWed, CheckBox checkBoxThu, CheckBox checkBoxFri, CheckBox checkBoxSat, CheckBox checkBoxSun) {
        checkBoxMon.setEnabled(false);
        checkBoxTue.setEnabled(false);
        checkBoxWed.setEnabled(false);
        checkBoxThu.setEnabled(false);
        checkBoxFri.setEnabled(false);
        checkBoxSat.setEnabled(false);
        checkBoxSun.setEnabled(false);
    }
}
