/*
 * Shows a settings menu for one device and routes each button to a sub-screen. onCreate reads the
 * device id from the bundle stored under DATA in the launching intent. It looks the device up
 * through DeviceController and labels the repeat button from the device's lock value. Every
 * navigation button forwards that same bundle to the next activity and then finishes this one, so
 * the menu does not stay on the back stack; the cancel button only finishes.
 */
package com.jaltario.setting.alerttimer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.jaltario.automation.autooff.DeviceAutoOff;
import com.jaltario.controller.DeviceController;
import com.jaltario.database.VSTDevice;
import com.jaltario.smarthome2019.R;
import com.jaltario.smarthome2019.alert.AlarmRepeatSettingDelay;
import com.jaltario.smarthome2019.alert.AlertDeviceSetting;
import com.jaltario.swipefragment.device.ChangeDeviceName;

public class AlertSettingMenu extends AppCompatActivity {

	Button btnAlarmRepeat, btnAlertSensorSetting, btnAlertTimer, btnAlertCancel, btnChangeName, btnAutoOff;
	/**
	 * Starts at 1 but is replaced in onCreate by the device's getIsLock value before it is read.
	 */
	int isAlarmRepeat = 1;
	Bundle bundle ;
	String 	deviceId;
	VSTDevice vstDevice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_setting_menu);

		btnAlarmRepeat = (Button) findViewById(R.id.btnAlarmRepeat);
		btnAlertSensorSetting = (Button) findViewById(R.id.btnAlertSensorSetting);
		btnAlertTimer = (Button) findViewById(R.id.btnAlertTimer);
		btnAlertCancel = findViewById(R.id.btnAlertCancel);
		btnChangeName = findViewById(R.id.btnChangeName);
		btnAutoOff = findViewById(R.id.btnAutoOff);

		// The launching intent must carry a DATA bundle holding deviceId; if the bundle is
		// missing, bundle.getString throws NullPointerException.
		bundle = getIntent().getBundleExtra("DATA");

		deviceId = bundle.getString("deviceId");
		vstDevice = DeviceController.getInstance().getDeviceById(deviceId);
		isAlarmRepeat = vstDevice.getIsLock();
		// Only 0 selects the off label; every other value, such as 1 or 2, selects the on label.
		if(isAlarmRepeat == 0) {
			btnAlarmRepeat.setText(getString(R.string.alarm_repeat_off));
		} else {
			btnAlarmRepeat.setText(getString(R.string.alarm_repeat_on));
		}

		btnAlertSensorSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AlertSettingMenu.this, AlertDeviceSetting.class);
				intent.putExtra("DATA",bundle);
				startActivity(intent);
				finish();
			}
		});

		btnAlertTimer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AlertSettingMenu.this, AlertTimerSetting.class);
				intent.putExtra("DATA",bundle);
				startActivity(intent);
				finish();
			}
		});

		btnAlertCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnChangeName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AlertSettingMenu.this, ChangeDeviceName.class);
				intent.putExtra("DATA",bundle);
				startActivity(intent);
				finish();
			}
		});

		btnAlarmRepeat.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AlertSettingMenu.this, AlarmRepeatSettingDelay.class);
				intent.putExtra("DATA",bundle);
				startActivity(intent);
				finish();
			}
		});

		btnAutoOff.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                Intent intent = new Intent(AlertSettingMenu.this, DeviceAutoOff.class);
                intent.putExtra("DATA",bundle);
                startActivity(intent);
                finish();
			}
		});
	}
}
