/*
 * Sends a lock or unlock command with a password for one rolling door and waits up to ten seconds
 * for the reply, in the same way as DelayRollingDoorConfigFB. Each reply received on EventBus
 * first records its lock state on the door named by the reply's last part and saves that door
 * through DeviceController. Only then is the fifth part compared with this screen's MAC address to
 * decide whether to finish with the reply's result. With no match in time, the screen finishes
 * with result code 1 and result 99.
 */
package com.jaltario.rollingdoor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.jaltario.controller.DeviceController;
import com.jaltario.controller.RollingDoorController;
import com.jaltario.controller.eventbusobject.ReceiverRollingDoorConfigFB;
import com.jaltario.database.VSTDevice;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DelayRollingDoorLockFB extends AppCompatActivity {
    String macAddress;
    String password;
    /**
     * Lock state requested by the caller, passed unchanged to the controller.
     */
    int isLock;
    boolean isError = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delay_rolling_door_config_fb);
        Bundle bundle = this.getIntent().getBundleExtra("DATA");
        macAddress = bundle.getString("macAddress");
        password = bundle.getString("password");
        isLock = bundle.getInt("isLock");
        RollingDoorController.getInstance().sendConfigLockRollingDoor(DelayRollingDoorLockFB.this, macAddress,isLock,password);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isError){
                    Intent intent = new Intent();
                    Bundle data = new Bundle();
                    data.putInt("result", 99);
                    intent.putExtra("DATA",data);
                    setResult(1,intent);
                    finish();
                }
            }
        }, 10000);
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
    public void onMessageEvent(ReceiverRollingDoorConfigFB receiver) {
        try {
            String message = receiver.getMessage();
            String info[] = message.split("@");
            int length = info.length;
            // The door to update comes from the last part, while the match below uses the fifth
            // part; in a five-part reply both are the same element.
            String address = info[length-1];
            int isLock = Integer.parseInt(info[1]);
            int result = Integer.parseInt(info[3]);
            VSTDevice device = RollingDoorController.getInstance().getRollingDoorByAddress(address);
            // This update runs for any reply parsed this far, even one whose transaction does not
            // match and so does not finish this screen.
            device.setIsLock(isLock);
            DeviceController.getInstance().updateDevice(device);
            String traId = info[4];
            if(traId.equalsIgnoreCase(macAddress)){
                getResult(result);
            }
        }catch (Exception ex){}

    }
    public void getResult(int result){
        isError = false;
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putInt("result", result);
        intent.putExtra("DATA",data);
        setResult(1,intent);
        finish();
    }

}
