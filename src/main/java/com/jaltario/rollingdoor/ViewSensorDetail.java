/*
 * Shows the state of one rolling-door sensor, read from the "DATA" bundle as type, value and
 * nodeId, and lets the user switch that device's alarm flag. onCreate draws the icon and text
 * through loadDoorStatus and reads the stored flag through checkAutoOff. onPostResume then sets
 * the alert icon from the device record through loadPanoAlarm. Between onStart and onStop the
 * activity is registered on EventBus and handles PanoAlarmMessage events on the main thread, but
 * only those whose text ends with this nodeId. The shared field panoAlarm decides whether a tap on
 * the alert icon asks to turn the alarm on or off.
 */
package com.jaltario.rollingdoor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.controller.DeviceController;
import com.jaltario.controller.eventbusobject.PanoAlarmMessage;
import com.jaltario.database.VSTDevice;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewSensorDetail extends AppCompatActivity {
	TextView txtDetail;
	ImageView imgSensorIcon;
	ImageView imgSensorAlertIcon;
	/**
	 * Sensor type codes matched against the "type" extra in loadDoorStatus; any other value leaves
	 * the icon and text as the layout set them.
	 */
	final int LOWERSWSTT = 1, EMERGENSTT = 2,OBSTACLESTT = 3;
	/**
	 * Cached auto-off value of the device record: 0 means off and any other value means on. It
	 * picks which command a tap on the alert icon offers to send.
	 */
	int panoAlarm;
	/**
	 * Used to look up the device record, appended to outgoing commands, and matched against the
	 * end of incoming event messages.
	 */
	String nodeId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_sensor_detail);
		txtDetail = (TextView)findViewById(R.id.txtDetail);
		imgSensorIcon = (ImageView)findViewById(R.id.imgSensorIcon);
		imgSensorAlertIcon = (ImageView)findViewById(R.id.imgSensorAlertIcon);


		Bundle b = getIntent().getBundleExtra("DATA");
		int type = b.getInt("type");
		int value = b.getInt("value");
		nodeId = b.getString("nodeId");

		// Hidden by default; only the OBSTACLESTT branch of loadDoorStatus shows it, so the alarm
		// toggle appears for that sensor type alone.
		imgSensorAlertIcon.setVisibility(View.GONE);
		loadDoorStatus(type, value);


		imgSensorAlertIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String controlMessage = ValuesConfigure.HEADER_SEND_ROLLING_DOOR_PANO_ALARM;
				String showMessage = "";
				// The command asks for the opposite of the cached state. Example: panoAlarm 0 and
				// nodeId "AB" give header + "1AB" and the "turn on" prompt.
				if(panoAlarm == 0){
					controlMessage += "1" + nodeId;
					showMessage = getString(R.string.turn_on_pano_alarm);
				}else{
					controlMessage += "0" + nodeId;
					showMessage = getString(R.string.turn_off_pano_alarm);
				}
				final String finalControlMessage = controlMessage;
				AlertDialog.Builder builder = new AlertDialog.Builder(ViewSensorDetail.this);

				builder.setTitle(getString(R.string.notice4));

				builder.setMessage(showMessage);

				builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{

						// Sent only after the user confirms. panoAlarm and the icon are not
						// changed here; they refresh only when loadPanoAlarm runs again, on resume
						// or on a matching event.
						MyService.sendMessage(finalControlMessage,nodeId);
					}
				});

				builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{

					}
				});
				builder.show();
			}
		});

		checkAutoOff();
	}

	/**
	 * The type picks the sensor group, and value 0 versus any non-zero value picks the image and
	 * text. Events call it with type 3 to redraw the panel door.
	 */
	public void loadDoorStatus(int type, int value){
		if(type == LOWERSWSTT){
			if(value == 0) {
				imgSensorIcon.setBackgroundResource(R.drawable.ic_obstacle_rolling_door_close);
				txtDetail.setText(R.string.text_lowerswstt_rolling_door_close);
			}else {
				imgSensorIcon.setBackgroundResource(R.drawable.ic_lowerswstt_rolling_door_open);
				txtDetail.setText(R.string.text_lowerswstt_rolling_door_open);
			}
		}else if(type == EMERGENSTT){
			if(value == 0) {
				imgSensorIcon.setBackgroundResource(R.drawable.ic_emergen_alarm_rolling_door);
				txtDetail.setText(R.string.text_emergen_alarm_rolling_door_no);
			}else {
				imgSensorIcon.setBackgroundResource(R.drawable.ic_emergen_alarm_rolling_door_warning);
				txtDetail.setText(R.string.text_emergen_alarm_rolling_door_warning);
			}
		}else if(type == OBSTACLESTT){
			// Once made visible it is never hidden again while this activity lives.
			imgSensorAlertIcon.setVisibility(View.VISIBLE);
			if(value == 0) {
				imgSensorIcon.setBackgroundResource(R.drawable.ic_icon_door_close);
				txtDetail.setText(R.string.text_panel_door_close);
			}else {
				imgSensorIcon.setBackgroundResource(R.drawable.ic_icon_door_open);
				txtDetail.setText(R.string.text_panel_door_open);
			}

		}
	}

	/**
	 * Runs after every resume, so the alert icon shows any change to the record made while the
	 * screen was paused.
	 */
	protected void onPostResume() {
		super.onPostResume();
		loadPanoAlarm();
	}

	public void checkAutoOff(){
		// If getAutoOff throws, the record's flag is set to 0 and saved, and panoAlarm keeps its
		// previous value, which starts as 0.
		VSTDevice device = DeviceController.getInstance().getDeviceById(nodeId);
				try{
					panoAlarm = device.getAutoOff();
				}catch (Exception ex){
					device.setAutoOff(0);
					DeviceController.getInstance().updateDevice(device);
				}

	}


	public void loadPanoAlarm(){
		try{
			// Any exception is swallowed, which leaves the icon and panoAlarm unchanged.
			VSTDevice device = DeviceController.getInstance().getDeviceById(nodeId);
			panoAlarm = device.getAutoOff();

			if(panoAlarm == 0){
				imgSensorAlertIcon.setBackgroundResource(R.drawable.room_alert_off);
			}else{
				imgSensorAlertIcon.setBackgroundResource(R.drawable.room_alert_on);
			}
		}catch (Exception e){
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PanoAlarmMessage event) {
		try{
			String mess = event.getMessage();
			// Messages for other devices are ignored because of this nodeId suffix test.
			if (mess.endsWith(nodeId)) {
				if (mess.startsWith(ValuesConfigure.HEADER_RECEIVER_ROLLING_DOOR_STATUS)) {
					// Status messages are '@'-separated, and field index 8 carries the panel door
					// state. A message with fewer fields or a non-numeric field throws and is
					// dropped by the catch.
					String[] s = mess.split("@");
					String stt = s[8];
					loadDoorStatus(3, Integer.parseInt(stt));

				} else {
					// Any other message for this node is treated as an alarm change, so the flag
					// is reloaded from the stored record.
					loadPanoAlarm();
				}
			}
		}catch (Exception e){

		}
    }
}
