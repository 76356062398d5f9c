/*
 * Shows and edits the list of air conditioner timers for one device, then stores and sends them.
 * onCreate reads the device id and name from the "DATA" bundle and parses the stored timer JSON
 * from TimerController into the static listTimer. It then binds listTimer to an adapter whose
 * callbacks edit entries in place. Turning an entry's on switch opens
 * ActivityAirConditionerTimerSetting, which reads and writes the same static list by index, so
 * this screen must have filled listTimer first. Back, up and OK all lead to a yes/no dialog: yes
 * serializes, stores and sends the list, and no leaves without saving.
 */
package com.jaltario.setting.node.ir.timer;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.jaltario.setting.devicetimer.myinterface.SwichOnListener;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityAirConditionerTimer extends AppCompatActivity {

    /**
     * Shared with ActivityAirConditionerTimerSetting, which edits listTimer.get(index) directly.
     * It is replaced with a new empty list on each onCreate, so edits that were never saved are
     * dropped.
     */
    public static ArrayList<AirConditionerTimerObject> listTimer;

    ListView timerList;
    Button timer_ok;
    Button timer_cancel;
    AdapterAirContitionerTimer adapter;
    /**
     * Filled from string resources in initInfo and used as the confirm dialog's title, message and
     * button labels.
     */
    String timer = "";
    String timerQuestion = "";
    String yes = "";
    String no = "";
    public int deviceType;
    public String deviceName = "";
    /**
     * Read from the launching intent; it selects which stored timer is loaded, updated and sent.
     */
    public String deviceId = "";
    public String roomId = "";
    public String repeat = "";
    public String timerOn = "";
    public String timerOff = "";
    public boolean timerDeviceOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_timer_setting2);
        // initInfo must run after setContentView because it looks up the list and buttons in that
        // layout.
        initInfo();
        setFinishOnTouchOutside(false);

        Intent intent = getIntent();
        // Expects a "DATA" bundle holding roomId, deviceId, deviceType and deviceName.
        Bundle args = intent.getBundleExtra("DATA");
        roomId = args.getString("roomId");
        deviceId = args.getString("deviceId");
        deviceType = args.getInt("deviceType");
        deviceName = args.getString("deviceName");

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(deviceName);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // initTimerList appends into this list, so it must exist first. The adapter below is built
        // over the same list object, so edits to entries show after notifyDataSetChanged.
        listTimer = new ArrayList<>();

        initTimerList();


        adapter = new AdapterAirContitionerTimer(this, R.layout.layout_adapter_timer_on_off, listTimer, new SwichOnListener() {
            @Override
            public void swichOnChangeListener(int itemIndex, boolean checked) {


                // Comparing first means a callback carrying the state already stored does nothing,
                // so the settings screen opens only on a real change from off to on.
                if (((checked) ? 1 : 0) != listTimer.get(itemIndex).getIsTimerOn()) {

                    listTimer.get(itemIndex).setIsTimerOn((checked) ? 1 : 0);
                    adapter.notifyDataSetChanged();

                    // Only the off-to-on change opens the settings screen, passing the index of
                    // the entry it should edit; switching off only clears the flag.
                    if (checked) {
                        Intent intent = new Intent(ActivityAirConditionerTimer.this, ActivityAirConditionerTimerSetting.class);
                        Bundle args = new Bundle();
                        args.putInt("index", itemIndex);

                        intent.putExtra("DATA", args);
                        startActivity(intent);
                    }

                }
            }

            @Override
            public void swichOffChangeListener(int itemIndex, boolean checked) {
                // Unlike the on switch, the off flag is written without comparing it to the stored
                // value.
                listTimer.get(itemIndex).setIsTimerOff((checked) ? 1 : 0);
                adapter.notifyDataSetChanged();
            }
        }, new SetTimerInterface() {
            @Override
            public void setTimerOn(int itemIndex) {
                // The second argument picks which time is edited: 1 for the on time, 2 for the off
                // time.
                showTimePickerDialog(itemIndex, 1);
            }

            @Override
            public void setTimerOff(int itemIndex) {
                showTimePickerDialog(itemIndex, 2);
            }
        }, new RepeatCheckBoxListener() {
            @Override
            public void monCheckBoxListener(int itemIndex, boolean checked) {
                // Each day checkbox writes one flag of the entry's repeat object; all seven day
                // handlers follow this pattern.
                listTimer.get(itemIndex).getTimerRepeat().setMon(checked);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void tueCheckBoxListener(int itemIndex, boolean checked) {
                listTimer.get(itemIndex).getTimerRepeat().setTue(checked);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void wedCheckBoxListener(int itemIndex, boolean checked) {
                listTimer.get(itemIndex).getTimerRepeat().setWed(checked);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void thuCheckBoxListener(int itemIndex, boolean checked) {
                listTimer.get(itemIndex).getTimerRepeat().setThu(checked);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void friCheckBoxListener(int itemIndex, boolean checked) {
                listTimer.get(itemIndex).getTimerRepeat().setFri(checked);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void satCheckBoxListener(int itemIndex, boolean checked) {
                listTimer.get(itemIndex).getTimerRepeat().setSat(checked);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void sunCheckBoxListener(int itemIndex, boolean checked) {
                listTimer.get(itemIndex).getTimerRepeat().setSun(checked);
                adapter.notifyDataSetChanged();
            }


        });

        timerList.setAdapter(adapter);
        adapter.setNotifyOnChange(true);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow asks before leaving instead of finishing straight away.
                sendQuestion();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initTimerList() {
        // If no stored timer exists for the device, listTimer stays empty and the screen shows no
        // entries.
        VSTTimer vstTimer = TimerController.getInstance().getAirConditionerTimerById(deviceId);
        if (vstTimer != null) {
            String timerData = TimerController.getInstance().getTimerRepeat(vstTimer);
            Gson gson = new Gson();
            // The TypeToken carries the generic element type, so Gson builds
            // AirConditionerTimerObject entries rather than plain maps.
            List<AirConditionerTimerObject> list = gson.fromJson(timerData, new TypeToken<List<AirConditionerTimerObject>>() {
            }.getType());
            listTimer.addAll(list);
        }
    }

    public void initInfo() {
        timerList = (ListView) findViewById(R.id.timerList);
        timer_ok = (Button) findViewById(R.id.timer_ok);
        timer_cancel = (Button) findViewById(R.id.timer_cancel);
        // Appending to the empty initial values leaves just the resource text.
        timer += getString(R.string.timer);
        timerQuestion += getString(R.string.timer_question);
        yes += getString(R.string.yes);
        no += getString(R.string.no);

        timer_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel finishes without the dialog and without storing or sending anything
                // through TimerController.
                finish();
            }
        });

        timer_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendQuestion();
            }
        });

    }

    @Override
    public void onBackPressed() {
        sendQuestion();
    }

    /**
     * Single exit path for back, up and OK. Yes runs saveTimerSetting, which finishes itself, and
     * no finishes without storing or sending.
     */
    public void sendQuestion() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(timer);
        builder.setMessage(timerQuestion);
        builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                saveTimerSetting();
            }
        });
        builder.setNegativeButton(no, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    public void saveTimerSetting() {
        Gson gson = new Gson();
        // The whole list becomes one JSON array, including each entry's air conditioner settings
        // written back by ActivityAirConditionerTimerSetting.
        String timer = gson.toJson(listTimer);

        VSTTimer vstTimer = TimerController.getInstance().getAirConditionerTimerById(deviceId);
        // The encoded data only replaces an existing record. When none exists for deviceId nothing
        // is stored, but the log and send below still run.
        if (vstTimer != null) {
            vstTimer.setTimerData(Base64Controller.getInstance().base64Encode(timer));
            TimerController.getInstance().updateTimer(vstTimer);
        }

        // Logs a device control message with code 6 when checkAirConditionerTimerIsOn returns true
        // for the list, otherwise with code 7.
        if (TimerController.getInstance().checkAirConditionerTimerIsOn(listTimer)) {
            LogfileController.getInstance().getDeviceControlMessage(this, deviceId, 6);
        } else {
            LogfileController.getInstance().getDeviceControlMessage(this, deviceId, 7);
        }
        TimerController.getInstance().sendAirConditionerTimer(1, deviceId, listTimer);
        finish();
    }

    public void showTimePickerDialog(int position, final int timerOnOff) {
        // Read before the dialog so the picker starts from the entry's current time.
        AirConditionerTimerObject airConditionerTimerObject = listTimer.get(position);
        TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (timerOnOff == 1) {
                    // Hour and minute are joined without zero padding, for example 7 and 5 become
                    // "7:5".
                    String strTimeOn = "" + hourOfDay + ":" + minute;
                    listTimer.get(position).setTimerOn(strTimeOn);
                    adapter.notifyDataSetChanged();
                } else {
                    String strTimeOff = "" + hourOfDay + ":" + minute;
                    listTimer.get(position).setTimerOff(strTimeOff);
                    adapter.notifyDataSetChanged();
                }
            }
        };

        int hourDest = 0;
        int minuteDest = 0;
        if (timerOnOff == 1) {
            // The second argument selects the on (1) or off (2) time and the third selects hour
            // (1) or minute (2), matching how hourDest and minuteDest are used.
            hourDest = TimerController.getInstance().getHourMinuteValueAirConditionerTimer(airConditionerTimerObject, 1, 1);
            minuteDest = TimerController.getInstance().getHourMinuteValueAirConditionerTimer(airConditionerTimerObject, 1, 2);
        } else {
            hourDest = TimerController.getInstance().getHourMinuteValueAirConditionerTimer(airConditionerTimerObject, 2, 1);
            minuteDest = TimerController.getInstance().getHourMinuteValueAirConditionerTimer(airConditionerTimerObject, 2, 2);
        }
        // The last argument selects a 24-hour picker.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, onTimeSetListener, hourDest, minuteDest, true);
        timePickerDialog.setTitle("Hẹn giờ");
        timePickerDialog.show();
    }

}
