/*
 * Shows a settings menu for one rolling-door node and sends each button to another screen, passing
 * along the "DATA" bundle this screen received. The room, config and Wi-Fi buttons forward that
 * bundle unchanged. The rename button builds a new bundle that holds only the node address. Every
 * navigating button finishes this menu after starting the next screen, so going back from there
 * does not return here. Cancel only finishes.
 */
package com.jaltario.rollingdoor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.jaltario.setting.configwifi.ConfigWifi2;
import com.jaltario.setting.node.chooseroom.ChooseRoom2;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.device.ChangeDeviceName;

public class RollingDoorSettingMenu extends AppCompatActivity {
    Button btnChangeName, btnWifiSetting, btnChangeRoom, btnConfig, btnCancel;
    /**
     * Incoming "DATA" bundle, read once in onCreate before any button can be clicked. The click
     * handlers read it when they run.
     */
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rolling_door_setting_menu);

        btnChangeName = (Button) findViewById(R.id.btnChangeName);
        btnWifiSetting = (Button) findViewById(R.id.btnWifiSetting);
        btnChangeRoom = (Button) findViewById(R.id.btnChangeRoom);
        btnConfig = (Button) findViewById(R.id.btnConfig);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        bundle = getIntent().getBundleExtra("DATA");

        btnChangeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RollingDoorSettingMenu.this, ChangeDeviceName.class);
                Bundle bundle2 = new Bundle();
                // The rename screen expects the key "deviceId", so the value of "nodeAddress" is
                // stored under that key. No other extras from the incoming bundle are passed on.
                bundle2.putString("deviceId", bundle.getString("nodeAddress"));
                intent.putExtra("DATA", bundle2);
                startActivity(intent);
                finish();
            }
        });

        btnChangeRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RollingDoorSettingMenu.this, ChooseRoom2.class);
                // The whole incoming bundle is forwarded, so the room screen gets the same keys
                // this menu received.
                intent.putExtra("DATA", bundle);
                startActivity(intent);
                finish();
            }
        });

        btnConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RollingDoorSettingMenu.this, RollingDoorSetting.class);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
                finish();
            }
        });

        btnWifiSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RollingDoorSettingMenu.this, ConfigWifi2.class);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
                finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
