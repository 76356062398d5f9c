/*
 * Binds a list of AlertTimerObject entries to rows that show a timer label, an on time and an off
 * time with their switch and clock icons, and seven weekday repeat checkboxes. getView reuses each
 * row's Holder and writes the row position into every interactive view's tag. It then fills the
 * views from the entry and attaches listeners that read that tag back and pass the position to one
 * of three callback interfaces given to the constructor. enableRepeat and disableRepeat toggle the
 * seven checkboxes together, and getView picks one based on whether either timer is active.
 */
package com.jaltario.setting.alerttimer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;

import java.util.ArrayList;

public class AdapterAlertTimer extends ArrayAdapter<AlertTimerObject> {

    /**
     * Held as an Activity because getView inflates rows through Activity.getLayoutInflater; the
     * constructor casts, so a non-Activity context throws ClassCastException.
     */
    private Activity context;
    private int layout;
    /**
     * The same list reference handed to the ArrayAdapter superclass; getView reads entries
     * straight from it by position.
     */
    private ArrayList<AlertTimerObject> list;
    /**
     * Overwritten at the start of every getView call with the row being bound and then returned,
     * so nothing in it carries over between calls.
     */
    View row;
    /**
     * Any of the three callbacks may be null; every listener in getView checks before calling, so
     * a null callback just makes those taps do nothing.
     */
    private OnOffTimerOnClick onOffTimerOnClick = null;
    private SetTimerInterface setTimerInterface = null;
    private RepeatCheckBoxListener repeatCheckBoxListener= null;
    public AdapterAlertTimer(Context context, int layout, ArrayList<AlertTimerObject> list, OnOffTimerOnClick onOffTimerOnClick, SetTimerInterface setTimerInterface, RepeatCheckBoxListener repeatCheckBoxListener) {
        super(context, layout, list);
        this.context = (Activity) context;
        this.layout = layout;
        this.list = list;
        this.onOffTimerOnClick= onOffTimerOnClick;
        this.setTimerInterface = setTimerInterface;
        this.repeatCheckBoxListener = repeatCheckBoxListener;
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById; stored as the row's tag
     * when the row is first inflated.
     */
    public static class  Holder{
        TextView timerDeviceOn, timerSettingDeviceOff,timerId;
        ImageView timerSettingSwitchOn, timerSettingSwitchOff;
        ImageView btnTimerOnLock, btnTimerOffLock;
        CheckBox checkBoxMon, checkBoxTue, checkBoxWed, checkBoxThu, checkBoxFri, checkBoxSat, checkBoxSun;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {



        // convertView is a previously returned row offered for reuse, or null when a new row must
        // be inflated.
        row = convertView;
        final Holder holder;
        if (row == null) {
            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the row to it; the list adds the returned row itself.
            row = this.context.getLayoutInflater().inflate(this.layout, parent, false);
            holder = new Holder();
            holder.timerDeviceOn = row.findViewById(R.id.adapter_timerDeviceOn);
            holder.timerSettingDeviceOff = row.findViewById(R.id.adapter_timerSettingDeviceOff);
            holder.timerId = row.findViewById(R.id.adapter_timer_id);
            holder.timerSettingSwitchOn = row.findViewById(R.id.adapter_timerSettingSwitchOn);
            holder.timerSettingSwitchOff = row.findViewById(R.id.adapter_timerSettingSwitchOff);
            holder.btnTimerOnLock = row.findViewById(R.id.adapter_timerClockIconDeviceOn);
            holder.btnTimerOffLock = row.findViewById(R.id.adapter_timerClockIconDeviceOff);
            holder.checkBoxMon = row.findViewById(R.id.adapterTimerCheckBoxMon);
            holder.checkBoxTue= row.findViewById(R.id.adapterTimerCheckBoxTue);
            holder.checkBoxWed= row.findViewById(R.id.adapterTimerCheckBoxWed);
            holder.checkBoxThu= row.findViewById(R.id.adapterTimerCheckBoxThu);
            holder.checkBoxFri= row.findViewById(R.id.adapterTimerCheckBoxFri);
            holder.checkBoxSat= row.findViewById(R.id.adapterTimerCheckBoxSat);
            holder.checkBoxSun= row.findViewById(R.id.adapterTimerCheckBoxSun);



            row.setTag(holder);

        } else
            holder = (Holder) row.getTag();

        // Each listener below reads the position from its view's tag at event time, so a recycled
        // row built for position 3 and rebound to position 7 reports 7.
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

        // Throws IndexOutOfBoundsException for a position outside the list; the entry's
        // timerRepeat must be non-null, since its day flags are read without a check.
        AlertTimerObject alertTimerObject = list.get(position);
        String timerOn  = alertTimerObject.getTimerOn();
        String timerOff = alertTimerObject.getTimerOff();
        int isTimerOn   = alertTimerObject.getIsTimerOn();
        int isTimerOff  = alertTimerObject.getIsTimerOff();
        int id          = alertTimerObject.getId();
        TimerRepeat timerRepeat = alertTimerObject.getTimerRepeat();

        // Label text is a fixed prefix followed by the entry's id.
        holder.timerId.setText("Hẹn giờ: "+id);
        // Old listeners are cleared before setChecked; otherwise restoring a recycled row's
        // checkboxes to this entry's days would fire the previous listener, which now reads the
        // new position from the tag, and report a change the user never made.
        holder.checkBoxMon.setOnCheckedChangeListener(null);
        holder.checkBoxTue.setOnCheckedChangeListener(null);
        holder.checkBoxWed.setOnCheckedChangeListener(null);
        holder.checkBoxThu.setOnCheckedChangeListener(null);
        holder.checkBoxFri.setOnCheckedChangeListener(null);
        holder.checkBoxSat.setOnCheckedChangeListener(null);
        holder.checkBoxSun.setOnCheckedChangeListener(null);
        holder.checkBoxMon.setChecked(timerRepeat.isMon());
        holder.checkBoxTue.setChecked(timerRepeat.isTue());
        holder.checkBoxWed.setChecked(timerRepeat.isWed());
        holder.checkBoxThu.setChecked(timerRepeat.isThu());
        holder.checkBoxFri.setChecked(timerRepeat.isFri());
        holder.checkBoxSat.setChecked(timerRepeat.isSat());
        holder.checkBoxSun.setChecked(timerRepeat.isSun());

        // isTimerOn maps 0 and 1 to alert_context_off, 2 to alert_context_on and 3 to
        // alert_context_on_2; any other value leaves the icon's previous background, which on a
        // recycled row came from another entry.
        if(isTimerOn==0){
            holder.timerSettingSwitchOn.setBackgroundResource(R.drawable.alert_context_off);
        }else if(isTimerOn==1){
            holder.timerSettingSwitchOn.setBackgroundResource(R.drawable.alert_context_off);
        }else if(isTimerOn==2){
            holder.timerSettingSwitchOn.setBackgroundResource(R.drawable.alert_context_on);
        }else if(isTimerOn==3){
            holder.timerSettingSwitchOn.setBackgroundResource(R.drawable.alert_context_on_2);
        }

        // isTimerOff maps 0 to alert_context_off, 1 and 2 to alert_context_on and 3 to
        // alert_context_on_2; other values leave the background unchanged.
        if(isTimerOff==0){
            holder.timerSettingSwitchOff.setBackgroundResource(R.drawable.alert_context_off);
        }else if(isTimerOff==1){
            holder.timerSettingSwitchOff.setBackgroundResource(R.drawable.alert_context_on);
        }else if(isTimerOff==2){
            holder.timerSettingSwitchOff.setBackgroundResource(R.drawable.alert_context_on);
        }else if(isTimerOff==3){
            holder.timerSettingSwitchOff.setBackgroundResource(R.drawable.alert_context_on_2);
        }

        // Any non-zero state shows the stored time string and enables the time text and clock
        // icon; state 0 shows an ellipsis and disables both, so their click listeners below get no
        // taps.
        if(isTimerOn!=0){
            holder.timerDeviceOn.setText(""+timerOn);
            holder.timerDeviceOn.setEnabled(true);
            holder.btnTimerOnLock.setEnabled(true);
        }else{
            holder.timerDeviceOn.setText("...");
            holder.timerDeviceOn.setEnabled(false);
            holder.btnTimerOnLock.setEnabled(false);
        }

        if(isTimerOff!=0){
            holder.timerSettingDeviceOff.setText(""+timerOff);
            holder.timerSettingDeviceOff.setEnabled(true);
            holder.btnTimerOffLock.setEnabled(true);
        }else{
            holder.timerSettingDeviceOff.setText("...");
            holder.timerSettingDeviceOff.setEnabled(false);
            holder.btnTimerOffLock.setEnabled(false);
        }

        // The weekday checkboxes are enabled when at least one timer is active, e.g. on state 0
        // with off state 2 enables them; only both at 0 disables all seven.
        if(isTimerOn==0&&isTimerOff==0){
            disableRepeat( holder.checkBoxMon,holder.checkBoxTue,holder.checkBoxWed,holder.checkBoxThu,holder.checkBoxFri,holder.checkBoxSat,holder.checkBoxSun);
        }else{
            enableRepeat( holder.checkBoxMon,holder.checkBoxTue,holder.checkBoxWed,holder.checkBoxThu,holder.checkBoxFri,holder.checkBoxSat,holder.checkBoxSun);
        }

        // Tapping a switch icon goes to onOffTimerOnClick, while tapping a time or its clock icon
        // goes to setTimerInterface; every bind replaces these listeners.
        holder.timerSettingSwitchOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOffTimerOnClick!=null) onOffTimerOnClick.setTimerOn((int)v.getTag());

            }
        });

        holder.timerSettingSwitchOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOffTimerOnClick!=null) onOffTimerOnClick.setTimerOff((int)v.getTag());

            }
        });


        holder.timerDeviceOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setTimerInterface!=null) setTimerInterface.setTimerOn((int)v.getTag());
            }
        });

        holder.btnTimerOnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setTimerInterface!=null) setTimerInterface.setTimerOn((int)v.getTag());
            }
        });

        holder.timerSettingDeviceOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setTimerInterface!=null) setTimerInterface.setTimerOff((int)v.getTag());
            }
        });

        holder.btnTimerOffLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setTimerInterface!=null) setTimerInterface.setTimerOff((int)v.getTag());
            }
        });

        // Each day's listener passes the row position and the new checked state to its own method
        // of repeatCheckBoxListener; it is attached only after setChecked above, so binding itself
        // triggers none of them.
        holder.checkBoxMon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (repeatCheckBoxListener!=null) repeatCheckBoxListener.monCheckBoxListener((int)buttonView.getTag(), isChecked);
            }
        });

        holder.checkBoxTue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (repeatCheckBoxListener!=null) repeatCheckBoxListener.tueCheckBoxListener((int)buttonView.getTag(), isChecked);
            }
        });

        holder.checkBoxWed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (repeatCheckBoxListener!=null) repeatCheckBoxListener.wedCheckBoxListener((int)buttonView.getTag(), isChecked);
            }
        });

        holder.checkBoxThu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (repeatCheckBoxListener!=null) repeatCheckBoxListener.thuCheckBoxListener((int)buttonView.getTag(), isChecked);
            }
        });

        holder.checkBoxFri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (repeatCheckBoxListener!=null) repeatCheckBoxListener.friCheckBoxListener((int)buttonView.getTag(), isChecked);
            }
        });

        holder.checkBoxSat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (repeatCheckBoxListener!=null) repeatCheckBoxListener.satCheckBoxListener((int)buttonView.getTag(), isChecked);
            }
        });

        holder.checkBoxSun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (repeatCheckBoxListener!=null) repeatCheckBoxListener.sunCheckBoxListener((int)buttonView.getTag(), isChecked);
            }
        });
        return row;
    }

    /**
     * Enables all seven checkboxes and leaves their checked states as bound.
     */
    public void enableRepeat(CheckBox monBox, CheckBox tueBox, CheckBox wedBox, CheckBox thuBox, CheckBox friBox, CheckBox satBox, CheckBox sunBox) {
        monBox.setEnabled(true);
        tueBox.setEnabled(true);
        wedBox.setEnabled(true);
        thuBox.setEnabled(true);
        friBox.setEnabled(true);
        satBox.setEnabled(true);
        sunBox.setEnabled(true);
    }

    /**
     * Disables all seven checkboxes without changing their checked state, so the stored repeat
     * days stay shown.
     */
    public void disableRepeat(CheckBox monBox, CheckBox tueBox, CheckBox wedBox, CheckBox thuBox, CheckBox friBox, CheckBox satBox, CheckBox sunBox) {
        monBox.setEnabled(false);
        tueBox.setEnabled(false);
        wedBox.setEnabled(false);
        thuBox.setEnabled(false);
        friBox.setEnabled(false);
        satBox.setEnabled(false);
        sunBox.setEnabled(false);
    }


}
