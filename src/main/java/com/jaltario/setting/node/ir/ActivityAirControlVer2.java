/*
 * Remote-control screen for an IR air conditioner. Power, mode, swing, fan, set temperature, smart
 * mode and favourite temperature live in public static fields; buttons step through them and Send
 * transmits them all as one control message. On start and resume it sends a state query, and
 * replies arriving on the EventBus are parsed into the same fields and redrawn.
 * ActivitySmartTemperatureIR2 edits these static fields too, so its changes appear here when this
 * screen resumes. The load* methods only map the current field values onto icons and text.
 */
package com.jaltario.setting.node.ir;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.controller.LogfileController;
import com.jaltario.controller.eventbusobject.IR2Message;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityAirControlVer2 extends AppCompatActivity {

    /**
     * Static, so these values outlive the activity and are shared with ActivitySmartTemperatureIR2
     * through static imports; address holds the device id from the intent and also filters
     * incoming replies.
     */
    public static String currentTemperature = "17.5", address;
    /**
     * index stays 1 in this code and is appended to every control message.
     */
    public static int favoriteTemperature = 25,mode, onOff = 1, fanMode, swingMode, temperature = 25, smartAirMode, index = 1;
    public static final int MODE_SNOW = 1, MODE_HUMIDITY = 2, MODE_SUN = 3, MODE_FAN = 4,
            FAN_MODE_1 = 1, FAN_MODE_2 = 2, FAN_MODE_3 = 3, FAN_MODE_4 = 4, FAN_MODE_5 = 5, AUTO = 0,
            SWING_MODE_1 = 1, SWING_MODE_2 = 2, SWING_MODE_3 = 3, ON = 1, OFF = 0;
    /**
     * Bounds for the set temperature, 16..30, checked by the minus and add buttons.
     */
    public static final float MAX = 30, MIN = 16;
    ImageView imgMode, imgFan, imgSwingMode, imgOnOff, imgAutoTemperature;
    TextView txtTemperature, txtCurrentTemperature, txtAutoTemperature;
    FrameLayout frameSend,frameAutoTemperature ,frameFanMode, frameSwingMode, btnOnOff, frameMode, btnMinus, btnAdd, frameTimer;
    /**
     * Set once Send is used; onDestroy writes its log entry only then.
     */
    boolean isControl ;
    /**
     * True when the last redraw found a smart mode other than 0 or 1, which the smart-temperature
     * screen shows as automatic.
     */
    public static boolean favoriteAutoTemperature = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_control_ver2);
        Bundle data = this.getIntent().getBundleExtra("DATA");
        address = data.getString("deviceId");
        loadUI();
        // These draw whatever the static fields hold, which can be values from an earlier visit
        // until the device replies.
        loadCurrentTemperature();
        loadFanMode();
        loadMode();
        loadOnOff();
        loadSwingMode();
        loadTemperature();
        onClickControl();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering before the query means the reply can be received; onStop unregisters, so
        // replies that arrive while the screen is hidden are dropped.
        EventBus.getDefault().register(this);
        checkIRData(address);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs on the main thread, so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IR2Message event) {
        try {
            String message = event.getMessage();
            // Only replies ending with this device's id are used.
            if (message.endsWith(address)) {
                String[] arrMess = message.split("@");
                if (arrMess.length == 11) {

                    onOff = Integer.parseInt(arrMess[1]);
                    mode = Integer.parseInt(arrMess[2]);
                    swingMode = Integer.parseInt(arrMess[3]);
                    fanMode = Integer.parseInt(arrMess[4]);
                    temperature = Integer.parseInt(arrMess[5]);
                    // The room temperature is kept as text, so a value like 27.5 is shown as
                    // received.
                    currentTemperature =  arrMess[6] +"";
                    smartAirMode = Integer.parseInt(arrMess[7]);
                    favoriteTemperature = Integer.parseInt(arrMess[8]);

                    loadUiData();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Redraws every part of the state, including the smart-mode area that onCreate does not draw.
     */
    public void loadUiData() {
        loadCurrentTemperature();
        loadFanMode();
        loadMode();
        loadOnOff();
        loadSwingMode();
        loadTemperature();
        loadAutoTemperature();

    }

    public void onClickControl() {
        frameSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendControlMessage();
            }
        });

        frameFanMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 0 (AUTO), 1..5, then back to 0; the change is only shown, and nothing is
                // sent until Send.
                fanMode++;
                if (fanMode > FAN_MODE_5) {
                    fanMode = AUTO;
                }
                loadFanMode();
            }
        });

        frameSwingMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 0..3, then back to 0.
                swingMode++;
                if (swingMode > SWING_MODE_3) {
                    swingMode = AUTO;
                }
                loadSwingMode();
            }
        });

        btnOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOff == OFF) {
                    onOff = ON;
                } else {
                    onOff = OFF;
                }
                loadOnOff();
            }
        });

        frameMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 0..4, then back to 0.
                mode++;
                if (mode > MODE_FAN) {
                    mode = AUTO;
                }
                loadMode();
            }
        });

        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowers the set point but not below 16. Both branches set power on, but loadOnOff
                // is not called, so only the temperature colour reflects it.
                if (temperature > MIN) {
                    temperature--;
                    onOff = 1;
                } else

                    onOff = 1;
                loadTemperature();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises the set point but not above 30, setting power on the same way as minus.
                if (temperature < MAX) {
                    temperature++;
                    onOff = 1;
                    loadUI();
                } else onOff = 1;
                loadTemperature();

            }
        });

        frameAutoTemperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityAirControlVer2.this, ActivitySmartTemperatureIR2.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onStart, so the first display sends the state query twice; coming
        // back from the smart-temperature screen redraws the values changed there.
        loadUiData();
        checkIRData(address);
    }


    public void loadUI() {
        frameSend = (FrameLayout) findViewById(R.id.frameSend);
        frameFanMode = (FrameLayout) findViewById(R.id.frameFanMode);
        frameSwingMode = (FrameLayout) findViewById(R.id.frameSwingMode);
        frameAutoTemperature = (FrameLayout) findViewById(R.id.frameAutoTemperature);
        btnOnOff = (FrameLayout) findViewById(R.id.btnOnOff);
        frameMode = (FrameLayout) findViewById(R.id.frameMode);
        btnMinus = (FrameLayout) findViewById(R.id.btnMinus);
        btnAdd = (FrameLayout) findViewById(R.id.btnAdd);
        txtTemperature = (TextView) findViewById(R.id.txtTemperature);
        txtAutoTemperature = (TextView) findViewById(R.id.txtAutoTemperature);
        txtCurrentTemperature = (TextView) findViewById(R.id.txtCurrentTemperature);
        imgFan = (ImageView) findViewById(R.id.imgFan);
        imgSwingMode = (ImageView) findViewById(R.id.imgSwingMode);
        imgAutoTemperature = (ImageView) findViewById(R.id.imgAutoTemperature);
        imgMode = (ImageView) findViewById(R.id.imgWindMode);
        imgOnOff = (ImageView) findViewById(R.id.imgOnOff);
    }

    public void loadFanMode() {
        // Values outside 0..5 leave the icon as it was, since the switch has no default case; the
        // swing and mode switches behave the same way.
        switch (fanMode) {
            case AUTO:
                imgFan.setBackgroundResource(R.drawable.ic_auto_icon_2);
                break;
            case FAN_MODE_1:
                imgFan.setBackgroundResource(R.drawable.ic_fan_1);
                break;
            case FAN_MODE_2:
                imgFan.setBackgroundResource(R.drawable.ic_fan_2);
                break;
            case FAN_MODE_3:
                imgFan.setBackgroundResource(R.drawable.ic_fan_3);
                break;
            case FAN_MODE_4:
                imgFan.setBackgroundResource(R.drawable.ic_fan_4);
                break;
            case FAN_MODE_5:
                imgFan.setBackgroundResource(R.drawable.ic_fan_5);
                break;
        }
    }

    public void loadSwingMode() {
        switch (swingMode) {
            case AUTO:
                imgSwingMode.setBackgroundResource(R.drawable.ic_auto_icon);
                break;
            case SWING_MODE_1:
                imgSwingMode.setBackgroundResource(R.drawable.ic_swing_1);
                break;
            case SWING_MODE_2:
                imgSwingMode.setBackgroundResource(R.drawable.ic_swing_2);
                break;
            case SWING_MODE_3:
                imgSwingMode.setBackgroundResource(R.drawable.ic_swing_3);
                break;
        }
    }

    public void loadMode() {
        switch (mode) {
            case AUTO:
                imgMode.setBackgroundResource(R.drawable.ic_auto_icon);
                break;
            case MODE_SNOW:
                imgMode.setBackgroundResource(R.drawable.ic_snow_2);
                break;
            case MODE_HUMIDITY:
                imgMode.setBackgroundResource(R.drawable.ic_hutam);
                break;
            case MODE_SUN:
                imgMode.setBackgroundResource(R.drawable.ic_sun);
                break;
            case MODE_FAN:
                imgMode.setBackgroundResource(R.drawable.ic_fan_1_01);
                break;
        }
    }

    public void loadOnOff() {
        if (onOff == OFF) {
            imgOnOff.setBackgroundResource(R.drawable.ic_off_01);
        } else {
            imgOnOff.setBackgroundResource(R.drawable.ic_on_01);
        }
    }

    public void loadCurrentTemperature() {
        txtCurrentTemperature.setText(currentTemperature + " ℃");
    }

    public void loadTemperature() {
        txtTemperature.setText(temperature + " ℃");
        // White for on, grey for any other onOff value.
        if (onOff == ON) {
            txtTemperature.setTextColor(Color.rgb(255, 255, 255));
        } else {
            txtTemperature.setTextColor(Color.rgb(156, 156, 156));
        }
    }

    public void loadAutoTemperature() {
        // Reset first, so only the last branch can leave it true.
        favoriteAutoTemperature = false;
        txtAutoTemperature.setText(favoriteTemperature +" ℃");
        if (smartAirMode == OFF){
            imgAutoTemperature.setBackgroundResource(R.drawable.ic_temp_auto_off);
        } else if (smartAirMode == ON){
            imgAutoTemperature.setBackgroundResource(R.drawable.ic_temp_auto);
        }else {
            imgAutoTemperature.setBackgroundResource(R.drawable.ic_temp_auto);
            favoriteAutoTemperature = true;
            txtAutoTemperature.setText("...");
        }
    }

    public void sendControlMessage() {
        isControl = true;
        // Sending from this screen always clears smart mode, and the cleared value stays in the
        // shared field.
        smartAirMode = 0;
        // Values are joined with no separators: onOff 1, mode 1, swing 0, fan 3, temperature 25,
        // smart 0, favourite 24, index 1 give header + "1103250241" + address.
        String s = ValuesConfigure.HEADER_SEND_IR_CONTROL_V2 + onOff + mode + swingMode + fanMode + temperature + smartAirMode +favoriteTemperature+ index +address;
        MyService.sendMessage(s,address);
    }

    public void checkIRData(String address) {
        // Query layout is header, "@", device id; the reply is handled in onMessageEvent.
        String message = ValuesConfigure.HEADER_CHECK_IR_DTA+"@"+ address;
        MyService.sendMessage(message,address);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The log call with 27 happens only if Send was used on this screen.
        if (isControl)
            LogfileController.getInstance().getDeviceControlMessage(this,address, 27);
    }


}
