/*
 * Sends a prepared configuration message to a device through MyService and waits up to 45 seconds
 * for its answer on EventBus. A reply with exactly three @-separated parts whose third part equals
 * deviceId finishes the screen with result code 1 and the second part as the String "status".
 * Without such a reply, the delayed runnable finishes with status "-1".
 */
package com.jaltario.rollingdoor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.jaltario.controller.eventbusobject.RollingDoorConfigMessage;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RollingDoorConfigWaiting extends AppCompatActivity {
    String deviceId;
    boolean isError;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rolling_door_config_waiting);

        // Set before the timer is posted; only onDestroy clears it, which keeps the runnable from
        // acting once the screen is gone.
        isError = true;
        Bundle bundle = this.getIntent().getBundleExtra("DATA");
        String message = bundle.getString("message");
        deviceId = bundle.getString("deviceId");
        MyService.sendMessage(message,deviceId);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isError){
                    Intent intent = new Intent();
                    Bundle data = new Bundle();
                    data.putString("status", "-1");
                    intent.putExtra("DATA",data);
                    setResult(1,intent);
                    finish();
                }

            }
        }, 45000);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A matching reply calls finish without touching isError, so this line is what stops the
        // pending 45-second runnable from setting a second result.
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
    public void onMessageEvent(RollingDoorConfigMessage rollingDoorConfigMessage) {
        try {
            String message = rollingDoorConfigMessage.getMessage();
            String info[] = message.split("@");
            // Example: "c@2@dev1" passes when deviceId is "dev1". Unlike in the two Delay screens,
            // this comparison is case-sensitive, and the status is passed on as text rather than
            // parsed as a number.
            if(info.length ==3){
                String status = info[1];
                if(info[2].equals(deviceId)){
                    Intent intent = new Intent();
                    Bundle data = new Bundle();
                    data.putString("status", status);
                    intent.putExtra("DATA",data);
                    setResult(1,intent);
                    finish();
                }

            }
        }catch (Exception ex){}

    }
}
