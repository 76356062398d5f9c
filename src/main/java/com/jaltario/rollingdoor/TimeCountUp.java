/*
 * Sends an open or close command to a node, shows a running chronometer, and when Stop is pressed
 * returns the elapsed whole seconds and the direction to the caller. Elapsed time is measured from
 * wall-clock milliseconds taken at start and stop, not read from the chronometer. The result is
 * delivered with result code 2 under the "DATA" extra.
 */
package com.jaltario.rollingdoor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;

import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import java.util.Calendar;

public class TimeCountUp extends AppCompatActivity {

    Chronometer simpleChronometer;
    Button btnStop;

    long start;
    long end;

    String nodeAddress;
    int openOrClose;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_count_up);

        simpleChronometer = (Chronometer) findViewById(R.id.simpleChronometer); // initiate a chronometer
        btnStop = (Button) findViewById(R.id.btnStop);

        Bundle bundle = getIntent().getBundleExtra("DATA");
        // Appending "" always yields a non-null String. A missing key gives the text "null".
        nodeAddress = bundle.getString("nodeAddress") + "";
        openOrClose = bundle.getInt("openOrClose");
        // A value of 1 sends the "902" command. Any other value, including the 0 returned when the
        // key is missing, sends "900". The node address is appended after the code and also passed
        // as the target.
        if(openOrClose == 1){
            MyService.sendMessage(ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + "902" + nodeAddress, nodeAddress);
        }else {
            MyService.sendMessage(ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + "900" + nodeAddress, nodeAddress);
        }
        // The start time is taken after the command is sent, so the count begins once the message
        // has been handed to MyService.
        start = Calendar.getInstance().getTimeInMillis();
        simpleChronometer.start(); // start a chronometer
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleChronometer.stop();
                Calendar calendar = Calendar.getInstance();
                end = calendar.getTimeInMillis();
                // Integer division truncates, so 2,999 ms gives 2 seconds and 59,500 ms gives 59.
                long secondCount = (end-start)/1000;

                Intent intent = new Intent();
                Bundle bundle1 = new Bundle();
                bundle1.putLong("seconds", secondCount);
                bundle1.putInt("openOrClose", openOrClose);
                intent.putExtra("DATA", bundle1);
                // The caller must check for result code 2 to read "seconds" and "openOrClose".
                setResult(2, intent);
                finish();
            }
        });
    }
}
