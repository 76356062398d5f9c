/*
 * Dialog for choosing a blind position from 0 to 10 for a scene. It reads the current position
 * from the second "@" field of the incoming "content" extra and tracks the SeekBar in value. OK
 * returns "1@" plus that value and cancel returns "xxx", both under result code 1, so the caller
 * tells them apart only by content.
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

public class BlindsContext extends AppCompatActivity {
    SeekBar seekBar;
    TextView blind_contxt_device_name;
    Button blindContextBtnOk,blindContextBtncancel;
    int value;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blinds_context);
        // initInfo also attaches the button listeners; they read value only when clicked, after it
        // has been set below.
        initInfo();
        Bundle bundle = getIntent().getBundleExtra("DATA");
        String content=bundle.getString("content");
        String name= bundle.getString("name");
        // content needs at least two "@" fields with an integer second one, e.g. "1@7" gives 7;
        // otherwise opening the screen throws.
        value=Integer.parseInt(content.split("@")[1]);
        blind_contxt_device_name.setText(""+name);
        seekBar.setMax(10);
        // The listener is attached after setProgress, so the initial position is stored only
        // through the assignment above.
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                value=i;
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
        seekBar=(SeekBar) findViewById(R.id.blindContextSeekBar);
        blind_contxt_device_name=(TextView) findViewById(R.id.blind_contxt_device_name);
        blindContextBtnOk=(Button) findViewById(R.id.blindContextBtnOk);
        blindContextBtncancel=(Button) findViewById(R.id.blindContextBtncancel);
        btnOkOnClick();
        btnCancelOnClick();
    }
    public void btnOkOnClick(){
        blindContextBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with the seek bar at 4 this returns "1@4".
                String data="1@"+value;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("content",data);
                    intent.putExtra("DATA",bundle);
                    setResult(1,intent);
                    finish();
            }
        });
    }
    public void btnCancelOnClick(){
        blindContextBtncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Cancel still finishes with result code 1; "xxx" is the marker the caller
                    // must check for.
                    bundle.putString("content","xxx");
                    intent.putExtra("DATA",bundle);
                    setResult(1,intent);
                    finish();
            }
        });
    }
}
