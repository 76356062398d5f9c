/*
 * Binds a list of SmartAirTimerObject entries to rows that show a timer's id label, its on and off
 * times, two enable switches, two clock icons and seven weekday checkboxes. getView reuses rows
 * through a Holder kept in the row tag, writes each item's position into the tag of every
 * interactive control, fills the controls while their listeners are detached, and then attaches
 * fresh listeners. The adapter itself never modifies the items. Each listener reads the position
 * back from the control's tag and forwards it to SwichOnListener, SetTimerInterface or
 * RepeatCheckBoxListener, so any change to an item happens in those callbacks.
 */
package com.jaltario.setting.node.SmartAirControl;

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

public class AdapterSmartAirTimer extends ArrayAdapter<SmartAirTimerObject>{

    /**
     * Cast from the constructor's Context, and new rows are inflated with its layout inflater, so
     * the adapter must be built with an Activity or the constructor throws ClassCastException.
     */
    private Activity context;
    /**
     * The same list handed to the ArrayAdapter superclass; getView reads items from it by
     * position.
     */
    private ArrayList<SmartAirTimerObject> list;
    private int layout;
    /**
     * Reassigned to the row being bound on every getView call; getView relies on nothing left in
     * it from an earlier call.
     */
    View row;

    /**
     * Any of the three callback targets may be null; each listener checks before forwarding, so a
     * null target just drops those events.
     */
    private SwichOnListener swichOnListener = null;
    private SetTimerInterface setTimerInterface = null;
    private RepeatCheckBoxListener repeatCheckBoxListener = null;

    public AdapterSmartAirTimer(Context context, int layout, ArrayList<SmartAirTimerObject> list, SwichOnListener swichOnListener, SetTimerInterface setTimerInterface, RepeatCheckBoxListener repeatCheckBoxListener) {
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
        // convertView is a previously returned row offered for reuse. When it is null, a new row
        // is inflated and its child views are looked up once into a Holder stored as the row's
        // tag.
        row = convertView;
        Holder holder = null;
        if(row == null){
            // attachToRoot is false because the list view adds the row itself; parent only
            // supplies layout parameters.
            row = context.getLayoutInflater().inflate(this.layout,parent, false);
            holder = new Holder();

            holder.timerDeviceOn =  row.findViewById(R.id.adapter_timerDeviceOn_2);
            holder.timerSettingDeviceOff =  row.findViewById(R.id.adapter_timerSettingDeviceOff_2);

            holder.timerId =  row.findViewById(R.id.adapter_timer_id_2);

            holder.timerSettingSwitchOn = (Switch) row.findViewById(R.id.adapter_timerSettingSwitchOn_2);
            holder.timerSettingSwitchOff = (Switch) row.findViewById(R.id.adapter_timerSettingSwitchOff_2);

            holder.btnTimerOnLock = (ImageView) row.findViewById(R.id.adapter_timerClockIconDeviceOn_2);
            holder.btnTimerOffLock = (ImageView) row.findViewById(R.id.adapter_timerClockIconDeviceOff_2);

            holder.checkBoxMon = row.findViewById(R.id.adapterTimerCheckBoxMon_2);
            holder.checkBoxTue = row.findViewById(R.id.adapterTimerCheckBoxTue_2);
            holder.checkBoxWed = row.findViewById(R.id.adapterTimerCheckBoxWed_2);
            holder.checkBoxThu = row.findViewById(R.id.adapterTimerCheckBoxThu_2);
            holder.checkBoxFri = row.findViewById(R.id.adapterTimerCheckBoxFri_2);
            holder.checkBoxSat = row.findViewById(R.id.adapterTimerCheckBoxSat_2);
            holder.checkBoxSun = row.findViewById(R.id.adapterTimerCheckBoxSun_2);


            row.setTag(holder);
        }else {
            holder =(Holder) row.getTag();
        }

        // The listeners below read the position back from the view that fired, so the tag must be
        // refreshed on every bind, reused rows included, or callbacks would report the index of
        // the item the row showed before.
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

        SmartAirTimerObject smartAirTimerObject = list.get(position);

        String timerOn = smartAirTimerObject.getTimerOn();
        String timerOff = smartAirTimerObject.getTimerOff();

        int isOn = smartAirTimerObject.getIsTimerOn();
        int isOff = smartAirTimerObject.getIsTimerOff();

        // Any nonzero flag counts as enabled: 0 gives false, while 1 or 2 both give true.
        boolean isTimerOn = false;
        boolean isTimerOff = false;

        if(isOn == 0){
            isTimerOn = false;
        }else{
            isTimerOn = true;
        }

        if(isOff == 0){
            isTimerOff = false;
        }else{
            isTimerOff = true;
        }

        int id = smartAirTimerObject.getId();

        TimerRepeat timerRepeat = smartAirTimerObject.getTimerRepeat();

        // Listeners are detached before setChecked because a reused row still carries the previous
        // bind's listeners, which would otherwise fire and report the loaded value as if the user
        // had toggled it.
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

        // Shows the timer's own id from the item, not the list position, after a fixed label.
        holder.timerId.setText("Hẹn giờ: " + id);

        // Requires a non-null TimerRepeat on every item, since its days are read without a check;
        // the no-argument SmartAirTimerObject constructor leaves it null.
        holder.checkBoxMon.setChecked(timerRepeat.isMon());
        holder.checkBoxTue.setChecked(timerRepeat.isTue());
        holder.checkBoxWed.setChecked(timerRepeat.isWed());
        holder.checkBoxThu.setChecked(timerRepeat.isThu());
        holder.checkBoxFri.setChecked(timerRepeat.isFri());
        holder.checkBoxSat.setChecked(timerRepeat.isSat());
        holder.checkBoxSun.setChecked(timerRepeat.isSun());


        // When the on timer is disabled, the time text is replaced by "..." and both the text and
        // its clock icon are disabled; the stored time string in the item is left as it is.
        if(isTimerOn){
            holder.timerDeviceOn.setText(""+timerOn);
            holder.timerDeviceOn.setEnabled(true);
            holder.btnTimerOnLock.setEnabled(true);
        }else{
            holder.timerDeviceOn.setText("...");
            holder.timerDeviceOn.setEnabled(false);
            holder.btnTimerOnLock.setEnabled(false);
        }

        if(isTimerOff){
            holder.timerSettingDeviceOff.setText(""+timerOff);
            holder.timerSettingDeviceOff.setEnabled(true);
            holder.btnTimerOffLock.setEnabled(true);
        }else {
            holder.timerSettingDeviceOff.setText("...");
            holder.timerSettingDeviceOff.setEnabled(false);
            holder.btnTimerOffLock.setEnabled(false);
        }

        // The weekday boxes stay enabled if at least one timer is enabled: on=1, off=0 enables
        // them, and only on=0 with off=0 disables all seven. Their checked state stays as loaded
        // either way.
        if(!isTimerOn && !isTimerOff){
            disableRepeat(holder.checkBoxMon,holder.checkBoxTue,holder.checkBoxWed,holder.checkBoxThu,holder.checkBoxFri,holder.checkBoxSat,holder.checkBoxSun);
        }else{
            enableRepeat(holder.checkBoxMon,holder.checkBoxTue,holder.checkBoxWed,holder.checkBoxThu,holder.checkBoxFri,holder.checkBoxSat,holder.checkBoxSun);
        }


        //ON SWITCH SET TIMER ON
        holder.timerSettingSwitchOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(swichOnListener != null){
                    swichOnListener.swichOnChangeListener((int)buttonView.getTag(), isChecked);
                }
            }
        });

        //SWITCH SET TIMER OFF
        holder.timerSettingSwitchOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(swichOnListener != null){
                    swichOnListener.swichOffChangeListener((int)buttonView.getTag(), isChecked);
                }
            }
        });

        //SET TIMER ON ON CLICK
        holder.timerDeviceOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(setTimerInterface != null){
                    setTimerInterface.setTimerOn((int)v.getTag());
                }
            }
        });
        holder.btnTimerOnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(setTimerInterface != null){
                    setTimerInterface.setTimerOn((int)v.getTag());
                }
            }
        });

        //SET TIMER OFF ON CLICK
        holder.timerSettingDeviceOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(setTimerInterface != null){
                    setTimerInterface.setTimerOff((int)v.getTag());
                }
            }
        });

        holder.btnTimerOffLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(setTimerInterface != null){
                    setTimerInterface.setTimerOff((int)v.getTag());
                }
            }
        });

        //CHECK BOX LISTENER
        holder.checkBoxMon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(repeatCheckBoxListener != null){
                    repeatCheckBoxListener.monCheckBoxListener((int)buttonView.getTag(), isChecked);
                }
            }
        });
        holder.checkBoxTue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(repeatCheckBoxListener != null){
                    repeatCheckBoxListener.tueCheckBoxListener((int)buttonView.getTag(), isChecked);
                }
            }
        });
        holder.checkBoxWed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(repeatCheckBoxListener != null){
                    repeatCheckBoxListener.wedCheckBoxListener((int)buttonView.getTag(), isChecked);
                }
            }
        });
        holder.checkBoxThu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(repeatCheckBoxListener != null){
                    repeatCheckBoxListener.thuCheckBoxListener((int)buttonView.getTag(), isChecked);
                }
            }
        });
        holder.checkBoxFri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(repeatCheckBoxListener != null){
                    repeatCheckBoxListener.friCheckBoxListener((int)buttonView.getTag(), isChecked);
                }
            }
        });
        holder.checkBoxSat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(repeatCheckBoxListener != null){
                    repeatCheckBoxListener.satCheckBoxListener((int)buttonView.getTag(), isChecked);
                }
            }
        });
        holder.checkBoxSun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(repeatCheckBoxListener != null){
                    repeatCheckBoxListener.sunCheckBoxListener((int)buttonView.getTag(), isChecked);
                }
            }
        });

        return row;
    }

    /**
     * Only the enabled state changes; which days are checked is untouched.
     */
    public void enableRepeat(CheckBox checkBoxMon, CheckBox checkBoxTue, CheckBox checkBoxWed, CheckBox checkBoxThu, CheckBox checkBoxFri, CheckBox checkBoxSat, CheckBox checkBoxSun){
        checkBoxMon.setEnabled(true);
        checkBoxTue.setEnabled(true);
        checkBoxWed.setEnabled(true);
        checkBoxThu.setEnabled(true);
        checkBoxFri.setEnabled(true);
        checkBoxSat.setEnabled(true);
        checkBoxSun.setEnabled(true);
    }

    /**
     * Used when both timers are off. The boxes keep their checks, so the same days show again once
     * a timer is enabled.
     */
    public void disableRepeat(CheckBox checkBoxMon, CheckBox checkBoxTue, CheckBox checkBoxWed, CheckBox checkBoxThu, CheckBox checkBoxFri, CheckBox checkBoxSat, CheckBox checkBoxSun){
        checkBoxMon.setEnabled(false);
        checkBoxTue.setEnabled(false);
        checkBoxWed.setEnabled(false);
        checkBoxThu.setEnabled(false);
        checkBoxFri.setEnabled(false);
        checkBoxSat.setEnabled(false);
        checkBoxSun.setEnabled(false);
    }

    /**
     * Cache of one row's child views, filled once when the row is inflated and stored as its tag
     * so that reused rows skip the findViewById lookups.
     */
    public static class Holder{
        TextView timerDeviceOn;
        TextView timerSettingDeviceOff;

        TextView timerId;

        Switch timerSettingSwitchOn;
        Switch timerSettingSwitchOff;

        ImageView btnTimerOnLock;
        ImageView btnTimerOffLock;

        CheckBox checkBoxMon;
        CheckBox checkBoxTue;
        CheckBox checkBoxWed;
        CheckBox checkBoxThu;
        CheckBox checkBoxFri;
        CheckBox checkBoxSat;
        CheckBox checkBoxSun;
    }
}
