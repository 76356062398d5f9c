/*
 * Lets the user edit the list of on/off timer entries for one smart air device, then save or
 * discard them. The entries live in the static listTimer, which is filled from the stored timer's
 * JSON on create. Adapter callbacks change entries in place by index, and
 * ActivityTimerControlSetting reads and writes the same list by index. The OK button and Back both
 * raise a yes/no question, while Cancel finishes without saving. Saving serializes the list to
 * JSON, stores it Base64-encoded on the stored timer, logs a status and sends the list through
 * TimerController before finishing.
 */
package com.jaltario.setting.node.SmartAirControl;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltario.controller.Base64Controller;
import com.jaltario.controller.LogfileController;
import com.jaltario.controller.TimerController;
import com.jaltario.database.VSTTimer;
import com.jaltario.setting.alerttimer.RepeatCheckBoxListener;
import com.jaltario.setting.alerttimer.SetTimerInterface;
import com.jaltario.setting.devicetimer.myinterface.SwichOnListener;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ActivitySmartAirTimer extends AppCompatActivity {
    ListView timerList;
    /**
     * Static so that ActivityTimerControlSetting can reach the entry it edits by index without
     * passing it through the Intent. onCreate replaces it with a fresh list each time.
     */
    public static ArrayList<SmartAirTimerObject> listTimer;
    AdapterSmartAirTimer adapter;
    Button timer_ok;
    Button timer_cancel;
    /**
     * Dialog strings, filled in initInfo and shown by sendQuestion.
     */
    String timer = "";
    String timerQuestion = "";
    String yes = "";
    String no = "";

    public String deviceName = "";
    public String deviceId = "";
    public String roomId = "";
    public String repeat = "";
    public String timerOn = "";
    public String timerOff = "";
    public int deviceType;
    public boolean timerDeviceOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_timer_setting2);
        // Must follow setContentView, because initInfo looks up views in that layout. Must precede
        // setAdapter, which uses the timerList that initInfo assigns.
        initInfo();
        setFinishOnTouchOutside(false);
        // The launching Intent must carry a DATA bundle; without it, bundle is null and the reads
        // below throw NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("DATA");

        roomId = bundle.getString("roomId");
        deviceId = bundle.getString("deviceId");
        deviceType = bundle.getInt("deviceType");
        deviceName = bundle.getString("deviceName");
        // Created before initTimerList, which appends to it, and before the adapter. The adapter
        // is given this same list object, so in-place edits show after notifyDataSetChanged.
        listTimer = new ArrayList<>();

        initTimerList();

        adapter = new AdapterSmartAirTimer(ActivitySmartAirTimer.this, R.layout.layout_adapter_timer_on_off, listTimer, new SwichOnListener() {
            @Override
            public void swichOnChangeListener(int index, boolean isChecked) {
                // Acts only when the switch state differs from the stored 0/1 flag, so a repeated
                // report of the same state neither rewrites the entry nor opens the settings
                // screen again.
                int intCheck = (isChecked) ? 1 : 0;
                if (intCheck != listTimer.get(index).getIsTimerOn()) {
                    listTimer.get(index).setIsTimerOn(intCheck);
                    adapter.notifyDataSetChanged();

                    // Turning the on-timer on opens ActivityTimerControlSetting for this index.
                    // That screen edits the entry's control object in listTimer and writes it back
                    // when destroyed.
                    if (isChecked) {
                        Intent intent = new Intent(ActivitySmartAirTimer.this, ActivityTimerControlSetting.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", index);
                        intent.putExtra("DATA", bundle);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void swichOffChangeListener(int index, boolean isChecked) {
                // Unlike the on switch, the off flag is written on every call with no change
                // check, and no further screen opens.
                int intCheck = (isChecked) ? 1 : 0;
                listTimer.get(index).setIsTimerOff(intCheck);
                adapter.notifyDataSetChanged();
            }
        }, new SetTimerInterface() {
            @Override
            public void setTimerOn(int index) {
                // 1 selects the on time and 2 the off time in showTimePickerDialog.
                showTimePickerDialog(index, 1);
            }

            @Override public void setTimerOff(int index) {
                showTimePickerDialog(index, 2);
            }
        }, new RepeatCheckBoxListener() {
            @Override
            public void monCheckBoxListener(int index, boolean isChecked) {
                // Each day checkbox changes the entry's own repeat object; nothing is stored until
                // saveTimerSetting runs.
                listTimer.get(index).getTimerRepeat().setMon(isChecked);
                adapter.notifyDataSetChanged();

            }

            @Override public void tueCheckBoxListener(int index, boolean isChecked) {
                listTimer.get(index).getTimerRepeat().setTue(isChecked);
                adapter.notifyDataSetChanged();
            }

            @Override public void wedCheckBoxListener(int index, boolean isChecked) {
                listTimer.get(index).getTimerRepeat().setWed(isChecked);
                adapter.notifyDataSetChanged();
            }

            @Override public void thuCheckBoxListener(int index, boolean isChecked) {
                listTimer.get(index).getTimerRepeat().setThu(isChecked);
                adapter.notifyDataSetChanged();
            }

            @Override public void friCheckBoxListener(int index, boolean isChecked) {
                listTimer.get(index).getTimerRepeat().setFri(isChecked);
                adapter.notifyDataSetChanged();
            }

            @Override public void satCheckBoxListener(int index, boolean isChecked) {
                listTimer.get(index).getTimerRepeat().setSat(isChecked);
                adapter.notifyDataSetChanged();
            }

            @Override public void sunCheckBoxListener(int index, boolean isChecked) {
                listTimer.get(index).getTimerRepeat().setSun(isChecked);
                adapter.notifyDataSetChanged();
            }
        });
        timerList.setAdapter(adapter);
        adapter.setNotifyOnChange(true);

    }

    private void initTimerList() {
        // Nothing is loaded when no timer is stored for deviceId, which leaves the list empty.
        VSTTimer smartAirTimer = TimerController.getInstance().getSmartAirTimerById(deviceId);
        if (smartAirTimer != null) {
            String timerRepeat = TimerController.getInstance().getTimerRepeat(smartAirTimer);

            // The stored repeat text is JSON for a list of SmartAirTimerObject. The anonymous
            // TypeToken subclass keeps the generic element type, so Gson builds
            // SmartAirTimerObject entries rather than maps.
            List<SmartAirTimerObject> tmpList = new Gson().fromJson(timerRepeat, new TypeToken<List<SmartAirTimerObject>>() {
            }.getType());

            listTimer.addAll(tmpList);
        }

    }

    public void initInfo() {
        timerList = findViewById(R.id.timerList);
        timer_ok = findViewById(R.id.timer_ok);
        timer_cancel = findViewById(R.id.timer_cancel);
        timer = "" + getString(R.string.timer);
        timerQuestion = "" + getString(R.string.timer_question);
        yes = "" + getString(R.string.yes);
        no = "" + getString(R.string.no);

        timer_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        timer_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendQuestion();
            }
        });

    }

    @Override
    public void onBackPressed() {
        sendQuestion();
    }

    public void sendQuestion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySmartAirTimer.this);
        builder.setTitle(timer);
        builder.setMessage(timerQuestion);
        // Yes saves and finishes inside saveTimerSetting, and No finishes without saving.
        // Dismissing the dialog any other way keeps this screen open.
        builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dLg, int i) {
                saveTimerSetting();
            }
        });

        builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dLg, int i) {
                finish();
            }
        });

        builder.show();

    }

    /**
     * Like initTimerList, this checks whether a stored timer exists for deviceId. Without one, the
     * local update is skipped.
     */
    public void saveTimerSetting() {
        // The whole list is serialized as one JSON array, including each entry's control object as
        // edited by ActivityTimerControlSetting.
        String timerRepeat = new Gson().toJson(listTimer);

        VSTTimer smartAirTimer = TimerController.getInstance().getSmartAirTimerById(deviceId);

        if (smartAirTimer != null) {
            smartAirTimer.setTimerData(Base64Controller.getInstance().base64Encode(timerRepeat));
            TimerController.getInstance().updateTimer(smartAirTimer);
        }

        if (TimerController.getInstance().checkSmartAirTimerIsOn(listTimer)) {
            /*Status = 6. Chỉnh cài đặt timer*/
            LogfileController.getInstance().getDeviceControlMessage(this, deviceId, 6);
        } else {
            /*Status = 7. Tắt timer*/
            LogfileController.getInstance().getDeviceControlMessage(this, deviceId, 7);
        }

        // The list is sent even when no stored timer exists, so the device gets the settings
        // although the local copy was not updated.
        TimerController.getInstance().sendSmartAirTimer(deviceId, listTimer);
        finish();
    }

    public void showTimePickerDialog(final int position, final int timerOnOff) {
        // The entry is read once to seed the picker; the listener looks the entry up again by
        // position when a time is chosen.
        SmartAirTimerObject smartAirTimer = listTimer.get(position);
        TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                if (timerOnOff == 1) {
                    // Hour and minute are joined without zero padding, so 7:05 is stored as "7:5"
                    // and 18:30 as "18:30".
                    String time = hour + ":" + minute;
                    listTimer.get(position).setTimerOn(time);
                    adapter.notifyDataSetChanged();
                } else {
                    String time = hour + ":" + minute;
                    listTimer.get(position).setTimerOff(time);
                    adapter.notifyDataSetChanged();
                }
            }
        };

        int hour = 0;
        int minute = 0;

        // The second argument picks the on (1) or off (2) time, and the third picks hour (1) or
        // minute (2), matching how the results are assigned.
        if (timerOnOff == 1) {
            hour = TimerController.getInstance().getHourMinuteValueSmartAirTimer(smartAirTimer, 1, 1);
            minute = TimerController.getInstance().getHourMinuteValueSmartAirTimer(smartAirTimer, 1, 2);
        } else {
            hour = TimerController.getInstance().getHourMinuteValueSmartAirTimer(smartAirTimer, 2, 1);
            minute = TimerController.getInstance().getHourMinuteValueSmartAirTimer(smartAirTimer, 2, 2);
        }

        // The last argument shows a 24-hour picker, so the hour runs from 0 to 23.
        TimePickerDialog myAlert = new TimePickerDialog(ActivitySmartAirTimer.this, onTimeSetListener, hour, minute, true);
        myAlert.setTitle("Hẹn giờ");
        myAlert.show();

    }
}
