/*
 * Activity that shows per-device option buttons. Every button except Cancel opens another screen,
 * passes on the "DATA" bundle it received under the same key, and then finishes this menu so Back
 * does not return to it. The dimming button appears only when the bundle's isDimming int is 1.
 * Every target screen reads this one bundle, so any keys they need, such as deviceId for
 * DimmingValueOption, must already be in the bundle that started this menu.
 */
package com.jaltario.swipefragment.room2.deviceoption;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.jaltario.automation.autooff.DeviceAutoOff;
import com.jaltario.rollingdoor.linkingrollingdoor.LinkingEmeContext;
import com.jaltario.setting.context.ListContextConfigTouch;
import com.jaltario.setting.devicetimer.DeviceTimerSetting;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.device.ChangeDeviceName;

public class MenuDeviceOption extends AppCompatActivity {
    Button btnTimer,btnContext,btnCancel,btnAutoOff,btnEmeContext,btnDimmingOption;
    Button btnChangeName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_device_option);
        btnTimer=(Button)findViewById(R.id.btnTimer);
        btnContext=(Button)findViewById(R.id.btnContext);
        btnCancel=(Button)findViewById(R.id.btnCancel);
        btnAutoOff=(Button)findViewById(R.id.btnAutoOff);
        btnEmeContext=(Button)findViewById(R.id.btnEmeContext);
        btnDimmingOption=(Button)findViewById(R.id.btnDimmingOption);
        btnChangeName=(Button)findViewById(R.id.btnChangeName);
        Intent intent=getIntent();
        // Declared final so the anonymous listeners below can capture it; each listener hands this
        // same bundle to the screen it opens.
        final Bundle bundle=intent.getBundleExtra("DATA");
        // getInt returns 0 for a missing key, so a bundle without isDimming hides the dimming
        // button, as does any value other than 1.
        int dimming=bundle.getInt("isDimming");
        if(dimming==1){
            btnDimmingOption.setVisibility(View.VISIBLE);
        }else{
            btnDimmingOption.setVisibility(View.GONE);
        }

        // Each forwarding listener calls startActivity and then finish(), so this menu closes as
        // soon as the next screen is launched.
        btnTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MenuDeviceOption.this,DeviceTimerSetting.class);
                intent.putExtra("DATA",bundle);
                startActivity(intent);
                finish();
            }
        });
        btnContext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MenuDeviceOption.this,ListContextConfigTouch.class);
                intent.putExtra("DATA",bundle);
                startActivity(intent);
                finish();
            }
        });
        // Cancel only closes the menu and starts nothing.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnEmeContext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MenuDeviceOption.this,LinkingEmeContext.class);
                intent.putExtra("DATA",bundle);
                startActivity(intent);
                finish();
            }
        });
        // Reachable only while the button is visible, that is when isDimming is 1;
        // DimmingValueOption reads deviceId from this bundle.
        btnDimmingOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MenuDeviceOption.this,DimmingValueOption.class);
                intent.putExtra("DATA",bundle);
                startActivity(intent);
                finish();
            }
        });
        btnChangeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MenuDeviceOption.this,ChangeDeviceName.class);
                intent.putExtra("DATA",bundle);
                startActivity(intent);
                finish();
            }
        });
        btnAutoOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MenuDeviceOption.this, DeviceAutoOff.class);
                intent.putExtra("DATA",bundle);
                startActivity(intent);
                finish();
            }
        });
    }

}
