/*
 * Shows a menu of actions for one RGB device whose id comes from the "DATA" bundle under
 * "deviceId". The timer, effect and dimming buttons each open their own screen and pass the id on
 * under the key "address". The music-effect button instead sends a start command straight through
 * MyService and closes the menu, and cancel just closes it. initInfo finds the views and wires the
 * listeners before address is read. This ordering works because the listeners read the address
 * field only when a button is clicked.
 */
package com.jaltario.colorpicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jaltario.colorpicker.coloreffect.RGBEffectManager;
import com.jaltario.colorpicker.dimming.RGBDimmingManager;
import com.jaltario.colorpicker.timer.RGBTimer;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

public class RGBOption extends Activity {
    String address;
    Button rgbOption_btnMusicEffect,rgbOption_btnTimer;
    Button rgbOption_btnEffect, rgbOption_btnDimming;
    Button rgbOption_btnCancel, btnSetupContextDeviceLongClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgboption);
        // Must follow setContentView, since initInfo looks the buttons up in the inflated layout.
        initInfo();

        Bundle bundle = getIntent().getBundleExtra("DATA");
        // Filled after the listeners exist. Those listeners read this field at click time, so they
        // see the value set here.
        address = bundle.getString("deviceId");

        btnSetupContextDeviceLongClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * Each button is found first and then given its listener. A view id absent from
     * activity_rgboption would leave a null button, and the listener call on it would throw.
     */
    public void initInfo(){
        rgbOption_btnMusicEffect=findViewById(R.id.rgbOption_btnMusicEffect);
        rgbOption_btnTimer=findViewById(R.id.rgbOption_btnTimer);
        rgbOption_btnEffect = findViewById(R.id.rgbOption_btnEffect);
        rgbOption_btnDimming = findViewById(R.id.rgbOption_btnDimming);
        rgbOption_btnCancel = findViewById(R.id.rgbOption_btnCancel);
        btnSetupContextDeviceLongClick=findViewById(R.id.btnSetupContextDeviceLongClick);

        btnTimerOnClick();
        btnEffectOnClick();
        btnDimmingOnClick();
        btnCancelOnClick();
        musicEffect();
    }

    public void musicEffect(){
        rgbOption_btnMusicEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The command is the header followed by the device id, and the same id names the
                // target device. The menu closes right after sending, without waiting for a reply.
                MyService.sendMessage(ValuesConfigure.HEADER_START_RGB_LED_MUSIC_EFFECT + address, address);
                finish();
            }
        });
    }

    public void btnTimerOnClick(){
        rgbOption_btnTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sub-screens are started without asking for a result, and this menu stays open
                // beneath them, unlike the music-effect path.
                Intent intent =new Intent(RGBOption.this, RGBTimer.class);
                Bundle bundle =new Bundle();
                bundle.putString("address",address);
                intent.putExtra("DATA",bundle);
                startActivity(intent);
            }
        });
    }

    public void btnEffectOnClick() {
        rgbOption_btnEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RGBOption.this, RGBEffectManager.class);
                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
            }
        });
    }

    public void btnDimmingOnClick() {
        rgbOption_btnDimming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RGBOption.this, RGBDimmingManager.class);
                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
            }
        });
    }

    public void btnCancelOnClick() {
        rgbOption_btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
