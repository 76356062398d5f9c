/*
 * Lets the user pick a dimming level for one device in a context and hands it back to the calling
 * screen. The starting level and the device name arrive as strings in the "DATA" bundle. The seek
 * bar keeps the chosen level in value; OK returns it as a string under "content", and Cancel
 * returns "xxx" instead. Both buttons use result code 1, so the caller tells them apart only by
 * the content string.
 */
package com.jaltario.setting.context;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;

public class DimmingContext extends AppCompatActivity{

    SeekBar seekBar;
    /**
     * Chosen level. The incoming "content" must parse as an integer, or onCreate throws
     * NumberFormatException.
     */
    int value;
    Button dimmingContextBtnOk, dimmingContextBtncancel;
    TextView dimming_context_device_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dimming_context);
        // initInfo has to run first, because it binds the views and buttons that the lines below
        // fill in.
        initInfo();
        Bundle data = getIntent().getBundleExtra("DATA");
        value = Integer.parseInt(data.getString("content"));
        String deviceName = data.getString("name");
        dimming_context_device_name.setText(deviceName + "");

        // Ten steps, 0 through 9. setProgress is called before the listener is attached, so value
        // keeps the parsed number until the user moves the bar.
        seekBar.setMax(9);
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Only updates the field; nothing is returned until OK is pressed.
                value = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void initInfo(){
        seekBar = (SeekBar) findViewById(R.id.dimmingContextSeekBar);
        dimming_context_device_name = (TextView) findViewById(R.id.dimming_context_device_name);
        dimmingContextBtnOk = (Button) findViewById(R.id.dimmingContextBtnOk);
        dimmingContextBtncancel = (Button) findViewById(R.id.dimmingContextBtncancel);
        btnOkOnClick();
        btnCancelOnClick();
    }

    public void btnOkOnClick(){
        dimmingContextBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with the bar at 7, the caller receives "7" under "content".
                String data = value + "";
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("content", data);
                intent.putExtra("DATA", b);
                setResult(1,intent);
                finish();
            }
        });
    }

    public void btnCancelOnClick(){
        dimmingContextBtncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks a cancelled choice. It uses the same result code 1 as OK, so the caller
                // must check for this string.
                String data = "xxx";
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("content", data);
                intent.putExtra("DATA", b);
                setResult(1,intent);
                finish();
            }
        });
    }
}
