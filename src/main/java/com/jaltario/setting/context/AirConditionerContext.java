/*
 * Dialog-style screen for editing an air conditioner's saved scene. Temperature, fan mode and
 * swing mode arrive as one "@"-separated string, are shown on a NumberPicker and radio buttons,
 * and go back the same way when Back is pressed. On return, getControlMessageToDevice turns the
 * chosen fan, swing and temperature into one-bit values, ORs them and looks the sum up in getCode
 * to get a three-digit code. getData then copies the widget state back into the fields. The result
 * string is temperature@fan@swing@code, the same shape onCreate parses.
 */
package com.jaltario.setting.context;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import com.jaltario.smarthome2019.R;

public class AirConditionerContext extends AppCompatActivity {
    RadioButton radioFanModeAuto, radioFanModeStrong, radioSwingModeAuto, radioSwingModeFan;

    /**
     * Each mode pattern is a 19-character binary string with a single 1; parsed in base 2 they are
     * 262144 (fan auto), 131072 (fan strong), 65536 (swing auto) and 32768 (swing fan), so one fan
     * bit and one swing bit can be ORed without overlap.
     */
    final String FAN_MODE_AUTO = "1000000000000000000";
    final String FAN_MODE_STRONG = "0100000000000000000";
    final String SWING_MODE_AUTO = "0010000000000000000";
    final String SWING_MODE_FAN = "0001000000000000000";

    /**
     * Temperature patterns occupy the 15 lowest bits, below the mode bits: TEMP_18 is 16384 and
     * each following one halves, down to TEMP_32 at 1.
     */
    final String TEMP_18 = "0000100000000000000";
    final String TEMP_19 = "0000010000000000000";
    final String TEMP_20 = "0000001000000000000";
    final String TEMP_21 = "0000000100000000000";
    final String TEMP_22 = "0000000010000000000";
    final String TEMP_23 = "0000000001000000000";
    final String TEMP_24 = "0000000000100000000";
    final String TEMP_25 = "0000000000010000000";
    final String TEMP_26 = "0000000000001000000";
    final String TEMP_27 = "0000000000000100000";
    final String TEMP_28 = "0000000000000010000";
    final String TEMP_29 = "0000000000000001000";
    final String TEMP_30 = "0000000000000000100";
    final String TEMP_31 = "0000000000000000010";
    final String TEMP_32 = "0000000000000000001";

    /**
     * Three-digit, zero-padded codes returned by getCode; CODE_0 is its fallback.
     */
    final String CODE_0 = "000";
    final String CODE_1 = "001";
    final String CODE_2 = "002";
    final String CODE_3 = "003";
    final String CODE_4 = "004";
    final String CODE_5 = "005";
    final String CODE_6 = "006";
    final String CODE_7 = "007";
    final String CODE_8 = "008";
    final String CODE_9 = "009";
    final String CODE_10 = "010";
    final String CODE_11 = "011";
    final String CODE_12 = "012";
    final String CODE_13 = "013";
    final String CODE_14 = "014";
    final String CODE_15 = "015";
    final String CODE_16 = "016";
    final String CODE_17 = "017";
    final String CODE_18 = "018";
    final String CODE_19 = "019";
    final String CODE_20 = "020";
    final String CODE_21 = "021";
    final String CODE_22 = "022";
    final String CODE_23 = "023";
    final String CODE_24 = "024";
    final String CODE_25 = "025";
    final String CODE_26 = "026";
    final String CODE_27 = "027";
    final String CODE_28 = "028";
    final String CODE_29 = "029";
    final String CODE_30 = "030";
    final String CODE_31 = "031";
    final String CODE_32 = "032";
    final String CODE_33 = "033";
    final String CODE_34 = "034";
    final String CODE_35 = "035";
    final String CODE_36 = "036";
    final String CODE_37 = "037";
    final String CODE_38 = "038";
    final String CODE_39 = "039";
    final String CODE_40 = "040";
    final String CODE_41 = "041";
    final String CODE_42 = "042";
    final String CODE_43 = "043";
    final String CODE_44 = "044";
    final String CODE_45 = "045";
    final String CODE_46 = "046";
    final String CODE_47 = "047";
    final String CODE_48 = "048";
    final String CODE_49 = "049";
    final String CODE_50 = "050";
    final String CODE_51 = "051";
    final String CODE_52 = "052";

    final String CODE_53 = "053";
    final String CODE_54 = "054";
    final String CODE_55 = "055";
    final String CODE_56 = "056";
    final String CODE_57 = "057";
    final String CODE_58 = "058";
    final String CODE_59 = "059";
    final String CODE_60 = "060";


    RadioButton AirContextOn, AirContextOff;
    NumberPicker numberpicker;

    final int MAX_TEMPERATURE = 28, MIN_TEMPERATURE = 16, DEFAULT_TEMPERATURE = 25;
    int value = DEFAULT_TEMPERATURE;
    /**
     * fan and swing use 1 for auto and 2 for the other mode; onOff uses 1 for on, 0 for off and 2
     * for neither, and starts at 0.
     */
    int fan, swing, temperature, onOff;
    int numberTemperature, numberFanMode, numberSwingMode;

    String code;
    String deviceId,isActive,content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_conditioner_context);
        setFinishOnTouchOutside(false);
        initInfo();
        // The "content" extra must have at least four "@" fields with the first three integers;
        // otherwise the indexing or parseInt throws and the screen fails to open.
        content = getIntent().getBundleExtra("DATA").getString("content");
        String[] values = content.split("@");
        temperature = Integer.parseInt(values[0]);
        fan = Integer.parseInt(values[1]);
        swing = Integer.parseInt(values[2]);
        code = values[3];
        numberpicker.setMinValue(16);
        numberpicker.setMaxValue(28);
        // Blocking descendant focus keeps the picker's text field from taking keyboard input, so
        // the value changes only by scrolling.
        numberpicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberpicker.setValue(temperature);
        // loadData runs before any on/off state has been read, so onOff is still 0 and the Off
        // button starts checked.
        loadData();


        numberpicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Both fields are recomputed from the picker in onBackPressed, so this listener
                // only keeps them current in between.
                temperature = newVal;
                numberTemperature = newVal;
            }
        });


    }

    public void initInfo() {
        radioFanModeAuto = (RadioButton) findViewById(R.id.AirContext_radio_fan_mode_auto);
        radioFanModeStrong = (RadioButton) findViewById(R.id.AirContext_radio_fan_mode_strong);
        radioSwingModeAuto = (RadioButton) findViewById(R.id.AirContext_radio_swing_mode_auto);
        radioSwingModeFan = (RadioButton) findViewById(R.id.AirContext_radio_swing_mode_fan);
        numberpicker = (NumberPicker) findViewById(R.id.AirContext_tempNumberPicker);
        AirContextOn = (RadioButton) findViewById(R.id.AirContextOn);
        AirContextOff = (RadioButton) findViewById(R.id.AirContextOff);
    }

    /**
     * Builds code from the widgets by ORing one fan bit, one swing bit and one temperature bit and
     * looking up the sum. Example: fan auto (262144), swing auto (65536) and picker 25, which
     * gives TEMP_27 (32), sum to 327712, which getCode maps to "055". If anything throws, code
     * keeps its previous value.
     */
    public void getControlMessageToDevice() {
        try {
            if (radioFanModeAuto.isChecked()) {
                numberFanMode = Integer.parseInt(FAN_MODE_AUTO, 2);
            } else {
                numberFanMode = Integer.parseInt(FAN_MODE_STRONG, 2);
            }
            if (radioSwingModeAuto.isChecked()) {
                numberSwingMode = Integer.parseInt(SWING_MODE_AUTO, 2);
            } else {
                numberSwingMode = Integer.parseInt(SWING_MODE_FAN, 2);
            }
            numberTemperature = Integer.parseInt(getValueOfTemperature(), 2);

            int number = numberFanMode | numberSwingMode | numberTemperature;
            code = getCode(number);
        }catch (Exception e){

        }
    }

    // Picker values start at 16, mapped onto the bit patterns in order
    public String getValueOfTemperature() {
        // Any picker value outside the listed cases falls back to the TEMP_20 pattern.
        switch (numberpicker.getValue()) {
            case 16:
                return TEMP_18;
            case 17:
                return TEMP_19;
            case 18:
                return TEMP_20;
            case 19:
                return TEMP_21;
            case 20:
                return TEMP_22;
            case 21:
                return TEMP_23;
            case 22:
                return TEMP_24;
            case 23:
                return TEMP_25;
            case 24:
                return TEMP_26;
            case 25:
                return TEMP_27;
            case 26:
                return TEMP_28;
            case 27:
                return TEMP_29;
            case 28:
                return TEMP_30;
            case 29:
                return TEMP_31;
            case 30:
                return TEMP_32;
            default:
                return TEMP_20;
        }
    }

    @Override
    public void onBackPressed() {
        //Kết thúc Activity và trả về dữ liệu cho Activiy khác bằng Bundle

        getControlMessageToDevice();
        getData();

        String contextFromDevice=temperature+"@"+fan+"@"+swing+"@"+code;

        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("content",contextFromDevice);
        data.putExtra("DATA",bundle);
        // Result code 1 with the same "DATA" bundle and "content" key that onCreate reads, so the
        // caller can pass the string back in unchanged.
        setResult(1,data);
        finish();
    }
    /**
     * Copies widget state into the fields: fan and swing become 1 when the auto button is checked
     * and 2 otherwise; onOff is set here but is not part of the returned string.
     */
    public void getData(){
        temperature=numberpicker.getValue();
        fan=radioFanModeAuto.isChecked()?1:2;
        swing=radioSwingModeAuto.isChecked()?1:2;

        if(AirContextOn.isChecked()){
            onOff=1;
        }
        else if(AirContextOff.isChecked()){
            onOff=0;
        }
        else {
            onOff=2;
        }

    }
    /**
     * Pushes the fields to the widgets; a fan or swing value other than 1 or 2 leaves both of its
     * radio buttons unchecked, and getData would then read it as 2.
     */
    public void loadData(){
        numberpicker.setValue(temperature);
        radioFanModeAuto.setChecked(fan==1?true:false);
        radioFanModeStrong.setChecked(fan==2?true:false);
        radioSwingModeAuto.setChecked(swing==1?true:false);
        radioSwingModeFan.setChecked(swing==2?true:false);
        AirContextOn.setChecked(onOff==1?true:false);
        AirContextOff.setChecked(onOff==0?true:false);
    }

    /**
     * Maps the ORed bits to a code in four blocks of 15: fan strong with swing fan gives 1-15, fan
     * strong with swing auto 16-30, fan auto with swing fan 31-45, fan auto with swing auto 46-60.
     * Within a block the TEMP_18 bit gives the lowest code and TEMP_32 the highest; e.g. 163841 =
     * 131072 + 32768 + 1 gives "015". Any other value gives "000".
     */
    public String getCode(int value) {
        switch (value) {
            case 163841:
                return CODE_15;
            case 163842:
                return CODE_14;
            case 163844:
                return CODE_13;
            case 163848:
                return CODE_12;
            case 163856:
                return CODE_11;
            case 163872:
                return CODE_10;
            case 163904:
                return CODE_9;
            case 163968:
                return CODE_8;
            case 164096:
                return CODE_7;
            case 164352:
                return CODE_6;
            case 164864:
                return CODE_5;
            case 165888:
                return CODE_4;
            case 167936:
                return CODE_3;
            case 172032:
                return CODE_2;
            case 180224:
                return CODE_1;
            case 196609:
                return CODE_30;
            case 196610:
                return CODE_29;
            case 196612:
                return CODE_28;
            case 196616:
                return CODE_27;
            case 196624:
                return CODE_26;
            case 196640:
                return CODE_25;
            case 196672:
                return CODE_24;
            case 196736:
                return CODE_23;
            case 196864:
                return CODE_22;
            case 197120:
                return CODE_21;
            case 197632:
                return CODE_20;
            case 198656:
                return CODE_19;
            case 200704:
                return CODE_18;
            case 204800:
                return CODE_17;
            case 212992:
                return CODE_16;
            case 294913:
                return CODE_45;
            case 294914:
                return CODE_44;
            case 294916:
                return CODE_43;
            case 294920:
                return CODE_42;
            case 294928:
                return CODE_41;
            case 294944:
                return CODE_40;
            case 294976:
                return CODE_39;
            case 295040:
                return CODE_38;
            case 295168:
                return CODE_37;
            case 295424:
                return CODE_36;
            case 295936:
                return CODE_35;
            case 296960:
                return CODE_34;
            case 299008:
                return CODE_33;
            case 303104:
                return CODE_32;
            case 311296:
                return CODE_31;
            case 327681:
                return CODE_60;
            case 327682:
                return CODE_59;
            case 327684:
                return CODE_58;
            case 327688:
                return CODE_57;
            case 327696:
                return CODE_56;
            case 327712:
                return CODE_55;
            case 327744:
                return CODE_54;
            case 327808:
                return CODE_53;
            case 327936:
                return CODE_52;
            case 328192:
                return CODE_51;
            case 328704:
                return CODE_50;
            case 329728:
                return CODE_49;
            case 331776:
                return CODE_48;
            case 335872:
                return CODE_47;
            case 344064:
                return CODE_46;

            default:
                return CODE_0;
        }
    }
}
