/*
 * Sends a new rolling door password through RollingDoorController and waits up to ten seconds for
 * a matching reply on EventBus, then reports the outcome to its caller. A reply whose transaction
 * part equals the MAC address, ignoring case, goes through getResult, which clears isError and
 * finishes with result code 1 and the parsed integer under "result". If no such reply comes first,
 * the delayed runnable finishes with result 99 instead.
 */
package com.jaltario.rollingdoor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.jaltario.controller.RollingDoorController;
import com.jaltario.controller.eventbusobject.ReceiverRollingDoorConfigFB;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DelayRollingDoorConfigFB extends AppCompatActivity {
    String newPassword,macAddress;
    /**
     * Stays true until getResult runs; the timeout runnable checks it so that it does not replace
     * a result already delivered.
     */
    boolean isError = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delay_rolling_door_config_fb);
        Bundle bundle = this.getIntent().getBundleExtra("DATA");
        newPassword = bundle.getString("newPass");
        macAddress = bundle.getString("macAddress");
        RollingDoorController.getInstance().sendConfigRollingDoorPassword(DelayRollingDoorConfigFB.this, newPassword,macAddress);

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
        // Subscribed only between onStart and onStop, so replies that arrive while the screen is
        // stopped are not received, though the timer keeps running.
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
            // Expects at least three @-separated parts: "x@4@AA" gives result 4 for transaction
            // AA. Too few parts or a non-numeric result throws, and the catch drops the message.
            String info[] = message.split("@");
            int result = Integer.parseInt(info[1]);
            String traId = info[2];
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
