/*
 * Edits one color step of an effect being built: its color, brightness, time unit and time value.
 * onCreate reads a position from the "DATA" bundle, takes that entry from RGBNewEffect's static
 * list, and loads its color, brightness, mode and time into the picker, opacity bar, radio buttons
 * and seek bar. Picker and opacity listeners write straight into that entry as the user drags,
 * while mode and time are written only by saveEffect, which runs from both the OK button and the
 * back key and keeps the screen open while the time is zero.
 */
package com.jaltario.colorpicker.coloreffect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.jaltario.colorpicker.object.EffectValue;
import com.jaltario.smarthome2019.R;

public class NewEffectOption extends Activity implements ColorPicker.OnColorChangedListener {
    ColorPicker picker ;
    SVBar svBar ;
    OpacityBar opacityBar ;
    SaturationBar saturationBar;
    ValueBar valueBar;
    int effectPosition;
    /**
     * The entry object held in RGBNewEffect.listEffect, not a copy, so color and brightness edits
     * reach the shared list as soon as the listeners fire.
     */
    EffectValue effectValue;
    RadioButton ra10ms,ra100ms,ra1s,ra10s;
    TextView txtTimeTitle,txtBrightness;
    String brightness,effect_time_eq_0;
   /**
    * Brightness kept as 0 to 100; multiplying by 2.55 gives the opacity bar value, 100 mapping to
    * 255.
    */
   int value;
    SeekBar seekBarTime;
    Button btnNewEffectOptionOk;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_effect_option);
        initInfo();
        Intent i = getIntent();
        Bundle bundle = i.getBundleExtra("DATA");
        effectPosition = bundle.getInt("position");
        // The position must be a valid index into RGBNewEffect.listEffect, which this screen reads
        // and writes directly.
        effectValue = RGBNewEffect.listEffect.get(effectPosition);
        picker.addSVBar(svBar);

        picker.addSaturationBar(saturationBar);
        picker.addValueBar(valueBar);
        picker.getColor();
        picker.setOldCenterColor(picker.getColor());
        picker.setOnColorChangedListener(this);
        picker.setShowOldCenterColor(false);
        // Restores the wheel from the stored packed color value; the red, green and blue strings
        // in the entry are not read here.
        picker.setColor(effectValue.getnColorValue());
        loadModeAndTime();
        txtBrightness.setText(brightness +" "+effectValue.getBrightness());
        value = effectValue.getBrightness();
        // Scales brightness to the opacity bar with truncation: 50 gives (int) 127.5 = 127, 100
        // gives 255.
        int vw = (int) (value*2.55);
        opacityBar.setOpacity(vw);
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                effectValue.setnColorValue(color);
                // Unpacks the ARGB int: bits 16 to 23 are red, 8 to 15 green, 0 to 7 blue; for
                // 0xFF3366CC that is 51, 102 and 204.
                int r =  (color >> 16) & 0xff;
                int g = (color >>  8) & 0xff;
                int b =  color & 0xff;
                // Each component is stored as a three-digit string, so 51 becomes "051"; rgbColor
                // becomes the nine-digit join, e.g. "051102204".
                String red = ""+getValue(r);
                String green = ""+getValue(g);
                String blue = ""+getValue(b);
                effectValue.setRed(red);
                effectValue.setGreen(green);
                effectValue.setBlue(blue);
                rgbColor = red+green+blue;
            }
        });
        opacityBar.setOnOpacityChangedListener(new OpacityBar.OnOpacityChangedListener() {
            @Override
            public void onOpacityChanged(int opacity) {
              // Converts back to 0 to 100 with truncation: opacity 255 gives 100, 127 gives 49.
              value = (int) (opacity/2.55);
                effectValue.setBrightness(value);
                txtBrightness.setText(brightness +" "+value);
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
        // Progress runs 0 to 255 and counts units of the selected mode: 10 ms, 100 ms, 1 s or 10
        // s.
        seekBarTime.setMax(255);
        seekBarTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, the label shows the time in the mode's unit and adds a seconds
                // or minutes breakdown once the time reaches a whole second.
                switch (getMode()){
                    case 0:
                        // Mode 0: progress 150 gives 1500 ms, s = 1, m = 0, so the label reads
                        // 1500 ms (1.5 s); progress below 100 shows milliseconds only.
                        int ms = progress*10;
                        int s = ms/1000;
                        if(s > 0){
                            int m = s/60;
                            int ls = s%60;
                            if(m > 0){
                                txtTimeTitle.setText("Time: "+ms+" ms ("+m+"m "+ ls+" s)");
                            }
                            else {
                            float f = (float) (ms/1000.0);
                            txtTimeTitle.setText("Time: "+ms+" ms ("+ f+" s)");

                            }
                            }else {
                            txtTimeTitle.setText("Time: "+ms+" ms");
                        }
                        break;
                    case 1 :
                        // Mode 1: progress 25 gives 2500 ms and the label 2500 ms (2.5 s);
                        // progress 5 gives 500 ms with no breakdown.
                        int ms100 = progress*100;
                        int s100 = ms100/1000;
                        if(s100 > 0){
                            int m = s100/60;
                            int ls = s100%60;
                            if(m > 0){
                                txtTimeTitle.setText("Time: "+ms100+" ms ("+m+"m "+ ls+" s)");
                            }
                            else {
                                float f = (float) (ms100/1000.0);
                                txtTimeTitle.setText("Time: "+ms100+" ms ("+ f+" s)");

                            }
                        }else {
                            txtTimeTitle.setText("Time: "+ms100+" ms");
                        }

                        break;
                    case 2:
                        // Mode 2: progress 125 is 125 s, split into 2 m and 5 s.
                        int s1 = progress;
                        int m = s1/60;
                        int ls1 = s1%60;
                        if(m > 0){
                            txtTimeTitle.setText("Time: "+progress+" s ("+m+"m "+ ls1+" s)");
                        }
                        else {
                            txtTimeTitle.setText("Time: "+progress+" s");

                        }
                        break;
                    case 3:
                        // Mode 3: progress 30 is 300 s, shown as 300 s (5m 0 s).
                        int s10 = progress*10;
                        int m10 = s10/60;
                        int ls10 = s10%60;
                        if(m10 > 0){
                            txtTimeTitle.setText("Time: "+s10+" s ("+m10+"m "+ ls10+" s)");
                        }
                        else {
                            txtTimeTitle.setText("Time: "+s10+" s");

                        }
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When the drag ends the label is rewritten without the breakdown, e.g. mode 3 at
                // progress 30 reads Time: 300 s.
                int mode = getMode();
                int time = seekBar.getProgress();
                switch (mode){
                    case 0:
                        txtTimeTitle.setText("Time: "+time*10+" ms");
                        break;
                    case 1:
                        txtTimeTitle.setText("Time: "+time*100+" ms");
                        break;
                    case 2:
                        txtTimeTitle.setText("Time: "+time+" s");
                        break;
                    case 3:
                        txtTimeTitle.setText("Time: "+time*10+" s");
                        break;
                }
            }
        });
        btnNewEffectOptionOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEffect();
            }
        });
    }

    /**
     * Nine-digit string of the three padded components, rebuilt on every color change.
     */
    String rgbColor ;
    public void initInfo(){
        btnNewEffectOptionOk = (Button)findViewById(R.id.btnNewEffectOptionOk);
        picker = (ColorPicker)findViewById(R.id.newEffectOption_picker) ;
        svBar = (SVBar)findViewById(R.id.newEffectOption_svbar) ;
        opacityBar = (OpacityBar)findViewById(R.id.newEffectOption_opacitybar) ;
        saturationBar = (SaturationBar)findViewById(R.id.newEffectOption_saturationbar) ;
        valueBar = (ValueBar)findViewById(R.id.newEffectOption_valuebar) ;
        ra10ms = (RadioButton)findViewById(R.id.newEffectOption10ms)  ;
        ra100ms = (RadioButton)findViewById(R.id.newEffectOption100ms)  ;
        ra1s = (RadioButton)findViewById(R.id.newEffectOption1s)  ;
        ra10s = (RadioButton)findViewById(R.id.newEffectOption10s)  ;
        txtTimeTitle = (TextView)findViewById(R.id.newEffectOptionTxtTimerTitle) ;
        txtBrightness = (TextView)findViewById(R.id.newEffectOption_titleBrightness) ;
        seekBarTime = (SeekBar)findViewById(R.id.newEffectOptionTimeValue);
        brightness = ""+getString(R.string.brightness);
        effect_time_eq_0 = ""+getString(R.string.effect_time_eq_0);
        setRa10sOnClick();
        setRa1sOnClick();
        setRa100msOnClick();
        setRa10msOnClick();
    }


    /**
     * Left-pads a component to three digits: 5 gives "005", 42 gives "042", 200 gives "200".
     */
    public  static String getValue(int r) {
        String rs;
        if(r<10){
            rs = "00"+r;
        }else {
            if(r<100){
                rs = "0"+r;
            }else{
                rs = ""+r;
            }
        }
        return rs;
    }

    @Override
    public void onColorChanged(int color) {

    }

    /**
     * Sets the seek bar from the stored time and checks the radio button for the stored mode; a
     * mode outside 0 to 3 leaves the buttons and label unchanged, and getMode then falls back to
     * 3.
     */
    public void loadModeAndTime(){
        int mode = effectValue.getMode();
        int time = effectValue.getTime();
        seekBarTime.setProgress(time);
        switch (mode){
            case 0:
                ra10ms.setChecked(true);
                txtTimeTitle.setText("Time: "+time*10+" ms");
                break;
            case 1:
                ra100ms.setChecked(true);
                txtTimeTitle.setText("Time: "+time*100+" ms");
                break;
            case 2:
                ra1s.setChecked(true);
                txtTimeTitle.setText("Time: "+time+" s");
                break;
            case 3:
                ra10s.setChecked(true);
                txtTimeTitle.setText("Time: "+time*10+" s");
                break;
        }
    }

    /**
     * Maps the checked radio button to the mode code used by the time formulas; with none of the
     * first three checked it returns 3.
     */
    public int getMode(){
        if(ra10ms.isChecked()){
            return 0;
        }
        else if(ra100ms.isChecked()){
            return 1;
        }
        else if(ra1s.isChecked()){
            return 2;
        }
        else {
            return 3;
        }
    }
    /**
     * A zero time is refused with a toast and the screen stays open; since onBackPressed also
     * comes here, back cannot leave while the seek bar is at 0.
     */
    public void saveEffect(){

        int time = seekBarTime.getProgress();
        if(time == 0){
            Toast.makeText(NewEffectOption.this,effect_time_eq_0,Toast.LENGTH_SHORT).show();
        }
        else {
            int mode = getMode();
            // Mode and time reach the entry only here; color and brightness were already written
            // by the listeners while the user dragged.
            effectValue.setTime(time);
            effectValue.setMode(mode);
            // Each call re-fetches the entry at effectPosition from the shared list and sets the
            // value taken from effectValue onto it.
            RGBNewEffect.listEffect.get(effectPosition).setRed(effectValue.getRed());
            RGBNewEffect.listEffect.get(effectPosition).setGreen(effectValue.getGreen());

            RGBNewEffect.listEffect.get(effectPosition).setBlue(effectValue.getBlue());
            RGBNewEffect.listEffect.get(effectPosition).setBrightness(effectValue.getBrightness());

            RGBNewEffect.listEffect.get(effectPosition).setTime(time);
            RGBNewEffect.listEffect.get(effectPosition).setMode(mode);
            RGBNewEffect.listEffect.get(effectPosition).setnColorValue(effectValue.getnColorValue());
            finish();
        }
    }

    public void setRa10msOnClick(){
        ra10ms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching unit keeps the seek bar position and rescales the label: progress 20
                // reads 200 ms here but 2000 ms under the 100 ms button.
                int time = seekBarTime.getProgress()*10;
                txtTimeTitle.setText(getString(R.string.time)+": "+time+" ms");
            }
        });
    }

    public void setRa100msOnClick(){
        ra100ms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int time = seekBarTime.getProgress()*100;
                txtTimeTitle.setText(getString(R.string.time)+": "+time+" ms");
            }
        });
    }

    public void setRa1sOnClick(){
        ra1s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int time = seekBarTime.getProgress();
                txtTimeTitle.setText(getString(R.string.time)+": "+time+" s");
            }
        });
    }

    public void setRa10sOnClick(){
        ra10s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int time = seekBarTime.getProgress()*10;
                txtTimeTitle.setText(getString(R.string.time)+": "+time+" s");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        saveEffect();
    }
}
