/*
 * Saves the alert timer JSON made by AlertTimerSetting, for one of three scopes. Save only writes
 * it to this device's timer. Save all room and save all home first ask for confirmation, then pass
 * the raw JSON to TimerController for the room or the whole home. Cancel closes without storing
 * anything.
 */
package com.jaltario.setting.alerttimer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.jaltario.controller.Base64Controller;
import com.jaltario.controller.TimerController;
import com.jaltario.database.VSTTimer;
import com.jaltario.smarthome2019.R;

public class AlertTimerSettingSaveMenu extends AppCompatActivity {

    Button btnSaveOnly, btnSaveAllRoom, btnSaveAllHome, btnSaveCancel;

    String deviceId, roomId, alertTimerJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_timer_setting_save_menu);

        btnSaveOnly = findViewById(R.id.btnSaveOnly);
        btnSaveAllRoom = findViewById(R.id.btnSaveAllRoom);
        btnSaveAllHome = findViewById(R.id.btnSaveAllHome);
        btnSaveCancel = findViewById(R.id.btnSaveCancel);

        Intent intent = getIntent();
        Bundle dataBundle = intent.getBundleExtra("DATA");
        deviceId = dataBundle.getString("deviceId");
        roomId = dataBundle.getString("roomId");
        // Plain JSON of the timer list. Only the save-only path Base64-encodes it here; the room
        // and home paths pass it unencoded.
        alertTimerJson = dataBundle.getString("alertTimerJson");

        btnSaveCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discards the edits, and because the editing screen has already finished, the
                // user returns to whatever opened it.
                finish();
            }
        });

        btnSaveOnly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VSTTimer timer = TimerController.getInstance().getAlertDeviceTimerById(deviceId);
                // If the device has no alert timer, nothing is written, but the menu still closes.
                if (timer != null) {
                    // The same encoded string goes into both the timer data and the alert timer
                    // data, before updateTimer stores the object.
                    timer.setTimerData(Base64Controller.getInstance().base64Encode(alertTimerJson));
                    timer.setAlertTimerData(Base64Controller.getInstance().base64Encode(alertTimerJson));
                    TimerController.getInstance().updateTimer(timer);
                }
                finish();


            }
        });

        btnSaveAllRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(AlertTimerSettingSaveMenu.this);
                builder.setTitle(R.string.notice);
                builder.setMessage(getString(R.string.save_all_room_message));
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The roomId received in the extras sets which room's devices get this
                        // JSON.
                        TimerController.getInstance().saveTimerAllRoom(roomId, alertTimerJson);
                        finish();

                    }
                });
                // Answering no only dismisses the dialog, so the menu stays open for another
                // choice.
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });

        btnSaveAllHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AlertTimerSettingSaveMenu.this);
                builder.setTitle(R.string.notice);
                builder.setMessage(getString(R.string.save_all_home_message));
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No room id is passed, so the scope is every device the controller covers
                        // for the home.
                        TimerController.getInstance().saveTimerAllHome(alertTimerJson);
                        finish();
                    }
                });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });


    }
}
