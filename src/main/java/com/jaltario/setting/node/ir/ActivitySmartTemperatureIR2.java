/*
 * Edits the smart-mode part of the air-conditioner state: a favourite temperature from 16 to 30,
 * an automatic-favourite flag and smart mode on or off. It reads and writes
 * ActivityAirControlVer2's static fields directly, so the values set here are what that screen
 * redraws on resume. Temperature steps change only the shared field and the text; On, Off and a
 * tap on the text send the full control message.
 */
package com.jaltario.setting.node.ir;

import static com.jaltario.setting.node.ir.ActivityAirControlVer2.ON;
import static com.jaltario.setting.node.ir.ActivityAirControlVer2.address;
import static com.jaltario.setting.node.ir.ActivityAirControlVer2.fanMode;
import static com.jaltario.setting.node.ir.ActivityAirControlVer2.favoriteAutoTemperature;
import static com.jaltario.setting.node.ir.ActivityAirControlVer2.favoriteTemperature;
import static com.jaltario.setting.node.ir.ActivityAirControlVer2.index;
import static com.jaltario.setting.node.ir.ActivityAirControlVer2.mode;
import static com.jaltario.setting.node.ir.ActivityAirControlVer2.onOff;
import static com.jaltario.setting.node.ir.ActivityAirControlVer2.smartAirMode;
import static com.jaltario.setting.node.ir.ActivityAirControlVer2.swingMode;
import static com.jaltario.setting.node.ir.ActivityAirControlVer2.temperature;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

public class ActivitySmartTemperatureIR2 extends AppCompatActivity {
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

        // Shows the auto label when the flag was set by the last redraw of the control screen.
        txtTemperature.setText(favoriteAutoTemperature ? getString(R.string.auto) : favoriteTemperature + "");
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 16; nothing is sent until On, Off or the text is tapped.
                if (favoriteTemperature > 16) {
                    favoriteTemperature--;
                } else favoriteTemperature = 16;
                txtTemperature.setText(favoriteTemperature + "");
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 30, also without sending.
                if (favoriteTemperature < 30) {
                    favoriteTemperature++;
                } else favoriteTemperature = 30;
                txtTemperature.setText(favoriteTemperature + "");
            }
        });
        btnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Off also clears the automatic flag, so the message carries smart mode 0.
                smartAirMode = ActivityAirControlVer2.OFF;
                favoriteAutoTemperature = false;
                sendControlMessage();
            }
        });

        btnOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On clears the automatic flag as well, so the message carries smart mode 1 until
                // the text is tapped.
                smartAirMode = ActivityAirControlVer2.ON;
                favoriteAutoTemperature = false;
                sendControlMessage();
            }
        });

        // Tapping the temperature toggles automatic favourite and sends at once with the current
        // smart mode.
        txtTemperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTemp();
            }
        });

    }

     public void loadTemp(){
         if (favoriteAutoTemperature){
             favoriteAutoTemperature = false;
             txtTemperature.setText(favoriteTemperature +"");
         } else {
             favoriteAutoTemperature = true;
             txtTemperature.setText("" + getString(R.string.auto));
         }
         sendControlMessage();
     }


    public void sendControlMessage() {

        // mode 2 means smart mode on with automatic favourite temperature
        int mMode = smartAirMode;
        // The flag changes the message only while smart mode is on: smart 1 with automatic set
        // sends 2, while with smart 0 the flag has no effect. Only the local copy changes, so the
        // shared smartAirMode keeps 0 or 1.
        if (favoriteAutoTemperature && mMode == ON)
            mMode = 2;
        String s = ValuesConfigure.HEADER_SEND_IR_CONTROL_V2 + onOff + mode + swingMode + fanMode + temperature + mMode + favoriteTemperature + index + address;
        MyService.sendMessage(s, address);
    }
}
