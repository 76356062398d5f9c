/*
 * Small menu for one air conditioner with two buttons. One opens the rename screen and the other
 * opens the timer list, ActivityAirConditionerTimer. Both pass on the Bundle received under the
 * "DATA" extra unchanged and then close the menu.
 */
package com.jaltario.setting.node.ir.timer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.device.ChangeDeviceName;

public class AirConditionerMenu extends AppCompatActivity {
    Button btnChangeNameSmartAir, btnTimerSettingSmartAir;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_air_menu);
        btnTimerSettingSmartAir = (Button) findViewById(R.id.btnTimerSettingSmartAir);
        btnChangeNameSmartAir = (Button) findViewById(R.id.btnChangeNameSmartAir);
        // The bundle is read once here and is later passed on by both buttons under the same
        // "DATA" key.
        bundle = getIntent().getBundleExtra("DATA");
        btnChangeNameSmartAir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent changeNameActivity = new Intent(AirConditionerMenu.this, ChangeDeviceName.class);
                changeNameActivity.putExtra("DATA", bundle);
                startActivity(changeNameActivity);
                // Calling finish right after starting the next screen takes the menu off the back
                // stack, so pressing back from that screen skips the menu.
                finish();
            }
        });

        btnTimerSettingSmartAir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent timerSmartAirActivity = new Intent(AirConditionerMenu.this, ActivityAirConditionerTimer.class);
                timerSmartAirActivity.putExtra("DATA", bundle);
                startActivity(timerSmartAirActivity);
                finish();
            }
        });
    }
}
