/*
 * Menu for one smart air device that passes the incoming "DATA" bundle unchanged to either the
 * rename screen or the timer screen.
 */
package com.jaltario.setting.node.SmartAirControl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.device.ChangeDeviceName;

public class ActivitySmartAirMenu extends AppCompatActivity {
    Bundle bundle ;
    Button btnChangeNameSmartAir, btnTimerSettingSmartAir;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_air_menu);

        // The bundle is read once here, and the same bundle is passed to whichever screen is
        // chosen.
        btnTimerSettingSmartAir = (Button) findViewById(R.id.btnTimerSettingSmartAir);
        btnChangeNameSmartAir = (Button) findViewById(R.id.btnChangeNameSmartAir);
        bundle = getIntent().getBundleExtra("DATA");

        btnChangeNameSmartAir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySmartAirMenu.this, ChangeDeviceName.class);
                intent.putExtra("DATA",bundle);
                startActivity(intent);
                // Closing the menu means pressing back on the next screen skips over it.
                finish();
            }
        });
        btnTimerSettingSmartAir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySmartAirMenu.this, ActivitySmartAirTimer.class);
                intent.putExtra("DATA",bundle);
                startActivity(intent);
                finish();
            }
        });


    }
}
