/*
 * Shows a countdown screen for the gateway address passed in the intent, closing either when a
 * matching configuration reply arrives or when the countdown runs out. A handler runnable fires
 * once per second, lowers the progress bar, and reschedules itself through startdDelay until the
 * tick count passes max. Replies come in over EventBus, which is registered only between onStart
 * and onStop.
 */
package com.jaltario.setting.node.NodeGatewayGL;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import com.jaltario.controller.eventbusobject.GatewayLConfigMessage;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GatewayLConfigDeley extends AppCompatActivity {
    ProgressBar progressBar;
    String address;
    boolean isDestroy = false;
    /**
     * This is both the progress bar's range and the number of one-second ticks, so the bar starts
     * full and drains to empty in about two minutes.
     */
    int max = 120;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_lconfig_deley);

        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        progressBar.setMax(max);
        progressBar.setProgress(max);

        address = getIntent().getBundleExtra("DATA").getString("address");

        startdDelay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // startdDelay checks this flag, so the runnable stops rescheduling itself once the
        // activity is destroyed.
        isDestroy = true;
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
    public void onMessageEvent(GatewayLConfigMessage event) {
        try {
            String msg = event.getMessage();
            String[] splitMsg = msg.split("@");
            // The text after the last "@" is the sender's address: for "X@AB12", addr is "AB12".
            // The screen closes when the stored address starts with it.
            String addr = splitMsg[splitMsg.length - 1];

            if (address.startsWith(addr)) {
                finish();
            }
        } catch (Exception ex) {
        }
    }

    private boolean started = false;
    private Handler handler2 = new Handler();

    int countSend = 0;

    public void stopDelay() {
        countSend = 0;
        // Clearing started and removing the pending runnable keeps any queued tick from firing
        // after finish.
        started = false;
        handler2.removeCallbacks(runnable);

        finish();
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            countSend++;
            if (countSend <= max) {
                if (started) {
                    // For example, after 30 ticks the bar shows 120 - 30 = 90. At tick 120 it
                    // shows 0, and tick 121 falls through to stopDelay.
                    int more = max - countSend;
                    progressBar.setProgress(more);
                    startdDelay();
                }
            } else {
                stopDelay();
            }
        }
    };

    public void startdDelay() {
        if (isDestroy) {
            return;
        }
        started = true;
        handler2.postDelayed(runnable, 1000);// 1second check
    }
}
