/*
 * Lets the user edit the smart-air choice that ActivityAirConditionerTimerSetting keeps in its
 * static fields favoriteTemperature, favoriteAutoTemperature and smartAirMode. The Minus and Add
 * buttons step the temperature and keep it from 16 to 30. Tapping the temperature text switches
 * between a number and the auto label. On stores smartAirMode 1 and Off stores 0; both clear the
 * auto flag and close the screen. No result intent is returned, so the calling screen has to read
 * those static fields when it resumes.
 */
package com.jaltario.setting.node.ir.timer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;

public class ActivitySmartTemperatureTimerSetting extends AppCompatActivity {
    FrameLayout btnOn, btnOff, btnMinus, btnAdd;
    TextView txtTemperature;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_temperature_ir2);
        btnMinus = (FrameLayout) findViewById(R.id.btnMinus);
        btnAdd = (FrameLayout) findViewById(R.id.btnAdd);
        btnOn = (FrameLayout) findViewById(R.id.btnOn);
        btnOff = (FrameLayout) findViewById(R.id.btnOff);
        txtTemperature = (TextView) findViewById(R.id.txtTemperature);
        // The opening text follows the shared auto flag, so the screen shows the auto label when
        // auto was left on by an earlier visit.
        txtTemperature.setText(ActivityAirConditionerTimerSetting.favoriteAutoTemperature ? getString(R.string.auto)
                : ActivityAirConditionerTimerSetting.favoriteTemperature + "");

        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lowers by one only while above 16, so 17 becomes 16 and 16 stays 16. A value
                // below 16 is raised to 16 on the first tap.
                if (ActivityAirConditionerTimerSetting.favoriteTemperature > 16) {
                    ActivityAirConditionerTimerSetting.favoriteTemperature--;
                } else {
                    ActivityAirConditionerTimerSetting.favoriteTemperature = 16;
                }
                txtTemperature.setText(ActivityAirConditionerTimerSetting.favoriteTemperature + "");
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raises by one only while below 30, so 29 becomes 30 and 30 stays 30. A value
                // above 30 is lowered to 30.
                if (ActivityAirConditionerTimerSetting.favoriteTemperature < 30) {
                    ActivityAirConditionerTimerSetting.favoriteTemperature++;
                } else {
                    ActivityAirConditionerTimerSetting.favoriteTemperature = 30;
                }
                txtTemperature.setText(ActivityAirConditionerTimerSetting.favoriteTemperature + "");

            }
        });

        btnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Off also sets the auto flag back to false before the screen closes.
                ActivityAirConditionerTimerSetting.smartAirMode = 0;
                ActivityAirConditionerTimerSetting.favoriteAutoTemperature = false;
                finish();
            }
        });

        btnOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityAirConditionerTimerSetting.smartAirMode = 1;
                ActivityAirConditionerTimerSetting.favoriteAutoTemperature = false;
                finish();
            }
        });
        txtTemperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTemp();
            }
        });
    }

    public void loadTemp() {
        // Switches the shared auto flag. Turning auto off shows the stored number again, and that
        // number is left unchanged while auto is on.
        if (ActivityAirConditionerTimerSetting.favoriteAutoTemperature) {
            ActivityAirConditionerTimerSetting.favoriteAutoTemperature = false;
            txtTemperature.setText(ActivityAirConditionerTimerSetting.favoriteTemperature + "");
        } else {
            ActivityAirConditionerTimerSetting.favoriteAutoTemperature = true;
            txtTemperature.setText(getString(R.string.auto) + "");
        }
    }
}
