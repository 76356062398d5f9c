/*
 * Sets a lock's alarm mode from three buttons that send modes 0, 1 and 2 for the lock address
 * passed in the launching intent's "DATA" bundle. Each button sends its mode and closes the screen
 * at once, without waiting for a reply. When the screen opens, loadOldMode reads the stored alarm
 * value of the matching node and marks the current mode's button orange and the other two blue.
 */
package com.jaltario.smarthome2019.viewlock;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

public class AlertModeSetting extends AppCompatActivity {
    Button btnTurnOffAlert, btnTurnOnAlert, btnTurnOnAlertDevice;
    String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_mode_setting);
        btnTurnOnAlertDevice = findViewById(R.id.btnTurnOnAlertDevice);
        btnTurnOffAlert = findViewById(R.id.btnTurnOffAlert);
        btnTurnOnAlert = findViewById(R.id.btnTurnOnAlert);
        // The intent must carry a "DATA" bundle with an "address" string, because both the buttons
        // and loadOldMode use it.
        address = getIntent().getBundleExtra("DATA").getString("address");
        btnTurnOffAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.vsmartLockController.sendAlarmModeSetting(address, 0);
                finish();
            }
        });
        btnTurnOnAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.vsmartLockController.sendAlarmModeSetting(address, 1);
                finish();
            }
        });
        btnTurnOnAlertDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.vsmartLockController.sendAlarmModeSetting(address, 2);
                finish();
            }
        });
        // This runs after the listeners are set, so it only recolors the buttons and sends
        // nothing.
        loadOldMode();
    }
    public void loadOldMode(){
        // the node id is the first 12 characters of the lock address
        String nodeId = address;
        // An address of 12 characters or fewer is used unchanged as the node id.
        if (address.length() > 12) nodeId = address.substring(0, 12);
        int alarm_mode = MyApplication.nodeController.getNodeById(nodeId).getAlarm();
        if (alarm_mode == 0) {
            btnTurnOffAlert.setBackgroundResource(R.drawable.custom_btn_orange);
            btnTurnOnAlert.setBackgroundResource(R.drawable.custom_btn_blue);
            btnTurnOnAlertDevice.setBackgroundResource(R.drawable.custom_btn_blue);
        } else if (alarm_mode == 1) {
            btnTurnOffAlert.setBackgroundResource(R.drawable.custom_btn_blue);
            btnTurnOnAlert.setBackgroundResource(R.drawable.custom_btn_orange);
            btnTurnOnAlertDevice.setBackgroundResource(R.drawable.custom_btn_blue);
        } else {
            btnTurnOffAlert.setBackgroundResource(R.drawable.custom_btn_blue);
            btnTurnOnAlert.setBackgroundResource(R.drawable.custom_btn_blue);
            btnTurnOnAlertDevice.setBackgroundResource(R.drawable.custom_btn_orange);
        }
    }
}
