/*
 * Edits the air conditioner state stored in one timer entry: power, mode, fan speed, swing, set
 * temperature and smart temperature mode. onCreate takes the entry index from the "DATA" bundle
 * and reads that entry's AirConditionerVer2Object from ActivityAirConditionerTimer.listTimer. It
 * copies the values into static fields, finds the views and draws each value. Taps change the
 * static fields and redraw their icon, and onResume redraws everything. Nothing is written back
 * until onDestroy, when saveConfig copies the fields into the object and stores it at the same
 * index in the shared list.
 */
package com.jaltario.setting.node.ir.timer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;

public class ActivityAirConditionerTimerSetting extends AppCompatActivity {
    public static final int ON = 1;
    public static final int OFF = 0;

    /**
     * Mode codes cycled by frameMode. AUTO (0) is also the wrap-around value for the fan and swing
     * cycles.
     */
    public static final int MODE_SNOW = 1;
    public static final int MODE_HUMIDITY = 2;
    public static final int MODE_SUN = 3;
    public static final int MODE_FAN = 4;
    public static final int AUTO = 0;

    public static final int FAN_MODE_1 = 1;
    public static final int FAN_MODE_2 = 2;
    public static final int FAN_MODE_3 = 3;
    public static final int FAN_MODE_4 = 4;
    public static final int FAN_MODE_5 = 5;

    public static final int SWING_MODE_1 = 1;
    public static final int SWING_MODE_2 = 2;
    public static final int SWING_MODE_3 = 3;

    /**
     * Limits for the set temperature. They are floats, so each assignment from them casts to int.
     */
    public static final float MIN = 16;
    public static final float MAX = 30;
    public static String address;

    ImageView imgFan;
    ImageView imgSwingMode;
    ImageView imgMode;
    ImageView imgAutoTemperature;
    ImageView imgOnOff;

    TextView txtTemperature;
    TextView txtAutoTemperature;
    TextView txtCurrentTemperature;
    FrameLayout btnAdd;
    FrameLayout btnMinus;
    FrameLayout btnOnOff;
    FrameLayout frameFanMode;
    FrameLayout frameSwingMode;
    FrameLayout frameMode;
    FrameLayout frameSend;
    FrameLayout frameTimer;

    FrameLayout frameAutoTemperature;

    /**
     * Edited by the controls and read by saveConfig. Being static, these keep their last values
     * after the activity ends and are reachable from other classes without an instance.
     */
    public static int fanMode;
    public static int swingMode;
    public static int mode;
    public static int temperature = 25;
    public static int favoriteTemperature = 25;
    /**
     * Shown as is by loadCurrentTemperature; nothing in this class changes it.
     */
    public static String currentTemperature = "17.5";
    public static int onOff = 1;
    public static int smartAirMode;
    public static boolean favoriteAutoTemperature;


    AirConditionerVer2Object data;
    boolean isControl;
    /**
     * Position in listTimer of the entry being edited. It is set in onCreate and used again by
     * saveConfig.
     */
    public static int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_control_ver2);
        Intent intent = getIntent();
        Bundle args = intent.getBundleExtra("DATA");
        index = args.getInt("index");
        // Requires ActivityAirConditionerTimer.listTimer to hold an entry at index. The object is
        // kept in data and edited when the screen closes.
        data = ActivityAirConditionerTimer.listTimer.get(index).getAirConditionerVer2Object();

        // loadOldData must come first so the draw calls show the entry's values. loadUI must come
        // before every other load call and onClickControl because they use the views it finds.
        loadOldData();
        loadUI();
        loadCurrentTemperature();
        loadFanMode();
        loadMode();
        loadOnOff();
        loadSwingMode();
        loadTemperature();
        onClickControl();

    }

    public void loadOldData() {
        // Fields are read in order. If any read throws, the remaining fields keep the values they
        // already held, which for these static fields may come from an earlier use of this screen.
        try {
            onOff = data.getOnOff();
            mode = data.getMode();
            swingMode = data.getSwingMode();
            fanMode = data.getFanMode();
            temperature = data.getTemperature();

            // Clamps the set temperature into 16..30, for example 35 becomes 30 and 10 becomes 16.
            if (temperature < MIN) {
                temperature = (int) MIN;
            } else if (temperature > MAX) {
                temperature = (int) MAX;
            }

            smartAirMode = data.getSmartAirMode();
            favoriteTemperature = data.getFavoriteTemperature();

            // An out-of-range favorite temperature is reset to 25 rather than clamped, so 12 and
            // 40 both become 25.
            if (favoriteTemperature < MIN) {
                favoriteTemperature = 25;
            } else if (favoriteTemperature > MAX) {
                favoriteTemperature = 25;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs on every resume, so values changed on ActivitySmartTemperatureTimerSetting are redrawn on
     * return. It is the only path that draws the auto temperature.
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
        frameFanMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cycles AUTO (0), then 1 to 5 and back. For example 5 becomes 6, which exceeds
                // FAN_MODE_5 and wraps to 0.
                fanMode++;
                if (fanMode > FAN_MODE_5) {
                    fanMode = AUTO;
                }
                loadFanMode();
            }
        });

        frameSwingMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same cycle over 0..3.
                swingMode++;
                if (swingMode > SWING_MODE_3) {
                    swingMode = AUTO;
                }
                loadSwingMode();
            }
        });
        btnOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any nonzero value counts as on and is switched to 0.
                if (onOff == 0) {
                    onOff = 1;
                } else {
                    onOff = 0;
                }
                loadOnOff();
            }
        });
        frameMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cycles 0..4: snow, humidity, sun, fan, then back to AUTO.
                mode++;
                if (mode > MODE_FAN) {
                    mode = AUTO;
                }
                loadMode();
            }
        });
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value below 16 is first raised to 16, and it then drops by one only while
                // above 16, so 16 stays 16. Either branch turns power on, which makes
                // loadTemperature draw the number in white.
                if (temperature < MIN) {
                    temperature = (int) MIN;
                }
                if (temperature > MIN) {
                    temperature--;
                    onOff = 1;
                } else {
                    onOff = 1;
                }
                loadTemperature();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Mirror of the minus button: values above 30 are lowered to 30, 30 stays 30, and
                // power is turned on in both branches.
                if (temperature > MAX) {
                    temperature = (int) MAX;
                }

                if (temperature < MAX) {
                    temperature++;
                    onOff = 1;
                    loadUI();
                } else {
                    onOff = 1;
                }
                loadTemperature();
            }
        });

        frameAutoTemperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The smart temperature screen is opened without extras.
                startActivity(new Intent(ActivityAirConditionerTimerSetting.this, ActivitySmartTemperatureTimerSetting.class));
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUiData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Writing back here means every way of leaving, including back, keeps the edits in the
        // shared list. They reach storage only when ActivityAirConditionerTimer saves the list.
        saveConfig();
    }

    public void loadUI() {
        // Only looks up views and sets no listeners, so calling it again, as the add button does,
        // just repeats the lookups.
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
        // Values outside 0..5 match no case and leave the previous icon.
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
        // Same rule for values outside 0..3.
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
        // Same rule for values outside 0..4.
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
        // Only 0 counts as off; any other value draws the on icon.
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
        // White text when power is 1, grey for any other value.
        if (onOff == 1) {
            txtTemperature.setTextColor(Color.rgb(255, 255, 255));
        } else {
            txtTemperature.setTextColor(Color.rgb(156, 156, 156));
        }

    }

    public void loadAutoTemperature() {
        // Cleared first so the flag is true only while smartAirMode is neither 0 nor 1.
        favoriteAutoTemperature = false;
        txtAutoTemperature.setText(favoriteTemperature + " ℃");
        // 0 draws the off icon beside the favorite temperature and 1 draws the auto icon beside
        // it. Any other value draws the auto icon with "..." in place of the number.
        switch (smartAirMode) {
            case 0:
                imgAutoTemperature.setBackgroundResource(R.drawable.ic_temp_auto_off);
                break;
            case 1:
                imgAutoTemperature.setBackgroundResource(R.drawable.ic_temp_auto);
                break;
            default:
                imgAutoTemperature.setBackgroundResource(R.drawable.ic_temp_auto);
                favoriteAutoTemperature = true;
                txtAutoTemperature.setText("...");
                break;
        }

    }

    public void saveConfig() {
        // Copies every edited field into the same object read in onCreate and stores it back at
        // index, overwriting that entry's settings.
        data.setIndex(index);
        data.setFanMode(fanMode);
        data.setFavoriteTemperature(favoriteTemperature);
        data.setMode(mode);
        data.setOnOff(onOff);
        data.setSmartAirMode(smartAirMode);
        data.setSwingMode(swingMode);
        data.setTemperature(temperature);
        ActivityAirConditionerTimer.listTimer.get(index).setAirConditionerVer2Object(data);
    }

}
