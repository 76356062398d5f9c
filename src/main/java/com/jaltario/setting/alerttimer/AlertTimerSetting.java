/*
 * Lets the user edit a device's list of alert timers and then hands the result on for saving. The
 * "DATA" extras give a device and room id, and TimerController loads that device's alert timer.
 * Its repeat data is parsed from JSON into listTimer, and AdapterAlertTimer shows that list. Every
 * row callback changes an entry of listTimer in place and then refreshes the adapter. OK turns the
 * whole list back into JSON and passes it to AlertTimerSettingSaveMenu. Nothing is stored from
 * this screen.
 */
package com.jaltario.setting.alerttimer;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltario.controller.TimerController;
import com.jaltario.database.VSTTimer;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class AlertTimerSetting extends AppCompatActivity {
    String deviceId, roomId;
    /**
     * The one list shared by the adapter, the row callbacks and the OK handler, so edits made here
     * are exactly what gets serialized.
     */
    ArrayList<AlertTimerObject> listTimer = new ArrayList<>();
    VSTTimer timer;
    ListView timerList;
    AdapterAlertTimer adapter;
    Button timer_cancel, timer_ok;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_timer_setting);

        timerList = findViewById(R.id.timerList);
        timer_ok = findViewById(R.id.timer_ok);
        timer_cancel = findViewById(R.id.timer_cancel);

        Intent intent = getIntent();
        // The launching intent must carry a "DATA" bundle, because the next line reads from it
        // without a check.
        Bundle bundle = intent.getBundleExtra("DATA");
        this.deviceId = bundle.getString("deviceId");
        this.roomId = bundle.getString("roomId");

        timer = TimerController.getInstance().getAlertDeviceTimerById(deviceId);
        // With no alert timer for this device, listTimer stays empty, the list shows no rows, and
        // OK sends "[]".
        if (timer != null) {
            String dataString = TimerController.getInstance().getAlertTimerRepeat(timer);

            // Data in the old format is converted before parsing
            if (dataString.startsWith("00"))
                dataString = TimerController.getInstance().updateNewAlertTimer(deviceId);

            // The TypeToken makes Gson build AlertTimerObject elements instead of generic maps.
            List arrayList = new Gson().fromJson(dataString, new TypeToken<List<AlertTimerObject>>() {
            }.getType());
            listTimer.addAll(arrayList);

        }

        timer_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This captures every unsaved edit made in the rows; the save menu decides where
                // it is stored.
                String timerJson = new Gson().toJson(listTimer);

                Intent next = new Intent(AlertTimerSetting.this, AlertTimerSettingSaveMenu.class);
                Bundle bundle = new Bundle();
                bundle.putString("roomId", roomId);
                bundle.putString("deviceId", deviceId);
                bundle.putString("alertTimerJson", timerJson);
                next.putExtra("DATA", bundle);
                startActivity(next);

                // Finishing here takes this screen off the back stack, so leaving the save menu
                // returns past it.
                finish();

            }
        });

        timer_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        adapter = new AdapterAlertTimer(this, R.layout.layout_adapter_alert_timer, listTimer, new OnOffTimerOnClick() {
            @Override
            public void setTimerOn(int position) {


                // Cycles the on state 0 -> 2 -> 3, and any other value, including 3, goes to 0.
                // For example, three taps starting at 0 give 2, then 3, then 0.
                int tOnCurrentTimerValue = listTimer.get(position).getIsTimerOn();
                int tOnNewValue = 0;

                if (tOnCurrentTimerValue == 0)
                    tOnNewValue = 2;

                if (tOnCurrentTimerValue == 2)
                    tOnNewValue = 3;
                listTimer.get(position).setIsTimerOn(tOnNewValue);

                // The entry was changed through its setter rather than through the adapter, so the
                // list has to be told to redraw.
                adapter.notifyDataSetChanged();


            }

            @Override
            public void setTimerOff(int position) {
                // Toggles the off state: 0 becomes 1, and any other value becomes 0.
                int tOffCurrentTimerValue = listTimer.get(position).getIsTimerOff();
                int tOffNewValue = 0;

                if (tOffCurrentTimerValue == 0)
                    tOffNewValue = 1;

                listTimer.get(position).setIsTimerOff(tOffNewValue);

                adapter.notifyDataSetChanged();
            }
        }, new SetTimerInterface() {
            @Override
            public void setTimerOn(int position) {
                // Mode 1 edits the on time and mode 2 the off time; showTimePickerDialog sends the
                // same code on to getHourMinuteValue.
                showTimePickerDialog(position, 1);

            }

            @Override
            public void setTimerOff(int position) {
                showTimePickerDialog(position, 2);

            }
        }, new RepeatCheckBoxListener() {
            @Override
            public void monCheckBoxListener(int position, boolean isChecked) {
                // Each weekday checkbox writes straight into that row's repeat flags.
                listTimer.get(position).getTimerRepeat().setMon(isChecked);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void tueCheckBoxListener(int position, boolean isChecked) {
                listTimer.get(position).getTimerRepeat().setTue(isChecked);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void wedCheckBoxListener(int position, boolean isChecked) {
                listTimer.get(position).getTimerRepeat().setWed(isChecked);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void thuCheckBoxListener(int position, boolean isChecked) {
                listTimer.get(position).getTimerRepeat().setThu(isChecked);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void friCheckBoxListener(int position, boolean isChecked) {
                listTimer.get(position).getTimerRepeat().setFri(isChecked);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void satCheckBoxListener(int position, boolean isChecked) {
                listTimer.get(position).getTimerRepeat().setSat(isChecked);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void sunCheckBoxListener(int position, boolean isChecked) {
                listTimer.get(position).getTimerRepeat().setSun(isChecked);
                adapter.notifyDataSetChanged();
            }
        });

        timerList.setAdapter(adapter);

        adapter.setNotifyOnChange(true);


    }

    /**
     * Left empty so the back key does nothing; the screen closes only through OK or cancel.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * timerOnOff 1 means the on time and any other value the off time. The picker opens at the
     * row's current time, read through getHourMinuteValue, where the third argument 1 gives the
     * hour and 2 gives the minute.
     */
    public void showTimePickerDialog(final int position, final int timerOnOff) {
        int h=0, m=0;

        final AlertTimerObject timer = listTimer.get(position);

        TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                if (timerOnOff == 1) {
                    // Stored as hour:minute with no zero padding, so 7:05 is saved as "7:5".
                    String s = String.valueOf(hour) + ":" + String.valueOf(minute);
                    listTimer.get(position).setTimerOn(s);
                    adapter.notifyDataSetChanged();
                } else {
                    String s = String.valueOf(hour) + ":" + String.valueOf(minute);
                    listTimer.get(position).setTimerOff(s);
                    adapter.notifyDataSetChanged();
                }
            }
        };

        if (timerOnOff == 1) {
            h = TimerController.getInstance().getHourMinuteValue(timer, 1,1);
            m = TimerController.getInstance().getHourMinuteValue(timer, 1,2);
        } else {
            h = TimerController.getInstance().getHourMinuteValue(timer, 2,1);
            m = TimerController.getInstance().getHourMinuteValue(timer, 2,2);
        }
        // The true flag sets 24-hour mode, so hour runs from 0 to 23.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, onTimeSetListener, h, m, true);
        timePickerDialog.setTitle("Hẹn giờ");
        timePickerDialog.show();
    }
}
