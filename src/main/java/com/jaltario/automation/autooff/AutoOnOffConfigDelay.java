/*
 * Sends a prepared auto-off command through MyService as soon as it is created, then waits for the
 * device to confirm it. Confirmation arrives as an AutoOffDeviceMessage on the EventBus, which
 * this activity receives only between onStart and onStop. A matching reply returns result 1, while
 * ten seconds without one returns result 0. Both outcomes use result code 103 with the value
 * packed in a "DATA" bundle, which the caller reads back.
 */
package com.jaltario.automation.autooff;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.jaltario.controller.eventbusobject.AutoOffDeviceMessage;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoOnOffConfigDelay extends AppCompatActivity {
    String message, add, chanel;
    boolean isError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_on_off_config_delay);
        // Stays true until a matching reply clears it, so the timeout path runs only when no
        // confirmation arrived first.
        isError = true;
        Bundle bundle = getIntent().getBundleExtra("DATA");
        message = bundle.getString("message");
        add = bundle.getString("add");
        chanel = bundle.getString("chanel");
        MyService.sendMessage(message, add);
        // Runs on the main thread ten seconds later; if a reply already finished the activity,
        // isError is false and no second result is set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isError) {
                    Intent returnIntent = new Intent();
                    Bundle res = new Bundle();
                    res.putInt("result", 0);
                    returnIntent.putExtra("DATA", res);
                    setResult(103, returnIntent);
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
    public void onMessageEvent(AutoOffDeviceMessage messageEvent) {
        try {
            // The reply is split on "@" and its third field must equal address plus channel,
            // ignoring case. For example, add "A1B2C3D4E5F6" with chanel "01" matches a field
            // "a1b2c3d4e5f601"; replies with fewer fields throw and are ignored by the catch.
            String[] dataReceiver = messageEvent.getMessage().split("@");
            if (dataReceiver[2].equalsIgnoreCase(add + chanel)) {
                isError = false;
                Intent returnIntent = new Intent();
                Bundle res = new Bundle();
                res.putInt("result", 1);
                returnIntent.putExtra("DATA", res);
                setResult(103, returnIntent);
                finish();
            }
        } catch (Exception e) {

        }
    }
}
