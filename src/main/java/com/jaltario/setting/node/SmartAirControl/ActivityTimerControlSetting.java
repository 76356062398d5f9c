/*
 * Edits the air-conditioner control settings kept in one entry of ActivitySmartAirTimer.listTimer,
 * chosen by the index in the DATA bundle. initValue reads the stored values into onOff, windMode
 * and temperature. Each button handler, while activeControl is set, changes those fields and calls
 * loadUI to redraw. saveConfig writes the fields back into the same entry when the activity is
 * destroyed. onOff carries both power and fan level: 0 is off, 1 is on in auto, and 2 to 4 are on
 * with fan 1 to 3; loadUI derives mode from it.
 */
package com.jaltario.setting.node.SmartAirControl;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.jaltario.smarthome2019.R;

public class ActivityTimerControlSetting extends AppCompatActivity {

    FrameLayout frameAuto, frameFan1, frameFan2, frameFan3, frameCurrentTemp;
    FrameLayout btnMode, btnOnOff;
    FrameLayout btnMinus, btnAdd;
    ImageView imgFan1, imgFan2_1, imgFan2_2, imgFan3_1, imgFan3_2, imgFan3_3;
    ImageView imgWindMode, imgOnOff;
    TextView txtAuto;
    SpinKitView waiting;
    TextView txtCurrentTemperature,txtCurrentHumidity,txtTemperature;

    /**
     * Power values for onOff. Values above ON mean on with a fan level, as the fan handlers set
     * them.
     */
    final int ON = 1;
    final int OFF = 0;

    /**
     * MODE_AUTO to MODE_FAN_3 are values for mode, which loadUI sets to onOff minus 1. MODE_SNOW
     * and MODE_WIND belong to the separate windMode field and reuse the same numbers.
     */
    final int MODE_AUTO = 0;
    final int MODE_FAN_1 = 1;
    final int MODE_FAN_2 = 2;
    final int MODE_FAN_3 = 3;
    final int MODE_SNOW = 0;
    final int MODE_WIND = 1;

    /**
     * Range in degrees that the handlers clamp temperature into before they act.
     */
    final float MAX = 30;
    final float MIN = 15;

    /**
     * Defaults that initValue clears; onCreate hides the frame that shows current readings.
     */
    String currentTemperature = "28.8";
    String currentHumidity = "78";

    int index;
    SmartAirControlObject data;
    /**
     * Held in degrees; the stored DesiredTem is ten times this, e.g. "255" for 25.5.
     */
    float temperature = 25.5f; /*Hiện số chia 10*/
    int windMode, onOff, mode;

    /**
     * Checked first by every handler; while it is false, taps change nothing.
     */
    boolean activeControl;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_smart_air_control);

        frameCurrentTemp = findViewById(R.id.frameCurrentTemp);
        frameAuto = findViewById(R.id.frameAuto);
        frameFan1 = findViewById(R.id.frameFan1);
        frameFan2 = findViewById(R.id.frameFan2);
        frameFan3 = findViewById(R.id.frameFan3);

        btnMode = findViewById(R.id.btnMode);
        btnOnOff = findViewById(R.id.btnOnOff);

        btnMinus = findViewById(R.id.btnMinus);
        btnAdd = findViewById(R.id.btnAdd);

        imgFan1 = findViewById(R.id.imgFan1);
        imgFan2_1 = findViewById(R.id.imgFan2_1);
        imgFan2_2 = findViewById(R.id.imgFan2_2);
        imgFan3_1 = findViewById(R.id.imgFan3_1);
        imgFan3_2 = findViewById(R.id.imgFan3_2);
        imgFan3_3 = findViewById(R.id.imgFan3_3);

        imgWindMode = findViewById(R.id.imgWindMode);
        imgOnOff = findViewById(R.id.imgOnOff);

        txtAuto = findViewById(R.id.modeAuto);
        waiting = (SpinKitView) findViewById(R.id.waiting);

        txtCurrentHumidity = findViewById(R.id.txtCurrentHumidity);
        txtCurrentTemperature = findViewById(R.id.txtCurrentTemperature);
        txtTemperature = findViewById(R.id.txtTemperature);

        frameCurrentTemp.setVisibility(View.INVISIBLE);

        Bundle bundle = getIntent().getBundleExtra("DATA");
        index = bundle.getInt("index");
        // data is the entry's own object, so the changes saveConfig makes land in the list that
        // ActivitySmartAirTimer later serializes. index must be valid for the current listTimer.
        data = ActivitySmartAirTimer.listTimer.get(index).getSmartAirControlObject();

        activeControl = true;
        handler = new Handler();

        // Defaults that stay in place if initValue fails before overwriting them.
        windMode = MODE_SNOW;
        onOff = ON;
        mode = MODE_AUTO;

        // Handlers are attached before values load. loadUI runs twice: once inside initValue when
        // it succeeds, and once here.
        onClickControl();
        initValue();
        loadUI();
    }

    public void initValue() {
        // Any exception, including from a null data, is swallowed. Fields assigned before the
        // failing step keep their new values, and the inner loadUI is skipped.
        try {
            onOff = data.getOnOff();
            currentTemperature = "";
            currentHumidity = "";
            windMode = data.getHVACMode();
            // Stored tenths become degrees, e.g. "255" / 10 = 25.5. A non-numeric string throws,
            // and temperature keeps its default.
            temperature = Float.parseFloat(data.getDesiredTem()) / 10;

            loadUI();

        } catch (Exception e) {
        }
    }

    public void onClickControl() {
        frameAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activeControl)
                    return;

                // Every handler except on/off first pulls temperature into MIN..MAX, e.g. a loaded
                // 32.0 becomes 30.0.
                if (temperature < MIN) {
                    temperature = MIN;
                } else if (temperature > MAX) {
                    temperature = MAX;
                }

                // Auto sets onOff to ON; loadUI then sets mode to 0, which is MODE_AUTO.
                onOff = ON;
                loadUI();
            }
        });

        frameFan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activeControl)
                    return;

                if (temperature < MIN) {
                    temperature = MIN;
                } else if (temperature > MAX) {
                    temperature = MAX;
                }

                // The mode set here is overwritten by loadUI from onOff: ON + 1 = 2 gives mode 1,
                // fan 1.
                mode = MODE_FAN_1;
                onOff = ON + 1;
                loadUI();

            }
        });

        frameFan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activeControl)
                    return;

                if (temperature < MIN) {
                    temperature = MIN;
                } else if (temperature > MAX) {
                    temperature = MAX;
                }
                mode = MODE_FAN_2;
                onOff = ON + 2;
                loadUI();

            }
        });

        frameFan3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activeControl)
                    return;

                if (temperature < MIN) {
                    temperature = MIN;
                } else if (temperature > MAX) {
                    temperature = MAX;
                }
                // ON + 3 = 4 becomes mode 3 in loadUI, lighting all three fan-3 icons.
                onOff = ON + 3;
                mode = MODE_FAN_3;
                loadUI();

            }
        });

        btnMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activeControl)
                    return;

                // Toggles only windMode; power and fan level are unchanged.
                if (windMode == MODE_SNOW)
                    windMode = MODE_WIND;
                else
                    windMode = MODE_SNOW;

                if (temperature < MIN) {
                    temperature = MIN;
                } else if (temperature > MAX) {
                    temperature = MAX;
                }

                loadUI();
            }
        });

        btnOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activeControl)
                    return;

                // Any on state (1 to 4) turns off. Off returns to 1 (auto), so a chosen fan level
                // is not restored.
                if (onOff == OFF)
                    onOff = ON;
                else
                    onOff = OFF;

                loadUI();
            }
        });

        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activeControl)
                    return;

                if (temperature < MIN) {
                    temperature = MIN;
                } else if (temperature > MAX) {
                    temperature = MAX;
                }
                // Steps down by 0.5 only while above MIN, e.g. 15.5 becomes 15.0, and a further
                // tap leaves 15.0. In both branches an off unit is turned on in auto.
                if (temperature > MIN) {
                    temperature -= 0.5;
                    if (onOff == OFF)
                        onOff = ON;

                    loadUI();
                } else {
                    if (onOff == OFF)
                        onOff = ON;

                    loadUI();
                }
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activeControl)
                    return;

                if (temperature < MIN) {
                    temperature = MIN;
                } else if (temperature > MAX) {
                    temperature = MAX;
                }
                // Mirror of minus: 29.5 becomes 30.0, and at 30.0 a tap only turns an off unit on.
                if (temperature < MAX) {
                    temperature += 0.5;
                    if (onOff == OFF)
                        onOff = ON;

                    loadUI();
                } else {
                    if (onOff == OFF)
                        onOff = ON;

                    loadUI();
                }
            }
        });
    }

    public void loadUI() {
        // mode is derived here rather than kept: onOff 0 gives -1, 1 gives 0 (auto), and 2 to 4
        // give fans 1 to 3.
        mode = onOff - 1;

        if (onOff == ON) {
            /*Auto mode, all fans off*/
            setModeAuto(true);
            setFan1(false);
            setFan2(false);
            setFan3(false);

            imgOnOff.setBackgroundResource(R.drawable.ic_on_01);

        } else if (onOff == OFF) {
            /*Tắt toàn bộ*/
            imgOnOff.setBackgroundResource(R.drawable.ic_off_01);
            setModeAuto(false);
            setFan1(false);
            setFan2(false);
            setFan3(false);

        } else {
            /*Bật, set mode*/
            imgOnOff.setBackgroundResource(R.drawable.ic_on_01);
            // Values above ON draw the fan icons through loadFanMode. A value outside 2 to 4
            // matches no case and leaves the fan icons as last drawn.
            setModeAuto(false);
            loadFanMode();

        }

        loadWindMode();
        loadTemperature();

    }

    public void loadWindMode() {
        /*Load wind mode*/
        if (windMode == MODE_SNOW) {
            imgWindMode.setBackgroundResource(R.drawable.ic_snow_01);
        } else {
            imgWindMode.setBackgroundResource(R.drawable.ic_wind_01);
        }

    }

    public void loadFanMode() {
        /*Load fan mode*/
        switch (mode) {
            // Each fan case lights exactly one group and turns the other two off.
            case MODE_FAN_1:
                setFan1(true);
                setFan2(false);
                setFan3(false);
                break;

            case MODE_FAN_2:
                setFan1(false);
                setFan2(true);
                setFan3(false);
                break;
            case MODE_FAN_3:
                setFan1(false);
                setFan2(false);
                setFan3(true);
                break;

            default:
                break;

        }

    }

    /*Auto mode*/
    public void setModeAuto(boolean isSetOn) {
        if (isSetOn) {
            txtAuto.setTextColor(Color.rgb(255, 255, 255));
        } else {
            txtAuto.setTextColor(Color.rgb(156, 156, 156));
        }

    }

    public void setFan1(boolean isSetOn) {
        if (isSetOn) {
            imgFan1.setBackgroundResource(R.drawable.ic_fan_1_01);
        } else {
            imgFan1.setBackgroundResource(R.drawable.ic_fan_1_off);
        }

    }

    public void setFan2(boolean isSetOn) {
        if (isSetOn) {
            imgFan2_1.setBackgroundResource(R.drawable.ic_fan_1_01);
            imgFan2_2.setBackgroundResource(R.drawable.ic_fan_1_01);
        } else {
            imgFan2_1.setBackgroundResource(R.drawable.ic_fan_1_off);
            imgFan2_2.setBackgroundResource(R.drawable.ic_fan_1_off);
        }

    }

    public void setFan3(boolean isSetOn) {
        if (isSetOn) {
            imgFan3_1.setBackgroundResource(R.drawable.ic_fan_1_01);
            imgFan3_2.setBackgroundResource(R.drawable.ic_fan_1_01);
            imgFan3_3.setBackgroundResource(R.drawable.ic_fan_1_01);
        } else {
            imgFan3_1.setBackgroundResource(R.drawable.ic_fan_1_off);
            imgFan3_2.setBackgroundResource(R.drawable.ic_fan_1_off);
            imgFan3_3.setBackgroundResource(R.drawable.ic_fan_1_off);
        }

    }

    public void loadTemperature() {
        /*Load temperature*/
        txtTemperature.setText(temperature + " ℃");

        // White for any on state (onOff 1 or more), grey when off.
        if (onOff >= ON) {
            txtTemperature.setTextColor(Color.rgb(255, 255, 255));
        } else {
            txtTemperature.setTextColor(Color.rgb(156, 156, 156));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because saving happens on destroy, the parent list sees changes only after this screen
        // is destroyed, including when it is recreated.
        saveConfig();
    }

    public void saveConfig() {
        // Degrees go back to tenths, truncated by the int cast: 25.5 gives "255".
        data.setDesiredTem("" + (int) (temperature * 10));
        data.setHVACMode(windMode);
        data.setOnOff(onOff);
        // data is the object already held in the entry, so setting it again keeps the entry
        // pointing at it.
        ActivitySmartAirTimer.listTimer.get(index).setSmartAirControlObject(data);
    }
}
