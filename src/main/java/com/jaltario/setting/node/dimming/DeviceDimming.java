/*
 * Shows a 0–9 dimming slider with On and Off buttons for one device and sends each chosen level as
 * a control message made from a fixed header, the level and the device id. onCreate reads the id,
 * name and current level from the "DATA" bundle and looks up the send address. It then attaches
 * the slider listener; the button listeners are attached earlier in initInfo but read deviceId
 * only when clicked. Slider drags go through a main-thread Handler, and the isSendMessageControl
 * and isOffTouch flags tie that delayed send to the buttons.
 */
package com.jaltario.setting.node.dimming;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltario.controller.LogfileController;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

public class DeviceDimming extends AppCompatActivity{
    SeekBar seekBar;
    TextView txtDeviceName;
    String deviceName, deviceId;
    Button deviceDimmingBtnOn, deviceDimmingBtnOff;
    int dimmingValue;
    Handler handler;
    /**
     * MAX sets the slider range to 0..9, the same span as the ON and OFF levels the buttons send.
     */
    final int MAX = 9, MIN = 0;
    int ON =9 , OFF = 0;
    /**
     * isSendMessageControl is true while no delayed send is pending; isDimming records whether any
     * delayed slider send went out, for the log entry in onDestroy.
     */
    boolean isSendMessageControl = true, isDimming;
    /**
     * Set by the Off button so that the delayed send started by its own setProgress(0) is skipped,
     * because the Off message has already been sent.
     */
    boolean isOffTouch = false;
    String _address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_dimming);
        initInfo();
        isDimming = false;
        // The Handler is created on the UI thread, so delayed runnables run there and the flags
        // are only touched from one thread.
        handler = new Handler();

        ON = 9;
        OFF = 0;


        //--------- get Data ---------//
        Bundle getMyData = this.getIntent().getBundleExtra("DATA");
        // The intent must carry a "DATA" bundle; without it getMyData is null and onCreate throws
        // here.
        deviceId = getMyData.getString("deviceId");
        deviceName = getMyData.getString("deviceName");
        dimmingValue = getMyData.getInt("deviceOnOff");
        // the address is looked up by the first 12 characters of the device id
        String nodeId = deviceId.length() > 12 ? deviceId.substring(0, 12) : deviceId;
        _address = MyApplication.mySecurity.getdeviceAddress(nodeId);
        seekBar.setMax(MAX);
        // The level is set before the listener is attached below, so opening the screen sends
        // nothing.
        seekBar.setProgress(dimmingValue);
        txtDeviceName.setText(deviceName);


        //--------- seek bar Change Listener ---------//
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // fromUser is not checked, so setProgress calls from the buttons also reach this
            // throttle.
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                // Sends at most one message per 200 ms while dragging. The runnable sends the
                // latest progress at the time it runs, so it never ends on an older level. The
                // exact end position is sent again on release.
                if (isSendMessageControl) {
                    isSendMessageControl = false;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Message layout is header, level, the last two id characters, then
                            // the rest of the id. For a 14-character id at level 5 that is header
                            // + "5" + characters 12–13 + characters 0–11. deviceId needs at least
                            // two characters or substring throws.
                            String sType = deviceId.substring(deviceId.length() - 2, deviceId.length());
                            String _NodeID = deviceId.substring(0, deviceId.length() - 2);
                            String newMess = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + DeviceDimming.this.seekBar.getProgress() + sType + _NodeID;
                            if (!isOffTouch) {
                                MyService.eConnection.sendMessage(newMess, _address);
                                isDimming = true;
                            }
                            // Cleared even when the send was skipped, so only the one delayed send
                            // right after an Off press is suppressed.
                            isOffTouch = false;
                            isSendMessageControl = true;
                        }
                    }, 200);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Release sends straight away, outside the throttle, so the final level goes out
                // even while a delayed send is still pending; both may carry the same level.
                int progress = seekBar.getProgress();
                String sType = deviceId.substring(deviceId.length() - 2, deviceId.length());
                String _NodeID = deviceId.substring(0, deviceId.length() - 2);
                String newMess = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + progress + sType + _NodeID;
                MyService.eConnection.sendMessage(newMess, _address);
            }
        });
    }

    //===================== Init Info ========================//

    public void initInfo() {
        txtDeviceName = (TextView) findViewById(R.id.deviceDimmingDeviceName);
        seekBar = (SeekBar) findViewById(R.id.deviceDimmingseekBar);
        deviceDimmingBtnOn = (Button) findViewById(R.id.deviceDimmingBtnOn);
        deviceDimmingBtnOff = (Button) findViewById(R.id.deviceDimmingBtnOff);
        // Listeners are attached before onCreate reads deviceId, which works because they read it
        // only when clicked.
        btnOn();
        btnOff();
    }


    //===================== Button On Off onclick Listener ========================//
// button On
    public void btnOn() {
        deviceDimmingBtnOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //---------------- default send --------------//
                String sType = deviceId.substring(deviceId.length() - 2, deviceId.length());
                String _NodeID = deviceId.substring(0, deviceId.length() - 2);
                String newMess = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + ON + sType + _NodeID;
                MyService.eConnection.sendMessage(newMess,_address);
                // If the slider was not already at 9 this calls onProgressChanged, and since
                // isOffTouch is not set here, a second level-9 message follows after 200 ms.
                seekBar.setProgress(9);
                LogfileController.getInstance().getDeviceControlMessage(DeviceDimming.this, deviceId, 1);
            }
        });
    }

//============== button Off ========================//
    public void btnOff() {
        deviceDimmingBtnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //---------------- default send --------------//
                String sType = deviceId.substring(deviceId.length() - 2, deviceId.length());
                String _NodeID = deviceId.substring(0, deviceId.length() - 2);
                String newMess = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + OFF + sType + _NodeID;
                MyService.eConnection.sendMessage(newMess,_address);
                // Must be set before setProgress(0) below, whose listener call schedules the
                // delayed send that this flag cancels.
                isOffTouch = true;
                seekBar.setProgress(0);
                LogfileController.getInstance().getDeviceControlMessage(DeviceDimming.this, deviceId, 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a delayed slider send leads to this entry; the buttons write their own log entries
        // on click.
        if (isDimming)
            LogfileController.getInstance().getDeviceControlMessage(this, deviceId, 30);
    }
}
