/*
 * Asks a node to change its alarm repeat setting, then waits up to ten seconds for a reply.
 * onCreate sends a message built from a header, a one-character flag and the node address, and
 * schedules a timeout. onMessageEvent receives replies while the activity is registered on
 * EventBus, between onStart and onStop. When a reply names the same address, it clears isError and
 * finishes with a success toast. Because the flag is cleared on success and in onDestroy, the
 * pending timeout then does nothing.
 */
package com.jaltario.smarthome2019.alert;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.jaltario.controller.DeviceController;
import com.jaltario.controller.eventbusobject.AlarmRepeatMessage;
import com.jaltario.database.VSTDevice;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmRepeatSettingDelay extends AppCompatActivity{

    boolean isError = true;
    String address;
    String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_repeat_setting_delay);

        Bundle bundle = getIntent().getBundleExtra("DATA");
        deviceId = bundle.getString("deviceId");
        VSTDevice vstDevice = DeviceController.getInstance().getDeviceById(deviceId);
        int isLock = vstDevice.getIsLock();
        // The address is the first 12 characters of the device id; shorter ids are used whole.
        address = deviceId;
        if(deviceId.length()>12){
            address = deviceId.substring(0, 12);
        }
        String message;
        // The flag sent is the inverse of the stored lock state: isLock 0 sends "1", and any other
        // value sends "0".
        if(isLock==0){
            message = ValuesConfigure.HEADER_SEND_ALARM_REPEAT_SETTING+"1"+address;
        }else{
            message = ValuesConfigure.HEADER_SEND_ALARM_REPEAT_SETTING+"0"+address;
        }

        MyService.sendMessage(message, address);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The posted runnable still fires after the activity is gone, so onDestroy clears
                // isError to keep this toast from appearing then.
                if(isError){
                    // co loi timeout
                    Toast.makeText(AlarmRepeatSettingDelay.this, ""+getString(R.string.config_not_complete), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }, 10000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        isError = false;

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
    public void onMessageEvent(AlarmRepeatMessage event){
        try {
            String rMes = event.getMessage();
            // The reply is split on "@", and its fourth field is compared with the address,
            // ignoring case. A reply with fewer than four fields throws and is dropped by the
            // empty catch.
            String[] messRespone = rMes.split("@");

            if(messRespone[3].equalsIgnoreCase(address)){
                // thong bao
                isError = false;

                Toast.makeText(this, ""+getString(R.string.alarm_repeat_message), Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
        }

    }
}
