/*
 * Runs the control screen for one rolling door, whose id arrives as "deviceId" in the "DATA"
 * bundle. Each control button builds a command string from a ValuesConfigure header, a code and
 * the node id, and sends it through MyService.sendMessage, with a confirmation dialog for the long
 * press and the siren. The indicator icons open detail screens. The display is painted by loadUI
 * once at the end of onCreate, and again whenever a matching RollingDoorStatusMessage arrives over
 * EventBus between onStart and onStop. loadUI reads the stored VSTDevice, then
 * loadRollingDoorItemUI copies status values into fields that the sensor click handlers later pass
 * on.
 */
package com.jaltario.rollingdoor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.jaltario.controller.DeviceController;
import com.jaltario.controller.LogfileController;
import com.jaltario.controller.RollingDoorController;
import com.jaltario.controller.eventbusobject.RollingDoorStatusMessage;
import com.jaltario.database.VSTDevice;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RollingDoorControl extends AppCompatActivity {
    ImageView imgLockTouch;//Lock touch
    ImageView imgRollingDoor;//Trạng thái rolling door đóng hay mở
    ImageView imgError;//ImageView trạng thái lỗi
    ImageView alarmRollingDoor;//Còi báo tình trạng cửa cuốn
    ImageView switchRollingDoor;//Switch tình trạng cửa cuốn
    ImageView gasSensorRollingDoor;//Cảm biến gas của cửa cuốn
    ImageView sensorRollingDoor;//Cảm biến cản vật thể của cửa cuốn

    ImageView btnRollingUp;//Nút cuốn lên
    ImageView btnRollingDown;//Nút nhả xuống
    ImageView btnRollingPause;//Nút pause
    SpinKitView rollingDoorRunning;
    /**
     * Starts empty and is set in onCreate; every command, device lookup and event filter on this
     * screen uses it.
     */
    String nodeId = "";
    /**
     * Cached by loadRollingDoorItemUI; they stay 0 until a status whose limSwErr is not -1 has
     * been read, so a detail screen opened before that receives 0.
     */
    int limSwErr;
    int sirenStt;
    int lowerSwStt;
    int emergenStt;
    int obstacleStt;
    /**
     * Sent as "type" to ViewSensorDetail so it knows which of the three cached values it receives
     * as "value".
     */
    final int LOWERSWSTT = 1;
    final int EMERGENSTT = 2;
    final int OBSTACLESTT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rolling_door_controll);
        imgLockTouch = (ImageView) findViewById(R.id.imgLockTouch);
        imgError = (ImageView) findViewById(R.id.imgError);
        //Trạng thái còi của rolling door
        alarmRollingDoor = (ImageView) findViewById(R.id.alarmRollingDoor);
        //Trạng thái của công tắc tắc báo tình trạng đang đóng hẵn hay đang mở cửa
        switchRollingDoor = (ImageView) findViewById(R.id.switchRollingDoor);
        //Trạng thái của cụm cảm biến khí gas
        gasSensorRollingDoor = (ImageView) findViewById(R.id.gasSensorRollingDoor);
        //Trạng thái của cụm cảm biến cản vật thể
        sensorRollingDoor = (ImageView) findViewById(R.id.sensorRollingDoor);
        imgRollingDoor = (ImageView) findViewById(R.id.rollingDoor);

        //Nút cuốn xuống
        btnRollingDown = (ImageView) findViewById(R.id.btnRollingDown);
        //Nút cuốn lên
        btnRollingUp = (ImageView) findViewById(R.id.btnRollingUp);
        //Nút pause rolling door
        btnRollingPause = (ImageView) findViewById(R.id.btnRollingPause);
        //Progresbar
        rollingDoorRunning = (SpinKitView) findViewById(R.id.rollingDoorRunning);
        // Hidden until loadUI runs at the end of onCreate, which shows it for every movement value
        // except the stop value.
        rollingDoorRunning.setVisibility(View.GONE);
        // The caller must supply a "DATA" bundle holding "deviceId"; without the bundle,
        // bundle.getString throws and the screen cannot open.
        Bundle bundle = getIntent().getBundleExtra("DATA");
        nodeId = bundle.getString("deviceId");

        btnRollingUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the action with code 3 first, then sends the header followed by "900" and
                // the node id.
                LogfileController.getInstance().getDeviceControlMessage(RollingDoorControl.this, nodeId, 3);
                MyService.sendMessage(ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + "900" + nodeId, nodeId);
            }
        });
        // A long press sends "600" only after the user confirms with Yes; returning true consumes
        // the press, so the short-click "900" command is not also sent.
        btnRollingUp.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(RollingDoorControl.this);
                dialog.setTitle(getString(R.string.notice4));
                dialog.setMessage(getString(R.string.rolling_door_open_2_3));
                dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyService.sendMessage(ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + "600" + nodeId, nodeId);
                    }
                });
                // The handler is empty because the builder's buttons dismiss the dialog on their
                // own.
                dialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog.show();
                return true;
            }
        });
        btnRollingPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause logs code 28 and sends "901" with the node id.
                LogfileController.getInstance().getDeviceControlMessage(RollingDoorControl.this, nodeId, 28);
                MyService.sendMessage(ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + "901" + nodeId, nodeId);
            }
        });
        btnRollingDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Down logs code 2 and sends "902" with the node id.
                LogfileController.getInstance().getDeviceControlMessage(RollingDoorControl.this, nodeId, 2);
                MyService.sendMessage(ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + "902" + nodeId, nodeId);
            }
        });

        //ĐIều khiển còi
        alarmRollingDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the siren state fresh from the controller at click time rather than the
                // cached field, which this local hides. State 0 offers turning the siren on, and
                // any other value offers turning it off.
                int sirenStt = getSirenStt(nodeId);
                String message = "";
                if (sirenStt == 0) {
                    message = message + getString(R.string.turn_on_rolling_door_alarm);
                } else {
                    message = message + getString(R.string.turn_off_rolling_door_alarm);
                }
                AlertDialog.Builder dialog = new AlertDialog.Builder(RollingDoorControl.this);
                dialog.setTitle(getString(R.string.notice4));
                dialog.setMessage(message);
                dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Uses the same sirenStt as the dialog text, so the command matches what
                        // was offered: 0 sends "1", and anything else sends "0".
                        MyService.sendMessage(sirenStt == 0 ? ValuesConfigure.HEADER_SEND_ROLLING_DOOR_ALARM + "1" + nodeId : ValuesConfigure.HEADER_SEND_ROLLING_DOOR_ALARM + "0" + nodeId, nodeId);
                    }
                });
                dialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });
        //Xem thông tin về switch
        switchRollingDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the node id, the LOWERSWSTT type and the cached lowerSwStt to the detail
                // screen; the gas and obstacle handlers below do the same with their own type and
                // value.
                Intent mIntent = new Intent(RollingDoorControl.this, ViewSensorDetail.class);
                Bundle bundle = new Bundle();
                bundle.putString("nodeId", nodeId);
                bundle.putInt("type", LOWERSWSTT);
                bundle.putInt("value", lowerSwStt);
                mIntent.putExtra("DATA", bundle);
                startActivity(mIntent);
            }
        });
        //Xem thông tin về gas sensor
        gasSensorRollingDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(RollingDoorControl.this, ViewSensorDetail.class);
                Bundle bundle = new Bundle();
                bundle.putString("nodeId", nodeId);
                bundle.putInt("type", EMERGENSTT);
                bundle.putInt("value", emergenStt);
                mIntent.putExtra("DATA", bundle);
                startActivity(mIntent);
            }
        });
        //Xem thông tin về cảm biến cản vật thể
        sensorRollingDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(RollingDoorControl.this, ViewSensorDetail.class);
                Bundle bundle = new Bundle();
                bundle.putString("nodeId", nodeId);
                bundle.putInt("type", OBSTACLESTT);
                bundle.putInt("value", obstacleStt);
                mIntent.putExtra("DATA", bundle);
                startActivity(mIntent);
            }
        });
        //xem chi tiết lỗi rolling door
        imgError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(RollingDoorControl.this, ViewRollingDoorError.class);
                Bundle bundle = new Bundle();
                bundle.putString("nodeId", nodeId);
                // The node id is put under both "nodeId" and "deviceId", so the error screen can
                // read either key.
                bundle.putString("deviceId", nodeId);
                mIntent.putExtra("DATA", bundle);
                startActivity(mIntent);
            }
        });
        // Paints the current state straight away, because status events only reach this activity
        // once onStart has registered it.
        loadUI();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so status messages posted while the activity is stopped
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    //Nhận tin nhắn tên bus từ broadcasting
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RollingDoorStatusMessage event) {
        try {
            String input = event.getMessage();
            String array[];
            // The device id is the last "@" token, so "a@b@ABC" yields "ABC"; it is compared with
            // nodeId ignoring case. Any exception is swallowed and the display stays as it was.
            array = input.split("@");
            String deviceId = array[array.length - 1];
            if (nodeId.equalsIgnoreCase(deviceId)) {
                loadUI();
            }
        } catch (Exception e) {

        }
    }

    public void loadUI() {
        VSTDevice vstDevice = DeviceController.getInstance().getDeviceById(nodeId);
        // Concatenating with "" turns the stored values into strings so they can be compared with
        // the ValuesConfigure header strings.
        String dimming = "" + vstDevice.getDimmingValue();
        String onOffValue = "" + vstDevice.getDeviceOnOff();

        // All three buttons are reset to the plain icon first so that only the one matching the
        // current movement ends up highlighted.
        btnRollingUp.setBackgroundResource(R.drawable.ic_icon_up_1);
        btnRollingPause.setBackgroundResource(R.drawable.ic_icon_pause_1);
        btnRollingDown.setBackgroundResource(R.drawable.ic_icon_down_1);
        //Thay đổi lock
        if (vstDevice.getIsLock() == 1) {
            imgLockTouch.setVisibility(View.VISIBLE);
        } else {
            imgLockTouch.setVisibility(View.GONE);
        }
        // Stop hides the spinner and highlights pause; up or down shows the spinner and highlights
        // that button; any other value shows the spinner with no button highlighted.
        if (dimming.equalsIgnoreCase(ValuesConfigure.HEADER_DOOR_MOVING_STOP)) {
            rollingDoorRunning.setVisibility(View.GONE);
            btnRollingPause.setBackgroundResource(R.drawable.ic_icon_pause_2);
        } else if (dimming.equalsIgnoreCase(ValuesConfigure.HEADER_DOOR_MOVING_UP)) {
            rollingDoorRunning.setVisibility(View.VISIBLE);
            btnRollingUp.setBackgroundResource(R.drawable.ic_icon_up_2);
        } else if (dimming.equalsIgnoreCase(ValuesConfigure.HEADER_DOOR_MOVING_DOWN)) {
            rollingDoorRunning.setVisibility(View.VISIBLE);
            btnRollingDown.setBackgroundResource(R.drawable.ic_icon_down_2);
        } else {
            rollingDoorRunning.setVisibility(View.VISIBLE);
        }
        //Thay đổi trạng thái đóng mở cửa rolling door
        if (onOffValue.equalsIgnoreCase(ValuesConfigure.HEADER_DOOR_STATUS_CLOSED)) {
            imgRollingDoor.setBackgroundResource(R.drawable.rolling_door_img);
        } else if (onOffValue.equalsIgnoreCase(ValuesConfigure.HEADER_DOOR_STATUS_OPENED)) {
            imgRollingDoor.setBackgroundResource(R.drawable.rolling_door_img_open);
        } else if (onOffValue.equalsIgnoreCase(ValuesConfigure.HEADER_DOOR_STATUS_INTERMEDIATE)) {
            imgRollingDoor.setBackgroundResource(R.drawable.rolling_door_img_2);
        } else {
            imgRollingDoor.setBackgroundResource(R.drawable.rolling_door_img_3);
        }
        //Load UI
        loadRollingDoorItemUI(vstDevice);
    }

    /**
     * Returns 0 when the status reports -1 or any step throws. An unknown siren state is therefore
     * shown to the user as off, and the dialog offers to turn it on.
     */
    public int getSirenStt(String deviceId) {
        try {
            VSTDevice vstDevice = DeviceController.getInstance().getDeviceById(deviceId);
            RollingDoorStatusValue rollingDoorStatusValue = RollingDoorController.getInstance().getRollingDoorStatusValue(vstDevice);
            if (rollingDoorStatusValue.getSirenStt() != -1) {
                return rollingDoorStatusValue.getSirenStt();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    ///Hàm load trạng thái khi được cập nhập
    public void loadRollingDoorItemUI(VSTDevice vstDevice) {
        try {
            RollingDoorStatusValue rollingDoorStatusValue = RollingDoorController.getInstance().getRollingDoorStatusValue(vstDevice);
            // A limSwErr of -1 means no usable status; the fields and icons then keep their
            // previous values. Only limSwErr is checked, and the other four values are copied as
            // they come.
            if (rollingDoorStatusValue.getLimSwErr() != -1) {
                limSwErr = rollingDoorStatusValue.getLimSwErr();
                sirenStt = rollingDoorStatusValue.getSirenStt();
                lowerSwStt = rollingDoorStatusValue.getLowerSwStt();
                emergenStt = rollingDoorStatusValue.getEmergenStt();
                obstacleStt = rollingDoorStatusValue.getObstacleStt();

                // Any positive limSwErr shows the error icon, while zero or a negative value hides
                // it.
                if (limSwErr > 0) {
                    imgError.setVisibility(View.VISIBLE);
                } else {
                    imgError.setVisibility(View.GONE);
                }
                // Each indicator below picks its icon from 0 against any other value, so a value
                // of 2 looks the same as 1.
                if (sirenStt == 0) {
                    alarmRollingDoor.setBackgroundResource(R.drawable.ic_alarm_rolling_door_off);
                } else {
                    alarmRollingDoor.setBackgroundResource(R.drawable.ic_alarm_rolling_door_on);
                }
                if (lowerSwStt == 0) {
                    switchRollingDoor.setBackgroundResource(R.drawable.ic_obstacle_rolling_door_close);
                } else {
                    switchRollingDoor.setBackgroundResource(R.drawable.ic_lowerswstt_rolling_door_open);
                }
                if (emergenStt == 0) {
                    gasSensorRollingDoor.setBackgroundResource(R.drawable.ic_emergen_alarm_rolling_door);
                } else {
                    gasSensorRollingDoor.setBackgroundResource(R.drawable.ic_emergen_alarm_rolling_door_warning);
                }
                if (obstacleStt == 0) {
                    sensorRollingDoor.setBackgroundResource(R.drawable.ic_icon_door_close);
                } else {
                    sensorRollingDoor.setBackgroundResource(R.drawable.ic_icon_door_open);
                }
            }
        } catch (Exception e) {

        }
    }
}
