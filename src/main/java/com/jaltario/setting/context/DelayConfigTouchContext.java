/*
 * Waiting screen that sends a touch-context configuration message to a device and reports whether
 * the device confirmed it. onCreate sends the message and starts a 10-second timer. A
 * ConfigTouchContextMessage whose third "@" field equals the context id, ignoring case, finishes
 * with result 1; if none arrives first, the timer finishes with 0. Both outcomes use result code
 * 11.
 */
package com.jaltario.setting.context;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.jaltario.controller.eventbusobject.ConfigTouchContextMessage;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DelayConfigTouchContext extends AppCompatActivity {
    /**
     * Starts true and is cleared only on a matching confirmation, so the timer finishes with 0
     * only when none came.
     */
    boolean isError=true;
    String contextId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_context_to_server);
        Bundle bundle = getIntent().getBundleExtra("DATA");
        String message=bundle.getString("message");
        String macAddress=bundle.getString("macAddress");
        contextId=bundle.getString("contextId");
        MyService.sendMessage(message,macAddress);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isError==true){
                    Intent data = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("result",0);
                    data.putExtra("DATA",bundle);
                    setResult(11,data);
                    finish();
                }
            }
        },10000);


    }
    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so confirmations that arrive while the screen
        // is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConfigTouchContextMessage event) {
        try {


            // Messages with fewer than three fields throw and are ignored by the catch, leaving
            // the outcome to the timer.
            String[] messageSplit=event.getMessage().split("@");
            if(messageSplit[2].equalsIgnoreCase(contextId)){
                isError=false;
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("result",1);
                data.putExtra("DATA",bundle);
                setResult(11,data);
                finish();


            }
        }catch (Exception e){

        }



    }
}
