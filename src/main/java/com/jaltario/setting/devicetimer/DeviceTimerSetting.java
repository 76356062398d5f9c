/*
 * Activity that loads one device's timer entries, lets the user edit them in an AdapterTimerOnOff
 * list, and then saves and sends them. onCreate reads the room and device ids from the "DATA"
 * bundle and turns the stored timer JSON into listTimer with Gson. It then wires adapter callbacks
 * that change a listTimer entry and call notifyDataSetChanged so the rows rebind. The OK button
 * and the back key both ask for confirmation. Yes saves the list as base64-encoded JSON, logs a
 * control message, sends the timers to the device and closes. No closes and drops the edits.
 */
package com.jaltario.setting.devicetimer;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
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

public class DeviceTimerSetting extends AppCompatActivity {
	ListView timerList;
	Button timer_ok, timer_cancel;
	String timer = "", timerQuestion = "", yes = "", no = "";
	public String deviceName = "", deviceId = "", roomId = "", repeat = "", timerOn = "", timerOff = "";
	public boolean timerDeviceOn;
	/**
	 * Shared with the adapter as its backing list; every callback edits entries here and then
	 * rebinds through the adapter.
	 */
	ArrayList<TimerOnOffObject> listTimer = new ArrayList<TimerOnOffObject>();
	public int deviceType;
	AdapterTimerOnOff adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_timer_setting2);
		// Must run after setContentView, because it looks up the list and buttons in that layout.
		initInfo();
		setFinishOnTouchOutside(false);
		// The launching intent must carry a "DATA" bundle; without one, the next line throws
		// NullPointerException.
		Bundle bundle = getIntent().getBundleExtra("DATA");
		roomId = bundle.getString("roomId");
		deviceId = bundle.getString("deviceId");
		deviceType = bundle.getInt("deviceType");
		deviceName = bundle.getString("deviceName");

		// Runs after deviceId has been read, because the timer lookup is keyed by it.
		initTimerList();

		adapter = new AdapterTimerOnOff(this, R.layout.layout_adapter_timer_on_off, listTimer, new SwichOnListener() {

			@Override
			public void swichOnChangeListener(int position, boolean isChecked) {
				// The on switch is stored as 9 and the off switch as 1; the adapter treats any
				// nonzero value as checked.
				int isTimerOnValue = isChecked == false ? 0 : 9;
				listTimer.get(position).setIsTimerOn(isTimerOnValue);
				// Rebinding re-enables or disables that row's time fields and repeat days to match
				// the new switch state.
				adapter.notifyDataSetChanged();
			}

			@Override
			public void swichOffChangeListener(int position, boolean isChecked) {
				int isTimerOffValue = isChecked == false ? 0 : 1;
				listTimer.get(position).setIsTimerOff(isTimerOffValue);
				adapter.notifyDataSetChanged();

			}
		}, new SetTimerInterface() {

			@Override
			public void setTimerOn(int position) {
				// The second argument picks the field to edit: 1 is the on time, 2 is the off
				// time.
				showTimePickerDialog(position, 1);
			}

			@Override
			public void setTimerOff(int position) {
				showTimePickerDialog(position, 2);
			}
		}, new RepeatCheckBoxListener() {

			@Override
			public void monCheckBoxListener(int position, boolean isChecked) {
				// Each day callback changes the entry's TimerRepeat in place and then rebinds; the
				// data is only stored when the user confirms saving.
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
		// This only affects add, remove and similar calls made through the adapter; direct edits
		// to listTimer still need the explicit notifyDataSetChanged calls above.
		adapter.setNotifyOnChange(true);

	}

	private void initTimerList() {
		// When the device has no timer record, listTimer stays empty and the list shows no rows.
		VSTTimer timer = TimerController.getInstance().getDeviceTimerById(deviceId);
		if (timer != null) {
			String jsonTimerData = TimerController.getInstance().getTimerRepeat(timer);
			List<TimerOnOffObject> tmr = new Gson().fromJson(jsonTimerData, new TypeToken<List<TimerOnOffObject>>() {
			}.getType());

			listTimer.addAll(tmr);
		}
	}

	/**
	 * Loads the dialog strings once here so that sendQuestion can reuse them.
	 */
	public void initInfo() {
		timerList = (ListView) findViewById(R.id.timerList);
		timer_ok = findViewById(R.id.timer_ok);
		timer_cancel = findViewById(R.id.timer_cancel);
		timer = ("" + getString(R.string.timer));
		timerQuestion = ("" + getString(R.string.timer_question));
		yes = ("" + getString(R.string.yes));
		no = ("" + getString(R.string.no));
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

	/**
	 * Back does not close the screen right away; it shows the same save prompt as the OK button.
	 */
	@Override
	public void onBackPressed() {
		sendQuestion();
	}

	public void sendQuestion() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DeviceTimerSetting.this);
		dialogBuilder.setTitle(timer);
		dialogBuilder.setMessage(timerQuestion);
		dialogBuilder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// saveTimerSetting closes the activity itself after saving.
				saveTimerSetting();
			}
		});
		dialogBuilder.setNegativeButton(no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				finish();
			}
		});
		dialogBuilder.show();
	}

	public void saveTimerSetting() {

		// The device id is the gateway id followed by a two-character module id
		String moduleId = deviceId.substring(deviceId.length() - 2, deviceId.length());
		String gatewayId = deviceId.substring(0, deviceId.length() - 2);
		Gson gson = new Gson();
		String timerJsonStr = gson.toJson(listTimer);
		// The JSON is stored only if a timer record exists, but the log message and the send below
		// run in every case.
		VSTTimer timer = TimerController.getInstance().getDeviceTimerById(deviceId);
		if (timer != null) {
			timer.setTimerData(Base64Controller.getInstance().base64Encode(timerJsonStr));
			TimerController.getInstance().updateTimer(timer);
		}

		// Chooses between the two message codes from the checkDeviceTimerIsOn result on the edited
		// list.
		if (TimerController.getInstance().checkDeviceTimerIsOn(listTimer)) {
			LogfileController.getInstance().getDeviceControlMessage(this, deviceId, 6);
		} else {
			LogfileController.getInstance().getDeviceControlMessage(this, deviceId, 7);
		}

		TimerController.getInstance().sendTimerOfDevice(moduleId, gatewayId, listTimer);
		DeviceTimerSetting.this.finish();
	}

	// timerOnOff: 1 edits the on time, any other value edits the off time
	public void showTimePickerDialog(final int position, final int timerOnOff) {
		// The entry is read once here only to fill in the picker's starting time; the callback
		// fetches the entry again by position when it writes.
		TimerOnOffObject object = listTimer.get(position);
		TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker timePicker, int hour, int minute) {
				if (timerOnOff == 1) {
					// The time is not zero-padded, so 7 hours and 5 minutes is stored as "7:5".
					String hourOn = hour + ":" + minute;
					listTimer.get(position).setTimerOn(hourOn);
					adapter.notifyDataSetChanged();
				} else {
					String hourOff = hour + ":" + minute;
					listTimer.get(position).setTimerOff(hourOff);
					adapter.notifyDataSetChanged();
				}

			}
		};
		int hour, minute;
		if (timerOnOff == 1) {
			// The second argument picks the on (1) or off (2) time, and the third picks the hour
			// (1) or the minute (2).
			hour = TimerController.getInstance().getHourMinuteValueDeviceTimer(object, 1, 1);
			minute = TimerController.getInstance().getHourMinuteValueDeviceTimer(object, 1, 2);
		} else {
			hour = TimerController.getInstance().getHourMinuteValueDeviceTimer(object, 2, 1);
			minute = TimerController.getInstance().getHourMinuteValueDeviceTimer(object, 2, 2);
		}

		// The last argument, true, shows the picker in 24-hour mode, which matches the hour values
		// 0 to 23 written by onTimeSet.
		TimePickerDialog timePickerDialog = new TimePickerDialog(this, onTimeSetListener, hour, minute, true);
		timePickerDialog.setTitle("Hẹn giờ");
		timePickerDialog.show();
	}
}
