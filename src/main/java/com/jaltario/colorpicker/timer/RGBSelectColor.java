/*
 * Lets the user choose the start or end colour and brightness of the RGB timer whose values live
 * in RGBTimer.vstrgbTimer. The caller must pass a bundle extra "DATA" holding an int "type": 1
 * edits the start values and any other value edits the end values. onCreate looks up the views
 * through initInfo, links the bars to the colour wheel and loads the stored colour and brightness.
 * The listeners then write each change straight back into that shared timer object, so nothing has
 * to be saved when the screen closes.
 */
package com.jaltario.colorpicker.timer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.jaltario.smarthome2019.R;

public class RGBSelectColor extends Activity implements ColorPicker.OnColorChangedListener {
    int type;
    ColorPicker picker;
    SVBar svBar;
    OpacityBar opacityBar;
    SaturationBar saturationBar;
    ValueBar valueBar;
    TextView txtBrightnessTitle;
    String brightness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgbselect_color);
        // Must run before the bars are attached below, since the view fields stay null until
        // initInfo assigns them.
        initInfo();
        Bundle bundle = getIntent().getBundleExtra("DATA");
        type = bundle.getInt("type");
        picker.addSVBar(svBar);
        picker.addSaturationBar(saturationBar);
        picker.addValueBar(valueBar);

        picker.getColor();
        picker.setOldCenterColor(picker.getColor());
        picker.setOnColorChangedListener(this);
        picker.setShowOldCenterColor(false);
        int color = 0;
        int brightnessValue=0;
        if (type==1){
             color = RGBTimer.vstrgbTimer.getNColorValueStart();
             brightnessValue = RGBTimer.vstrgbTimer.getBrightnessStart();
        }else {
             color = RGBTimer.vstrgbTimer.getNColorValueEnd();
             brightnessValue = RGBTimer.vstrgbTimer.getBrightnessEnd();
        }

        picker.setColor(color);
        txtBrightnessTitle.setText(brightness +" "+brightnessValue);
        // Stored brightness is a 0–100 percentage and the opacity bar uses 0–255, so it is scaled
        // by 2.55, e.g. 100 becomes 255.
        int opa = (int) (brightnessValue*2.55);
        opacityBar.setOpacity(opa);
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // Splits the packed ARGB int into channels, e.g. 0xFF3366CC gives red 51, green
                // 102 and blue 204, stored as "051", "102" and "204".
                int red = color >> 16 & 0xFF;
                int green = color >> 8 & 0xFF;
                int blue = color >> 0 & 0xFF;
                String r = "" + getValue(red);
                // Despite its name, b holds the padded green value and g the padded blue value,
                // and each is passed to the matching green or blue setter.
                String b = "" + getValue(green);
                String g = "" + getValue(blue);
                if (type==1) {
                    RGBTimer.vstrgbTimer.setNColorValueStart(color);
                    RGBTimer.vstrgbTimer.setRedStar(r);
                    RGBTimer.vstrgbTimer.setGreenStar(b);
                    RGBTimer.vstrgbTimer.setBlueStar(g);
                } else {
                    RGBTimer.vstrgbTimer.setNColorValueEnd(color);
                    RGBTimer.vstrgbTimer.setRedEnd(r);
                    RGBTimer.vstrgbTimer.setGreenEnd(b);
                    RGBTimer.vstrgbTimer.setBlueEnd(g);
                }
            }
        });
        opacityBar.setOnOpacityChangedListener(new OpacityBar.OnOpacityChangedListener() {
            @Override
            public void onOpacityChanged(int opacity) {
                // Converts opacity back to a percentage and truncates it, e.g. 128 / 2.55 = 50.19
                // becomes 50.
                int value = (int) (opacity/2.55);

                if (type==1) {
                    RGBTimer.vstrgbTimer.setBrightnessStart(value);
                }
                else
                    RGBTimer.vstrgbTimer.setBrightnessEnd(value);
                // The label shows the truncated percentage, not the raw opacity.
                txtBrightnessTitle.setText(brightness +" "+value);

            }
        });
        valueBar.setOnValueChangedListener(new ValueBar.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {

            }
        });

        saturationBar.setOnSaturationChangedListener(new SaturationBar.OnSaturationChangedListener() {
            @Override
            public void onSaturationChanged(int saturation) {

            }
        });
    }

    /**
     * Binds the layout's views to the fields and caches the localised brightness label used as the
     * prefix of the brightness text.
     */
    public void initInfo() {
        picker = (ColorPicker) findViewById(R.id.RGBSelectColorpicker);
        svBar = (SVBar) findViewById(R.id.RGBSelectColorsvbar);
        opacityBar = (OpacityBar) findViewById(R.id.RGBSelectColoropacitybar);
        saturationBar = (SaturationBar) findViewById(R.id.RGBSelectColorsaturationbar);
        valueBar = (ValueBar) findViewById(R.id.RGBSelectColorvaluebar);
        txtBrightnessTitle = (TextView) findViewById(R.id.RGBSelectColorTitle);
        brightness =""+getString(R.string.brightness);
    }

    @Override
    public void onColorChanged(int color) {

    }

    /**
     * Left-pads a channel value with zeros to three digits, e.g. 7 becomes "007", 42 becomes "042"
     * and 200 stays "200".
     */
    public static String getValue(int value) {
        if (value < 10) {
            return "00" + value;
        } else {
            if (value < 100) {
                return "0" + value;
            }
        }
        return "" + value;
    }
}
