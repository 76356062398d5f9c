/*
 * Offers two actions for a smart lock, renaming it or moving it to another room. Each passes data
 * from the launching intent's "DATA" bundle to the next screen and then closes this menu.
 */
package com.jaltario.vsmartlock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.jaltario.setting.node.chooseroom.ChooseRoom2;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.device.ChangeDeviceName;

public class SmartLockSettingMenu extends AppCompatActivity {
    Button btnChangeName, btnChangeRoom;
    /**
     * Incoming "DATA" bundle, held as a field because both click handlers read it later.
     */
    Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_lock_setting_menu);
        btnChangeName = (Button) findViewById(R.id.btnChangeName);
        btnChangeRoom = (Button) findViewById(R.id.btnChangeRoom);
        bundle = getIntent().getBundleExtra("DATA");
        btnChangeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmartLockSettingMenu.this, ChangeDeviceName.class);
                Bundle bundle1 = new Bundle();
                // The rename screen is given the address under "deviceId", so the "nodeAddress"
                // value is copied into a fresh bundle.
                bundle1.putString("deviceId", bundle.getString("nodeAddress"));
                intent.putExtra("DATA", bundle1);
                startActivity(intent);
                finish();
            }
        });
        btnChangeRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmartLockSettingMenu.this, ChooseRoom2.class);
                // The room picker receives the incoming bundle unchanged, keys and all.
                intent.putExtra("DATA", bundle);
                startActivity(intent);
                finish();
            }
        });
    }

}
