/*
 * Lets the user edit the list of timer entries for one rolling door and then save them. onCreate
 * reads the device identifiers from the "DATA" bundle and loads the stored timer JSON for deviceId
 * into listTimer. It then wraps that list in AdapterTimerOnOff, whose callbacks change entries in
 * place by position and refresh the view. Times are picked through showTimePickerDialog, which
 * writes "hour:minute" strings into the entry. Back, home-up and OK all lead to sendQuestion.
 * Answering yes sends, stores and logs the list, while no discards the edits; the Cancel button
 * closes without asking.
 */
package com.jaltario.rollingdoor;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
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
import com.jaltario.setting.devicetimer.AdapterTimerOnOff;
import com.jaltario.setting.devicetimer.TimerOnOffObject;
import com.jaltario.setting.devicetimer.myinterface.SwichOnListener;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class RollingDoorTimer extends AppCompatActivity {
    /**
     * Created after initTimerList, so it wraps a list that is already loaded. The callbacks below
     * refer to this field, which is assigned before any of them can fire.
     */
    AdapterTimerOnOff adapter;
    ListView timerList;
    Button timer_ok, timer_cancel;
    public int deviceType;
    String timer = "";
    String timerQuestion = "";
    String yes = "";
    String no = "";
    public String deviceName ="";
    public String deviceId="";
    public String roomId="";
    public String repeat="";
    public String timerOn="";
    public String timerOff="";
    public boolean timerDeviceOn;
    /**
     * Shared list that the adapter shows and every callback edits by position. The same instance
     * is sent to the device and saved.
     */
    ArrayList<TimerOnOffObject> listTimer = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_timer_setting2);
        // Must run first: it binds timerList, which is used when the adapter is attached below,
        // and it loads the dialog strings.
        initInfo();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.rolling_door_timer_lock_security);
        actionBar.setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getBundleExtra("DATA");
        roomId = bundle.getString("roomId");
        deviceId = bundle.getString("deviceId");
        deviceType = bundle.getInt("deviceType");
        deviceName = bundle.getString("deviceName");

        // Needs deviceId, so it runs only after the bundle has been read.
        initTimerList();

        adapter = new AdapterTimerOnOff(RollingDoorTimer.this, R.layout.layout_adapter_timer_on_off, listTimer,
                new SwichOnListener() {
                    @Override
                    public void swichOnChangeListener(int position, boolean isChecked) {
                        // A checked on-switch is stored as 9 and an unchecked one as 0.
                        int isOn = 0;
                        if(isChecked == true){
                            isOn = 9;
                        }
                        listTimer.get(position).setIsTimerOn(isOn);
                        adapter.notifyDataSetChanged();
                    }
                    @Override
                    public void swichOffChangeListener(int position, boolean isChecked) {
                        int isOff = 0;
                        // A checked off-switch is stored as 1 and an unchecked one as 0.
                        if(isChecked == true){
                            isOff = 1;
                        }
                        listTimer.get(position).setIsTimerOff(isOff);
                        adapter.notifyDataSetChanged();
                    }
                }, new SetTimerInterface() {
            @Override
            public void setTimerOn(int position) {
                // Code 1 selects the on time and code 2 the off time in showTimePickerDialog.
                showTimePickerDialog(position, 1);
            }

            @Override
            public void setTimerOff(int position) {
                showTimePickerDialog(position, 2);
            }
        }, new RepeatCheckBoxListener() {
            @Override
            public void monCheckBoxListener(int position, boolean mon) {
                // Each day callback sets that day's flag on the entry's repeat object in place,
                // then refreshes the row.
                listTimer.get(position).getTimerRepeat().setMon(mon);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void tueCheckBoxListener(int position, boolean tue) {
                listTimer.get(position).getTimerRepeat().setTue(tue);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void wedCheckBoxListener(int position, boolean wed) {
                listTimer.get(position).getTimerRepeat().setWed(wed);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void thuCheckBoxListener(int position, boolean thu) {
                listTimer.get(position).getTimerRepeat().setThu(thu);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void friCheckBoxListener(int position, boolean fri) {
                listTimer.get(position).getTimerRepeat().setFri(fri);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void satCheckBoxListener(int position, boolean sat) {
                listTimer.get(position).getTimerRepeat().setSat(sat);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void sunCheckBoxListener(int position, boolean sun) {
                listTimer.get(position).getTimerRepeat().setSun(sun);
                adapter.notifyDataSetChanged();
            }
        });
        timerList.setAdapter(adapter);
        // This only covers the adapter's own add and remove calls. Edits made through
        // listTimer.get(...) setters still need the explicit notifyDataSetChanged calls in the
        // callbacks.
        adapter.setNotifyOnChange(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home-up shows the save question instead of closing straight away.
        if (menuItem.getItemId() == android.R.id.home) {
            sendQuestion();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    private void initTimerList() {
        VSTTimer vstTimer = TimerController.getInstance().getDeviceTimerById(deviceId);
        // When no stored timer exists for deviceId, listTimer stays empty and the list shows no
        // rows.
        if(vstTimer != null){
            String timerData = TimerController.getInstance().getTimerRepeat(vstTimer);
            Gson gson = new Gson();

            // The anonymous TypeToken subclass keeps the full List<TimerOnOffObject> type, which
            // generic erasure would otherwise lose. Without it, Gson could not build
            // TimerOnOffObject elements.
            List<TimerOnOffObject> listObject = gson.<List<TimerOnOffObject>>fromJson(timerData, new TypeToken<List<TimerOnOffObject>>(){}.getType());
            listTimer.addAll(listObject);
        }
    }

    public void initInfo(){
        timerList = (ListView) findViewById(R.id.timerList);
        timer_ok = (Button) findViewById(R.id.timer_ok);
        timer_cancel = (Button) findViewById(R.id.timer_cancel);
        timer = "" + getString(R.string.timer);
        timerQuestion = "" + getString(R.string.timer_question);
        yes = "" + getString(R.string.yes);
        no = "" + getString(R.string.no);

        // Cancel closes without asking, so any edits are dropped.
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
        // The system back key also shows the save question rather than closing.
        sendQuestion();
    }

    /**
     * Yes saves, and saveTimerSetting then finishes. No finishes without saving. Dismissing the
     * dialog any other way leaves the screen open with its edits.
     */
    public void sendQuestion() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(timer);
        alert.setMessage(timerQuestion);
        alert.setPositiveButton(yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveTimerSetting();
            }
        });

        alert.setNegativeButton(no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alert.show();
    }

    public void saveTimerSetting(){
        String deviceId = this.deviceId;
        // The list is sent to the device first. Then the same list is stored as Base64-encoded
        // JSON, so the local copy matches what was sent. The local copy is only updated when a
        // stored timer exists for deviceId.
        TimerController.getInstance().sendTimerOfDevice("01", deviceId, listTimer);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(listTimer);

        VSTTimer vstTimer = TimerController.getInstance().getDeviceTimerById(this.deviceId);
        if (vstTimer != null) {
            vstTimer.setTimerData(Base64Controller.getInstance().base64Encode(jsonStr));
            TimerController.getInstance().updateTimer(vstTimer);
        }

        // The whole list decides the log entry: code 34 is logged when checkDeviceTimerIsOn
        // reports true, and 35 otherwise.
        boolean isTimerOn = TimerController.getInstance().checkDeviceTimerIsOn(listTimer);
        if(isTimerOn){
            LogfileController.getInstance().getRollingDoorControlMessage(this, 34, this.deviceId);
        }else {
            LogfileController.getInstance().getRollingDoorControlMessage(this, 35, this.deviceId);
        }
        // Finishes whether or not the local copy was updated.
        finish();
    }

    public void showTimePickerDialog(final int position, final int timerOnOff) {
        TimerOnOffObject timerOnOffObject = listTimer.get(position);
        // Both start at 0 and are then replaced with the entry's current value. The second
        // argument selects on (1) or off (2), and the third selects hour (1) or minute (2).
        int hour = 0, minute = 0;
        TimePickerDialog.OnTimeSetListener timePickerListener =
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int selectedHour,
                                          int selectedMinute) {
                        if (timerOnOff == 1) {
                            // No zero padding is added, so picking 7 and 5 stores "7:5", while 14
                            // and 30 stores "14:30".
                            String timeStr = selectedHour + ":" + selectedMinute;
                            listTimer.get(position).setTimerOn(timeStr);
                            adapter.notifyDataSetChanged();
                        } else {
                            String timeStr = selectedHour + ":" + selectedMinute;
                            listTimer.get(position).setTimerOff(timeStr);
                            adapter.notifyDataSetChanged();
                        }
                    }
                };
        if(timerOnOff == 1){
            hour = TimerController.getInstance().getHourMinuteValueDeviceTimer(timerOnOffObject, 1, 1);
            minute = TimerController.getInstance().getHourMinuteValueDeviceTimer(timerOnOffObject, 1, 2);
        }else {
            hour = TimerController.getInstance().getHourMinuteValueDeviceTimer(timerOnOffObject, 2, 1);
            minute = TimerController.getInstance().getHourMinuteValueDeviceTimer(timerOnOffObject, 2, 2);
        }

        // The final true shows the picker in 24-hour mode, matching the 0–23 hour values that are
        // stored.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, timePickerListener, hour, minute, true);
        timePickerDialog.setTitle("Hẹn giờ");
        timePickerDialog.show();
    }
}
