/*
 * Edits one infrared air-conditioner device and sends it commands. onCreate binds the views, loads
 * the device named by "deviceId" in the intent's "DATA" bundle, and shows its name and room. The
 * name is written back in onDestroy, and a room picked in ChooseRoomSetingIR is written to both
 * the matching node and the device. The send button ORs one fan bit, one swing bit and one
 * temperature bit into a mask; getCode turns the mask into a three-digit code, changeCode shifts
 * it into the bank chosen by the id's last letter, and sendMessage hands header, code and address
 * to MyService. The on, off and swing buttons skip the mask and send fixed codes through the same
 * bank shift.
 */
package com.jaltario.setting.node.ir;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceDao;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTNodeDao;
import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTRoomDao;
import com.jaltario.database.VSTSensorDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.node.ChooseRoomSetingIR;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

public class AirconditionerConfigure2 extends AppCompatActivity {

    /**
     * Each constant is a 19-digit binary string with a single 1, parsed with radix 2:
     * FAN_MODE_AUTO is 2^18 = 262144, FAN_MODE_STRONG 131072, SWING_MODE_AUTO 65536,
     * SWING_MODE_FAN 32768, then TEMP_18 = 16384 down to TEMP_32 = 1. The bits never overlap, so
     * OR-ing one fan, one swing and one temperature value gives a distinct mask for each
     * combination.
     */
    final String FAN_MODE_AUTO       = "1000000000000000000";
    final String FAN_MODE_STRONG     = "0100000000000000000";
    final String SWING_MODE_AUTO     = "0010000000000000000";
    final String SWING_MODE_FAN     = "0001000000000000000";
    final String TEMP_18    =   "0000100000000000000";
    final String TEMP_19    =   "0000010000000000000";
    final String TEMP_20    =   "0000001000000000000";
    final String TEMP_21    =   "0000000100000000000";
    final String TEMP_22    =   "0000000010000000000";
    final String TEMP_23    =   "0000000001000000000";
    final String TEMP_24    =   "0000000000100000000";
    final String TEMP_25    =   "0000000000010000000";
    final String TEMP_26    =   "0000000000001000000";
    final String TEMP_27    =   "0000000000000100000";
    final String TEMP_28    =   "0000000000000010000";
    final String TEMP_29    =   "0000000000000001000";
    final String TEMP_30    =   "0000000000000000100";
    final String TEMP_31    =   "0000000000000000010";
    final String TEMP_32    =   "0000000000000000001";

    /**
     * Three-digit code strings in the base bank, where CODE_n is n zero-padded, and CODE_ON
     * follows CODE_60 as "061"; changeCode may shift any of them into a higher bank.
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
    final String CODE_ON = "061";

    /**
     * Codes per bank (000 to 061), used as the offset that changeCode adds once for a "y" id and
     * twice for a "z" id.
     */
    final int MAX_CODE_LENGTH = 62;
    EditText editAirDeviceName;
    Button btnAirControlSend;
    RadioButton radioFanModeAuto;
    RadioButton radioFanModeStrong;
    RadioButton radioSwingModeAuto;
    RadioButton radioSwingModeFan;
    Button btnAirControlOn_cf;
    Button btnAirControlOff_cf;
    Button airBtnSwing;
    String deviceId;
    NumberPicker numberpicker;
    int temperature;

    /**
     * Range and start value of the temperature picker, also used as the clamp bounds and fallback
     * in getTemperatureOfRoom.
     */
    final int MAX_TEMPERATURE = 28;
    final int MIN_TEMPERATURE = 16;
    final int DEFAULT_TEMPERATURE = 25;
    public static int SET_VALUE_OF_TEMP = 1;
    /**
     * Used as the request code when opening the room chooser, and compared against the result code
     * in onActivityResult.
     */
    public static int SET_ROOM_NAME = 2;
    VSTDevice device;
	/**
	 * Starts as the picker's initial value and is then kept in step by the picker's change
	 * listener.
	 */
	int value = DEFAULT_TEMPERATURE;
    TextView txtRoomName;
    ImageView airConfig_img_set_room_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airconditioner_configure2);
        // Touching outside the window does not finish this activity, so a stray tap cannot close
        // the editor.
        setFinishOnTouchOutside(false);
        // Views must be bound before the device name and room are written into them below.
        initInfo();
        Bundle bundle = getIntent().getBundleExtra("DATA");
        deviceId = bundle.getString("deviceId");
        // Needs a "DATA" bundle holding "deviceId" and at least one matching device row; an empty
        // result makes get(0) throw and onCreate fails. Only the first match is used.
        device = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(deviceId)).list().get(0);
        editAirDeviceName.setText(device.getName() + "");
        // If the room lookup fails, setCurrentRoomName swallows the error and the label keeps its
        // layout text.
        setCurrentRoomName(device.getRoomId());

		numberpicker.setMinValue(MIN_TEMPERATURE);
        numberpicker.setMaxValue(MAX_TEMPERATURE);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value changes only by scrolling within 16 to 28.
        numberpicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberpicker.setValue(value);
		numberpicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                value = i1;
            }
        });

    }


    /**
     * Each listener method reads a view field, so the findViewById calls have to come before them.
     */
    public void initInfo() {
        editAirDeviceName = findViewById(R.id.editAirDeviceName);
        btnAirControlSend = findViewById(R.id.btnAirControlSend);
        airBtnSwing = findViewById(R.id.airBtnSwing);
        btnAirControlOff_cf = findViewById(R.id.btnAirControlOff_cf);
        radioFanModeAuto    = findViewById(R.id.radio_fan_mode_auto_cf);
        radioFanModeStrong  = findViewById(R.id.radio_fan_mode_strong_cf);
        radioSwingModeAuto  = findViewById(R.id.radio_swing_mode_auto_cf);
        radioSwingModeFan   = findViewById(R.id.radio_swing_mode_fan_cf);
        numberpicker        = findViewById(R.id.tempNumberPicker_cf);
        txtRoomName = findViewById(R.id.airConfig_room_name);
        airConfig_img_set_room_name = findViewById(R.id.airConfig_img_set_room_name);
        btnAirControlOn_cf = findViewById(R.id.btnAirControlOn_cf);
        setRoomOnClick();
        btnAirControlOn();
        btnAirControlOff();
        btnSwingControl();
        btnAirControlSend();
    }

    public void setCurrentRoomName(String roomId) {
        try {
            // Takes the first room with this id; a null name still shows as the text "null"
            // because of the string concatenation.
            VSTRoom room = MyApplication.daoSession.getVSTRoomDao().queryBuilder().where(VSTRoomDao.Properties.RoomId.eq(roomId)).list().get(0);
            String roomName = room.getName();
            txtRoomName.setText(roomName + "");
        } catch (Exception e) {
        }
    }


    public void setRoomOnClick() {
        airConfig_img_set_room_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AirconditionerConfigure2.this, ChooseRoomSetingIR.class);
                // The chosen room comes back through onActivityResult.
                startActivityForResult(intent, SET_ROOM_NAME);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so the chooser has to finish with result code 2 and a
        // "DATA" bundle; a cancelled chooser returns a different code and is ignored.
        if (resultCode == SET_ROOM_NAME) {
            setRoomName(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The edited name is saved when the activity is destroyed, so no separate save step
        // exists.
        setDeviceName(editAirDeviceName.getText().toString());
    }

    public void setDeviceName(String deviceName) {
        try {
            // An empty field keeps the old name, and database errors are ignored.
            if (!deviceName.isEmpty()) {
                device.setName(deviceName);
                MyApplication.daoSession.getVSTDeviceDao().update(device);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Expects "roomName" and "roomId" in the "DATA" bundle, then updates the label, the node and
     * the device in that order.
     */
    private void setRoomName(Intent data) {
        Bundle bundle = data.getBundleExtra("DATA");
        String roomName = bundle.getString("roomName");
        String roomId = bundle.getString("roomId");
        txtRoomName.setText(roomName + "");
        updateNode(roomName, roomId);
        updateDevice(roomId);
    }

    public void updateNode(String roomName, String roomId) {
        try {
            // The node is matched by an Address equal to the full deviceId, including any trailing
            // bank letter; only the first match is changed.
            VSTNode node = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(VSTNodeDao.Properties.Address.eq(deviceId)).list().get(0);
            node.setRoomName(roomName);
            node.setRoomId(roomId);
            MyApplication.daoSession.getVSTNodeDao().update(node);
        } catch (Exception e) {
            // The error is caught here, so setRoomName still goes on to update the device.
            Toast.makeText(this, "Could not save the room for this node", Toast.LENGTH_SHORT).show();
        }
    }

    public void updateDevice(String roomId) {
        try {
            device.setRoomId(roomId);
            MyApplication.daoSession.getVSTDeviceDao().update(device);
        } catch (Exception e) {
        }
    }

    /**
     * Reads the first temperature sensor in the room and clamps it to the picker range: a reading
     * of 31 returns 28, a reading of 10 returns 16.
     */
    public int getTemperatureOfRoom(String roomId) {
        try {
            int temp = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.RoomId.eq(roomId), VSTSensorDao.Properties.Type.eq(ValuesConfigure.SENSOR_TEMPERATURE_TYPE)).list().get(0).getSensorValue();
            if (temp < MIN_TEMPERATURE) return MIN_TEMPERATURE;
            else if (temp > MAX_TEMPERATURE) return MAX_TEMPERATURE;
            else return temp;
        } catch (Exception e) {
            // Any failure, including a room with no temperature sensor where get(0) throws, yields
            // 25.
            return DEFAULT_TEMPERATURE;
        }

    }

    /**
     * Worked example: fan strong, swing fan and picker 16 give 131072 | 32768 | 16384 = 180224,
     * which getCode maps to "001"; fan auto, swing auto and picker 16 give 344064, which maps to
     * "046".
     */
    public void sendControlMessageToDevice() {
        String value = "";
        int code = 0;
        try{
            // Each radio pair contributes exactly one bit, because an unchecked auto button always
            // selects the other option.
            if(radioFanModeAuto.isChecked()) {
                code = code | Integer.parseInt(FAN_MODE_AUTO, 2);
            } else code = code | Integer.parseInt(FAN_MODE_STRONG, 2);

            if(radioSwingModeAuto.isChecked()) {
                code = code | Integer.parseInt(SWING_MODE_AUTO, 2);
            } else code = code | Integer.parseInt(SWING_MODE_FAN, 2);

            String temp = getValueOfTemperature();
            code = code | Integer.parseInt(temp, 2);
            // A mask that getCode does not list comes back as "000".
            value = getCode(code);

            value = changeCode(value);
            String deviceAddress = getDeviceAddress();
            // The message is the header, then the three-digit code, then the address without its
            // bank letter.
            String message = ValuesConfigure.HEADER_SEND_IR_LEARN + value + deviceAddress;
            sendMessage(message, deviceAddress);
        }catch (Exception e) {}
    }

    /**
     * Ids longer than 12 characters lose their last character, which is the bank letter read by
     * changeCode; a 13-character id gives a 12-character address, and shorter ids are used as they
     * are.
     */
    public String getDeviceAddress() {
        int length = deviceId.length();
        if (length > 12) {
            return deviceId.substring(0, length - 1);
        } else return deviceId;
    }

    // The last character of the device id selects the code bank: "y" and "z" shift the code by one or two banks.
    public String changeCode(String codeDefault) {
        if (deviceId.endsWith("x"))
            return codeDefault;
        else if (deviceId.endsWith("y")) {
            // "046" on a "y" id becomes 46 + 62 = 108, which returns "108"; on a "z" id it becomes
            // 170.
            int temp = Integer.parseInt(codeDefault) + MAX_CODE_LENGTH;
            return getStringCode(temp);
        } else if (deviceId.endsWith("z")) {
            int temp = Integer.parseInt(codeDefault) + MAX_CODE_LENGTH + MAX_CODE_LENGTH;
            return getStringCode(temp);
        } else {
            // Ids ending in "x" or any other letter keep the base-bank code.
            return codeDefault;
        }
    }

    /**
     * Pads to at least three digits: 5 gives "005", 46 gives "046", and 108 stays "108".
     */
    public String getStringCode(int codeInt) {
        String temp;
        if (codeInt < 10) {
            temp = "00" + codeInt;
        } else if (codeInt < 100) {
            temp = "0" + codeInt;
        } else temp = codeInt + "";
        return temp;
    }

    /**
     * Picker value v returns the constant named for v + 2: 16 gives TEMP_18 (16384) and 28 gives
     * TEMP_30 (4); any value not listed falls back to TEMP_25.
     */
    public String getValueOfTemperature() {
        int value = numberpicker.getValue();
        switch (value){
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
                return TEMP_25;
        }
    }

    /**
     * Sends the fixed code "060" in the device's bank, whatever the radio buttons and picker show.
     */
    public void btnSwingControl() {
        airBtnSwing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeDefault = CODE_60;
                String value = changeCode(codeDefault);
                String deviceAddress = getDeviceAddress();
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + value + deviceAddress;
                sendMessage(message, deviceAddress);
            }
        });
    }


    public void btnAirControlSend() {
        btnAirControlSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendControlMessageToDevice();
            }
        });
    }

    /**
     * Sends "061", the code just above the mask range, shifted into the device's bank.
     */
    public void btnAirControlOn() {
        btnAirControlOn_cf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeDefault = CODE_ON;
                String value = changeCode(codeDefault);
                String deviceAddress = getDeviceAddress();
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + value + deviceAddress;
                sendMessage(message, deviceAddress);
            }
        });
    }

    /**
     * Sends "000" in the device's bank, the same code getCode returns for an unlisted mask.
     */
    public void btnAirControlOff() {
        btnAirControlOff_cf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeDefault = CODE_0;
                String value = changeCode(codeDefault);
                String deviceAddress = getDeviceAddress();
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + value + deviceAddress;
                sendMessage(message, deviceAddress);
            }
        });
    }


    /**
     * Only the routing address given to MyService is cut to 12 characters; the message text keeps
     * the address from getDeviceAddress.
     */
    private void sendMessage(String message, String deviceAddress) {
        if (deviceAddress.length() > 12) {
            deviceAddress = deviceAddress.substring(0, 12);
        }
		MyService.sendMessage(message, deviceAddress);
    }

    // Maps the combined fan/swing/temperature bit mask to the learned IR code.
    public String getCode(int code) {
        String value = CODE_0;
        switch (code){
        // Strong fan with swing fan: 163840 + 1 (TEMP_32) = 163841 gives "015", and 163840 + 16384
        // (TEMP_18) = 180224 gives "001".
        case 163841:        value = CODE_15;        break;
        case 163842:        value = CODE_14;        break;
        case 163844:        value = CODE_13;        break;
        case 163848:        value = CODE_12;        break;
        case 163856:        value = CODE_11;        break;
        case 163872:        value = CODE_10;        break;
        case 163904:        value = CODE_9;        break;
        case 163968:        value = CODE_8;        break;
        case 164096:        value = CODE_7;        break;
        case 164352:        value = CODE_6;        break;
        case 164864:        value = CODE_5;        break;
        case 165888:        value = CODE_4;        break;
        case 167936:        value = CODE_3;        break;
        case 172032:        value = CODE_2;        break;
        case 180224:        value = CODE_1;        break;
        // Strong fan with swing auto, base 196608.
        case 196609:        value = CODE_30;        break;
        case 196610:        value = CODE_29;        break;
        case 196612:        value = CODE_28;        break;
        case 196616:        value = CODE_27;        break;
        case 196624:        value = CODE_26;        break;
        case 196640:        value = CODE_25;        break;
        case 196672:        value = CODE_24;        break;
        case 196736:        value = CODE_23;        break;
        case 196864:        value = CODE_22;        break;
        case 197120:        value = CODE_21;        break;
        case 197632:        value = CODE_20;        break;
        case 198656:        value = CODE_19;        break;
        case 200704:        value = CODE_18;        break;
        case 204800:        value = CODE_17;        break;
        case 212992:        value = CODE_16;        break;
        // Auto fan with swing fan, base 294912.
        case 294913:        value = CODE_45;        break;
        case 294914:        value = CODE_44;        break;
        case 294916:        value = CODE_43;        break;
        case 294920:        value = CODE_42;        break;
        case 294928:        value = CODE_41;        break;
        case 294944:        value = CODE_40;        break;
        case 294976:        value = CODE_39;        break;
        case 295040:        value = CODE_38;        break;
        case 295168:        value = CODE_37;        break;
        case 295424:        value = CODE_36;        break;
        case 295936:        value = CODE_35;        break;
        case 296960:        value = CODE_34;        break;
        case 299008:        value = CODE_33;        break;
        case 303104:        value = CODE_32;        break;
        case 311296:        value = CODE_31;        break;
        // Auto fan with swing auto, base 327680; 327681 shares "060" with the swing button.
        case 327681:        value = CODE_60;        break;
        case 327682:        value = CODE_59;        break;
        case 327684:        value = CODE_58;        break;
        case 327688:        value = CODE_57;        break;
        case 327696:        value = CODE_56;        break;
        case 327712:        value = CODE_55;        break;
        case 327744:        value = CODE_54;        break;
        case 327808:        value = CODE_53;        break;
        case 327936:        value = CODE_52;        break;
        case 328192:        value = CODE_51;        break;
        case 328704:        value = CODE_50;        break;
        case 329728:        value = CODE_49;        break;
        case 331776:        value = CODE_48;        break;
        case 335872:        value = CODE_47;        break;
        case 344064:        value = CODE_46;        break;
    }
        return value;
    }
}
