/*
 * Lets the user send infrared air-conditioner commands to a device through MyService. The
 * power-on, power-off and swing buttons each send one fixed code index. The send button combines
 * the fan radio, the swing radio and the temperature picker into one bit mask, and getCode turns
 * that mask into a code index. changeCode moves every index into a bank of 62 codes chosen by the
 * last letter of deviceId, and the message sent is the header, then the code, then the address.
 * onCreate must run initInfo before it touches the picker, and isControl records whether anything
 * was sent so that onDestroy can log it.
 */
package com.jaltario.setting.node.ir;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaltario.controller.LogfileController;
import com.jaltario.database.VSTSensorDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

public class AirConditionerControl2 extends AppCompatActivity {

    /**
     * The 19-character binary strings are flags, each with exactly one bit set, and they are
     * parsed with radix 2 and OR-ed together. Fan auto is bit 18 (262144) and fan strong is bit 17
     * (131072). Swing auto is bit 16 (65536) and swing fan is bit 15 (32768). TEMP_18 through
     * TEMP_32 run from bit 14 down to bit 0.
     */
    final String FAN_MODE_AUTO              = "1000000000000000000";
    final String FAN_MODE_STRONG            = "0100000000000000000";

    final String SWING_MODE_AUTO            = "0010000000000000000";
    final String SWING_MODE_FAN             = "0001000000000000000";

    final String TEMP_18                    = "0000100000000000000";
    final String TEMP_19                    = "0000010000000000000";
    final String TEMP_20                    = "0000001000000000000";

    final String TEMP_21                    = "0000000100000000000";
    final String TEMP_22                    = "0000000010000000000";
    final String TEMP_23                    = "0000000001000000000";
    final String TEMP_24                    = "0000000000100000000";
    final String TEMP_25                    = "0000000000010000000";

    final String TEMP_26                    = "0000000000001000000";
    final String TEMP_27                    = "0000000000000100000";

    final String TEMP_28                    = "0000000000000010000";
    final String TEMP_29                    = "0000000000000001000";
    final String TEMP_30                    = "0000000000000000100";
    final String TEMP_31                    = "0000000000000000010";
    final String TEMP_32                    = "0000000000000000001";


    /**
     * Code indices are kept as three-digit zero-padded strings, because changeCode parses them
     * back to int and getStringCode pads them again.
     */
    final String CODE_0                             = "000";
    final String CODE_1                             = "001";
    final String CODE_2                             = "002";
    final String CODE_3                             = "003";
    final String CODE_4                             = "004";
    final String CODE_5                             = "005";
    final String CODE_6                             = "006";
    final String CODE_7                             = "007";
    final String CODE_8                             = "008";
    final String CODE_9                             = "009";
    final String CODE_10                            = "010";
    final String CODE_11                            = "011";
    final String CODE_12                            = "012";
    final String CODE_13                            = "013";
    final String CODE_14                            = "014";
    final String CODE_15                            = "015";
    final String CODE_16                            = "016";
    final String CODE_17                            = "017";
    final String CODE_18                            = "018";
    final String CODE_19                            = "019";

    final String CODE_20                            = "020";
    final String CODE_21                            = "021";
    final String CODE_22                            = "022";
    final String CODE_23                            = "023";
    final String CODE_24                            = "024";
    final String CODE_25                            = "025";
    final String CODE_26                            = "026";
    final String CODE_27                            = "027";
    final String CODE_28                            = "028";
    final String CODE_29                            = "029";

    final String CODE_30                            = "030";
    final String CODE_31                            = "031";
    final String CODE_32                            = "032";
    final String CODE_33                            = "033";
    final String CODE_34                            = "034";
    final String CODE_35                            = "035";
    final String CODE_36                            = "036";
    final String CODE_37                            = "037";
    final String CODE_38                            = "038";
    final String CODE_39                            = "039";

    final String CODE_40                            = "040";
    final String CODE_41                            = "041";
    final String CODE_42                            = "042";
    final String CODE_43                            = "043";
    final String CODE_44                            = "044";
    final String CODE_45                            = "045";
    final String CODE_46                            = "046";
    final String CODE_47                            = "047";
    final String CODE_48                            = "048";
    final String CODE_49                            = "049";

    final String CODE_50                            = "050";
    final String CODE_51                            = "051";
    final String CODE_52                            = "052";
    final String CODE_53                            = "053";
    final String CODE_54                            = "054";
    final String CODE_55                            = "055";
    final String CODE_56                            = "056";
    final String CODE_57                            = "057";
    final String CODE_58                            = "058";
    final String CODE_59                            = "059";

    final String CODE_60                            = "060";
    /**
     * The power-on index, 61, is the last one in a bank, so with MAX_CODE_LENGTH of 62 each bank
     * covers 000 to 061.
     */
    final String CODE_ON                            = "061";


    /**
     * This is the size of one code bank; changeCode adds it once or twice to select the second or
     * third bank.
     */
    final int MAX_CODE_LENGTH                       = 62;
    /**
     * These are the picker's bounds, and getTemperatureOfRoom also clamps to them; the default of
     * 20 is returned when the sensor lookup fails.
     */
    final int MAX_TEMPERATURE                       = 28;
    final int MIN_TEMPERATURE                       = 16;
    final int DEFAULT_TEMPERATURE                   = 20;

    String deviceId;
    ImageView btnAirControlOn;
    ImageView btnAirControlOff;
    ImageView btnAirControlOnDevice;
    NumberPicker numberpicker;

    RadioButton radioFanModeAuto;
    RadioButton radioFanModeStrong;
    Button airBtnSwing;
    RadioButton radioSwingModeAuto;
    RadioButton radioSwingModeFan;
    TextView ir_control_title_fan;
    TextView ir_control_title_swing;
    /**
     * The value-change listener updates this field, but getValueOfTemperature reads
     * numberpicker.getValue() directly.
     */
    int value = 20;
    /**
     * Set by sendMessage and checked in onDestroy, so a log entry is written only if at least one
     * command went out while the screen was open.
     */
    boolean isControl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_conditioner_control2);
        isControl = false;

        // initInfo has to run first, because it assigns numberpicker and the buttons that the
        // following lines and the click handlers use.
        initInfo();
        // The launching intent is expected to carry a "DATA" bundle with a "deviceId" string; its
        // last character selects the code bank in changeCode.
        Bundle bundle = getIntent().getBundleExtra("DATA");
        deviceId = bundle.getString("deviceId");
        numberpicker.setMinValue(MIN_TEMPERATURE);
        numberpicker.setMaxValue(MAX_TEMPERATURE);
        numberpicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberpicker.setValue(value);
        numberpicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                value = i1;
            }
        });
    }
    public void initInfo() {

        radioFanModeAuto = (RadioButton) findViewById(R.id.radio_fan_mode_auto);
        radioFanModeStrong = (RadioButton) findViewById(R.id.radio_fan_mode_strong);
        radioSwingModeAuto = (RadioButton) findViewById(R.id.radio_swing_mode_auto);
        radioSwingModeFan = (RadioButton) findViewById(R.id.radio_swing_mode_fan);
        ir_control_title_fan = (TextView) findViewById(R.id.ir_control_title_fan);
        ir_control_title_swing = (TextView) findViewById(R.id.ir_control_title_swing);
        numberpicker = (NumberPicker) findViewById(R.id.tempNumberPicker);

        btnAirControlOn = (ImageView) findViewById(R.id.btnAirControlOn);
        btnAirControlOff = (ImageView) findViewById(R.id.btnAirControlOff);
        btnAirControlOnDevice = (ImageView) findViewById(R.id.btnAirControlOnDevice);
        airBtnSwing = (Button) findViewById(R.id.airBtnSwing);
        // send control code >> iR device
        btnAirControlOn();
        btnAirControlOff();
        btnSwingControl();
        btnAirControlSend();
    }
    /**
     * Takes the first temperature-type sensor row for the room and clamps its value to 16–28. For
     * example, 35 becomes 28 and 10 becomes 16. Any exception, including an empty result list
     * whose get(0) throws, gives 20 instead.
     */
    public int getTemperatureOfRoom(String roomId){
        int value;
        try{
            value = MyApplication.daoSession.getVSTSensorDao()
                    .queryBuilder()
                    .where(VSTSensorDao.Properties.RoomId.eq(roomId),VSTSensorDao.Properties.Type.eq(ValuesConfigure.SENSOR_TEMPERATURE_TYPE))
                    .list().get(0).getSensorValue();
        }catch (Exception e){
            return DEFAULT_TEMPERATURE;
        }
        if(value < MIN_TEMPERATURE){
            value = MIN_TEMPERATURE;
        }else if( value > MAX_TEMPERATURE){
            value = MAX_TEMPERATURE;
        }
        return value;
    }
    public void btnSwingControl() {
        airBtnSwing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The swing button always sends fixed index 60 and ignores the radio buttons and
                // the picker. With a "y" device it becomes 060 + 62 = "122".
                final String schedule_key = CODE_60;
                final String code = changeCode(schedule_key);
                final String deviceAddress = getDeviceAddress();
                final String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + code + deviceAddress;
                sendMessage(message, deviceAddress);
            }
        });
    }
    /**
     * The bits from each group are OR-ed together. Example: fan auto (262144), swing auto (65536)
     * and picker 20, which is TEMP_22 at bit 10 (1024), give 328704. getCode maps that to "050",
     * and a "y" device then sends "112".
     */
    public void sendControlMessageToDevice() {
        try {

            // >> mode fan
            int keyDefault = radioFanModeAuto.isChecked() ? Integer.parseInt(FAN_MODE_AUTO, 2) : Integer.parseInt(FAN_MODE_STRONG, 2);

            // >> swing mode
            keyDefault  |= radioSwingModeAuto.isChecked() ? Integer.parseInt(SWING_MODE_AUTO, 2): Integer.parseInt(SWING_MODE_FAN, 2);

            // >> temp
            keyDefault  |= Integer.parseInt(getValueOfTemperature(), 2);

            String keyControlCode = getCode(keyDefault);
            final String code = changeCode(keyControlCode);
            final String deviceAddress = getDeviceAddress();
            final String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + code + deviceAddress;
            sendMessage(message,deviceAddress);

        } catch (Exception ex) {
        }
    }

    /**
     * An id longer than 12 characters loses its final character, the bank letter. A 13-character
     * id therefore becomes a 12-character address; a 12-character or shorter id is used unchanged.
     */
    public String getDeviceAddress(){
        int length = deviceId.length();
        if (length > 12) return deviceId.substring(0, length - 1);
        return deviceId;
    }
    /**
     * The bank is chosen by the last character of deviceId. An "x" ending, or any ending other
     * than "y" or "z", keeps the index. A "y" ending adds 62 and a "z" ending adds 124. Example:
     * "061" on a "z" device gives 61 + 124 = 185, returned as "185".
     */
    public String changeCode(String code) {
        if (deviceId.endsWith("x")) {
            return code;
        } else if (deviceId.endsWith("y")) {
            int sCode = Integer.parseInt(code);
            return getStringCode(sCode + MAX_CODE_LENGTH);
        } else if (deviceId.endsWith("z")) {
            int sCode = Integer.parseInt(code);
            return getStringCode(sCode + MAX_CODE_LENGTH + MAX_CODE_LENGTH);
        }
        return code;
    }

    /**
     * Left-pads to three digits: 5 becomes "005", 45 becomes "045" and 112 becomes "112". Values
     * of 1000 or more come out with four digits.
     */
    public String getStringCode(int code) {
        if (code < 10) {
            return "00" + code;
        } else if (code < 100) {
            return "0" + code;
        } else {
            return "" + code;
        }
    }

    public String getValueOfTemperature(){
        // Each picker value maps to the flag two names higher, so picker 16 gives TEMP_18 (bit 14)
        // and picker 28 gives TEMP_30 (bit 2). Any value without a case falls back to TEMP_20.
        switch (numberpicker.getValue()){
            case 16: return TEMP_18;
            case 17: return TEMP_19;
            case 18: return TEMP_20;
            case 19: return TEMP_21;
            case 20: return TEMP_22;
            case 21: return TEMP_23;
            case 22: return TEMP_24;
            case 23: return TEMP_25;
            case 24: return TEMP_26;
            case 25: return TEMP_27;
            case 26: return TEMP_28;
            case 27: return TEMP_29;
            case 28: return TEMP_30;
            case 29: return TEMP_31;
            case 30: return TEMP_32;
            default: return TEMP_20;
        }
    }
    public void btnAirControlSend() {
        btnAirControlOnDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendControlMessageToDevice();
            }
        });
    }
    public void btnAirControlOn(){
        btnAirControlOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String schedule_key = CODE_ON;
                final String code = changeCode(schedule_key);
                final String deviceAddress = getDeviceAddress();
                final String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + code + deviceAddress;
                sendMessage(message, deviceAddress);
            }
        });
    }
    public void btnAirControlOff(){
        btnAirControlOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Power-off sends index 0 shifted into the device's bank, for example "062" for a
                // "y" device. This is the same index getCode returns for an unmatched mask.
                final String schedule_key = CODE_0;
                final String code = changeCode(schedule_key);
                final String deviceAddress = getDeviceAddress();
                final String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + code + deviceAddress;
                sendMessage(message, deviceAddress);
            }
        });
    }
    /**
     * The message passed in has already been built with the full getDeviceAddress result; the
     * 12-character cut here changes only the address argument handed to MyService.
     */
    private void sendMessage(String message, String deviceAddress){
        isControl = true;
        if (deviceAddress.length() > 12) deviceAddress = deviceAddress.substring(0, 12);
        MyService.sendMessage(message, deviceAddress);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getDeviceAddress is computed again because the address is not stored. The constant 27 is
        // passed to the logger exactly as it stands.
        if(isControl){
            final String deviceSaving = getDeviceAddress();
            LogfileController.getInstance().getDeviceControlMessage(this,deviceSaving, 27);
        }
    }

    // Maps the combined fan, swing and temperature bit mask to an IR code index.
    public String getCode(int code) {
        // Every case is one fan bit plus one swing bit plus one temperature bit. Fan strong with
        // swing fan (163840) gives codes 1–15, fan strong with swing auto (196608) gives 16–30,
        // fan auto with swing fan (294912) gives 31–45, and fan auto with swing auto (327680)
        // gives 46–60. Within each group, a higher temperature bit gives a lower code. Example:
        // strong, fan and picker 16 give 163840 + 16384 = 180224, which maps to "001". Any other
        // mask returns "000".
        switch (code) {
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
