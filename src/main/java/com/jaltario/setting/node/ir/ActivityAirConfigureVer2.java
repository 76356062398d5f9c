/*
 * Drives a screen of air-conditioner function buttons for one node and edits that device's name
 * and room. onCreate reads roomId and nodeAddress from the "DATA" bundle, fetches the device by
 * node address and then wires the views. Each of the 32 buttons stores its number in the shared
 * field code, repaints the grid through loadUI (resetUI, then one highlight) and sends a message
 * built from code, index and nodeAddress. A room picked in ChooseRoomSetingIR returns through
 * onActivityResult and is written to both the node and the device rows. The typed name is saved
 * only when the activity is destroyed.
 */
package com.jaltario.setting.node.ir;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltario.controller.DeviceController;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceDao;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTNodeDao;
import com.jaltario.database.VSTRoomDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.node.ChooseRoomSetingIR;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

public class ActivityAirConfigureVer2 extends AppCompatActivity {
    TextView txtRoomName;
    ImageView airConfig_img_set_room_name;
    EditText editAirDeviceName;
    /**
     * Appended after the two-digit code in every outgoing message. Nothing shown here changes it,
     * so every message carries 1 in that position.
     */
    int index = 1;
    FrameLayout btnConfigOn, btnConfigOff, btnConfigModeAuto, btnConfigModeSnow, btnConfigModeHumidity, btnConfigModeSun,
            btnConfigModeFan, btnConfigFanModeAuto, btnConfigFanMode1,
            btnConfigFanMode2, btnConfigFanMode3, btnConfigFanMode4, btnConfigFanMode5,
            btnConfigSwingModeAuto, btnConfigSwingMode1, btnConfigSwingMode2, btnConfigSwingMode3,
            btnConfigTemp16, btnConfigTemp17, btnConfigTemp18, btnConfigTemp19, btnConfigTemp20,
            btnConfigTemp21, btnConfigTemp22, btnConfigTemp23, btnConfigTemp24, btnConfigTemp25,
            btnConfigTemp26, btnConfigTemp27, btnConfigTemp28, btnConfigTemp29, btnConfigTemp30;
    VSTDevice device;
    /**
     * Number of the button last pressed, shared by the click listeners, loadUI and
     * sendConfigMessage. The meaningful range is 0 to 31; any other value, such as the starting
     * 100, highlights nothing.
     */
    int code;
    /**
     * Serves three purposes: the id used to fetch the device, the filter for the node row in
     * updateNode, and both the tail and the target of each sent message.
     */
    String nodeAddress;
    String roomId;
    /**
     * Passed as the request code when the room chooser starts. onActivityResult compares it with
     * the result code, so the chooser must finish with result code 2 for its choice to be applied.
     */
    public static int SET_ROOM_NAME = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because findViewById can only find views after the
        // content view exists.
        setContentView(R.layout.activity_air_configure_ver2);
        getSupportActionBar().hide();
        initUI();
        Bundle bundle = getIntent().getBundleExtra("DATA");
        // Concatenating with "" turns a missing key into the text "null" rather than a null
        // reference, so later queries and messages receive that text.
        roomId = "" + bundle.getString("roomId");
        nodeAddress = "" + bundle.getString("nodeAddress");
        device = DeviceController.getInstance().getDeviceById(nodeAddress);
        // The type is changed only on the in-memory object. It reaches the database only when
        // updateAirConditioner or updateDevice stores the device later.
        device.setType(16);
        editAirDeviceName.setText("" + device.getName());
        // 100 matches no case in loadUI, so the first paint shows every button unpressed until the
        // user taps one.
        code = 100;
        // The order matters. loadUI needs the views from initUI and the code set just above, and
        // the listeners attached next rely on the same fields.
        loadUI();
        onClickListener();
        setRoomOnClick();
        setCurrentRoomName(roomId);
    }

    /**
     * Looks up the room by id and shows the name of the first match. An empty result makes get(0)
     * throw, and the catch swallows it, so the label keeps its layout text.
     */
    public void setCurrentRoomName(String roomId) {
        try {
            String roomName = MyApplication.daoSession.getVSTRoomDao().queryBuilder().where(VSTRoomDao.Properties.RoomId.eq(roomId)).list().get(0).getName();
            txtRoomName.setText("" + roomName);
        } catch (Exception ex) {
        }
    }

    /**
     * Opens the room chooser. The choice is not read here; it arrives later in onActivityResult.
     */
    public void setRoomOnClick() {
        airConfig_img_set_room_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityAirConfigureVer2.this, ChooseRoomSetingIR.class);
                startActivityForResult(intent, SET_ROOM_NAME);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode. With the constant 2, the standard RESULT_OK
        // (-1) and RESULT_CANCELED (0) both fall through and nothing changes.
        if (resultCode == SET_ROOM_NAME) {
            setRoomName(data);
        }
    }

    @Override
    protected void onDestroy() {
        // The name field is read after super.onDestroy. An edited name is stored only on this
        // path, so nothing is saved while the screen is still open.
        super.onDestroy();
        String name = editAirDeviceName.getText().toString();
        setDeviceName(name);
    }

    /**
     * An empty name is skipped and the stored name is kept. Any exception is swallowed, so a
     * failed save leaves no trace.
     */
    public void setDeviceName(String name) {
        try {
            if (!name.isEmpty()) {
                device.setName(name);
                updateAirConditioner(device);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Looks up DeviceId first to choose between update and insert. A device not yet in the table
     * is created, and one already there is overwritten. Errors are discarded.
     */
    public void updateAirConditioner(VSTDevice device) {
        try {
            if (MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(device.getDeviceId())).list().size() > 0) {
                MyApplication.daoSession.getVSTDeviceDao().update(device);
            } else {
                MyApplication.daoSession.getVSTDeviceDao().insert(device);
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Expects the chooser's result intent to carry a "DATA" bundle with roomName and roomId. The
     * label is updated before either database write, so it shows the new room even if the writes
     * fail.
     */
    private void setRoomName(Intent data) {
        Bundle bundle = data.getBundleExtra("DATA");
        String roomName = bundle.getString("roomName");
        String roomId = bundle.getString("roomId");
        txtRoomName.setText("" + roomName);
        updateNode(roomName, roomId);
        updateDevice(roomId);
    }

    public void updateNode(String roomName, String roomId) {
        try {
            // Only the first node with this address is changed. If none exists, get(0) throws,
            // nothing is stored and a notice is shown.
            VSTNode node = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(VSTNodeDao.Properties.Address.eq(nodeAddress)).list().get(0);
            node.setRoomName(roomName);
            node.setRoomId(roomId);
            MyApplication.daoSession.getVSTNodeDao().update(node);
        } catch (Exception ex) {
            Toast.makeText(this, "Could not save the room for this node", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike updateAirConditioner, this path only updates and never inserts, and it swallows any
     * failure. It also saves the in-memory type and name that the device holds at that moment.
     */
    public void updateDevice(String roomId) {
        try {
            device.setRoomId(roomId);
            MyApplication.daoSession.getVSTDeviceDao().update(device);
        } catch (Exception ex) {

        }
    }

    /**
     * Binds 3 info views and 32 button frames. Every later method reads these fields, so this must
     * run before loadUI, onClickListener or setRoomOnClick.
     */
    public void initUI() {
        txtRoomName = (TextView) findViewById(R.id.airConfig_room_name);
        airConfig_img_set_room_name = (ImageView) findViewById(R.id.airConfig_img_set_room_name);
        editAirDeviceName = (EditText) findViewById(R.id.editAirDeviceName);
        btnConfigOn = (FrameLayout) findViewById(R.id.btnConfigOn);
        btnConfigOff = (FrameLayout) findViewById(R.id.btnConfigOff);
        btnConfigModeAuto = (FrameLayout) findViewById(R.id.btnConfigModeAuto);
        btnConfigModeSnow = (FrameLayout) findViewById(R.id.btnConfigModeSnow);
        btnConfigModeHumidity = (FrameLayout) findViewById(R.id.btnConfigModeHumidity);
        btnConfigModeSun = (FrameLayout) findViewById(R.id.btnConfigModeSun);
        btnConfigModeFan = (FrameLayout) findViewById(R.id.btnConfigModeFan);
        btnConfigFanModeAuto = (FrameLayout) findViewById(R.id.btnConfigFanModeAuto);
        btnConfigFanMode1 = (FrameLayout) findViewById(R.id.btnConfigFanMode1);
        btnConfigFanMode2 = (FrameLayout) findViewById(R.id.btnConfigFanMode2);
        btnConfigFanMode3 = (FrameLayout) findViewById(R.id.btnConfigFanMode3);
        btnConfigFanMode4 = (FrameLayout) findViewById(R.id.btnConfigFanMode4);
        btnConfigFanMode5 = (FrameLayout) findViewById(R.id.btnConfigFanMode5);
        btnConfigSwingModeAuto = (FrameLayout) findViewById(R.id.btnConfigSwingModeAuto);
        btnConfigSwingMode1 = (FrameLayout) findViewById(R.id.btnConfigSwingMode1);
        btnConfigSwingMode2 = (FrameLayout) findViewById(R.id.btnConfigSwingMode2);
        btnConfigSwingMode3 = (FrameLayout) findViewById(R.id.btnConfigSwingMode3);
        btnConfigTemp16 = (FrameLayout) findViewById(R.id.btnConfigTemp16);
        btnConfigTemp17 = (FrameLayout) findViewById(R.id.btnConfigTemp17);
        btnConfigTemp18 = (FrameLayout) findViewById(R.id.btnConfigTemp18);
        btnConfigTemp19 = (FrameLayout) findViewById(R.id.btnConfigTemp19);
        btnConfigTemp20 = (FrameLayout) findViewById(R.id.btnConfigTemp20);
        btnConfigTemp21 = (FrameLayout) findViewById(R.id.btnConfigTemp21);
        btnConfigTemp22 = (FrameLayout) findViewById(R.id.btnConfigTemp22);
        btnConfigTemp23 = (FrameLayout) findViewById(R.id.btnConfigTemp23);
        btnConfigTemp24 = (FrameLayout) findViewById(R.id.btnConfigTemp24);
        btnConfigTemp25 = (FrameLayout) findViewById(R.id.btnConfigTemp25);
        btnConfigTemp26 = (FrameLayout) findViewById(R.id.btnConfigTemp26);
        btnConfigTemp27 = (FrameLayout) findViewById(R.id.btnConfigTemp27);
        btnConfigTemp28 = (FrameLayout) findViewById(R.id.btnConfigTemp28);
        btnConfigTemp29 = (FrameLayout) findViewById(R.id.btnConfigTemp29);
        btnConfigTemp30 = (FrameLayout) findViewById(R.id.btnConfigTemp30);
    }

    /**
     * The parameter hides the field of the same name, and callers pass the field itself. Codes
     * below 10 get a leading zero so the code part is always two characters: code 7 becomes "07"
     * and code 21 stays "21". Code 3 with index 1 therefore sends header + "03" + "1" +
     * nodeAddress, addressed to nodeAddress.
     */
    public void sendConfigMessage(final int code) {
        String codeStr = "" + code;
        if (code < 10) {
            codeStr = "0" + code;
        }

        MyService.sendMessage(ValuesConfigure.HEADER_SEND_IR_LEARN_V2 + codeStr + index + nodeAddress, nodeAddress);
    }

    /**
     * Puts all 32 buttons back in their unpressed look. The 17 power, mode, fan and swing frames
     * use the air button drawable and the 15 temperature tiles use the temperature drawable.
     * loadUI depends on this so that only one button ever looks pressed.
     */
    public void resetUI() {
        btnConfigOn.setBackgroundResource(R.drawable.custom_btn_smart_air);
        btnConfigOff.setBackgroundResource(R.drawable.custom_btn_smart_air);
        btnConfigModeAuto.setBackgroundResource(R.drawable.custom_btn_smart_air);
        btnConfigModeSnow.setBackgroundResource(R.drawable.custom_btn_smart_air);
        btnConfigModeHumidity.setBackgroundResource(R.drawable.custom_btn_smart_air);
        btnConfigModeSun.setBackgroundResource(R.drawable.custom_btn_smart_air);
        btnConfigModeFan.setBackgroundResource(R.drawable.custom_btn_smart_air);
        btnConfigFanModeAuto.setBackgroundResource(R.drawable.custom_btn_smart_air);
        btnConfigFanMode1.setBackgroundResource(R.drawable.custom_btn_smart_air);
        btnConfigFanMode2.setBackgroundResource(R.drawable.custom_btn_smart_air);
        btnConfigFanMode3.setBackgroundResource(R.drawable.custom_btn_smart_air);
        btnConfigFanMode4.setBackgroundResource(R.drawable.custom_btn_smart_air);
        btnConfigFanMode5.setBackgroundResource(R.drawable.custom_btn_smart_air);
        btnConfigSwingModeAuto.setBackgroundResource(R.drawable.custom_btn_smart_air);
        btnConfigSwingMode1.setBackgroundResource(R.drawable.custom_btn_smart_air);
        btnConfigSwingMode2.setBackgroundResource(R.drawable.custom_btn_smart_air);
        btnConfigSwingMode3.setBackgroundResource(R.drawable.custom_btn_smart_air);
        btnConfigTemp16.setBackgroundResource(R.drawable.custom_view_temperature);
        btnConfigTemp17.setBackgroundResource(R.drawable.custom_view_temperature);
        btnConfigTemp18.setBackgroundResource(R.drawable.custom_view_temperature);
        btnConfigTemp19.setBackgroundResource(R.drawable.custom_view_temperature);
        btnConfigTemp20.setBackgroundResource(R.drawable.custom_view_temperature);
        btnConfigTemp21.setBackgroundResource(R.drawable.custom_view_temperature);
        btnConfigTemp22.setBackgroundResource(R.drawable.custom_view_temperature);
        btnConfigTemp23.setBackgroundResource(R.drawable.custom_view_temperature);
        btnConfigTemp24.setBackgroundResource(R.drawable.custom_view_temperature);
        btnConfigTemp25.setBackgroundResource(R.drawable.custom_view_temperature);
        btnConfigTemp26.setBackgroundResource(R.drawable.custom_view_temperature);
        btnConfigTemp27.setBackgroundResource(R.drawable.custom_view_temperature);
        btnConfigTemp28.setBackgroundResource(R.drawable.custom_view_temperature);
        btnConfigTemp29.setBackgroundResource(R.drawable.custom_view_temperature);
        btnConfigTemp30.setBackgroundResource(R.drawable.custom_view_temperature);
    }

    /**
     * Clears every highlight and then marks the single button for the current code. Codes 0–1 are
     * on and off, 2–6 are modes, 7–12 are fan settings, 13–16 are swing settings, and 17–31 are
     * temperature tiles. Each temperature tile's code is its number plus one: code 25 lights
     * btnConfigTemp24.
     */
    public void loadUI() {
        resetUI();
        switch (code) {
            case 0:
                btnConfigOn.setBackgroundResource(R.drawable.custom_btn_smart_air_pressed);
                break;
            case 1:
                btnConfigOff.setBackgroundResource(R.drawable.custom_btn_smart_air_pressed);
                break;
            case 2:
                btnConfigModeAuto.setBackgroundResource(R.drawable.custom_btn_smart_air_pressed);
                break;
            case 3:
                btnConfigModeSnow.setBackgroundResource(R.drawable.custom_btn_smart_air_pressed);
                break;
            case 4:
                btnConfigModeHumidity.setBackgroundResource(R.drawable.custom_btn_smart_air_pressed);
                break;
            case 5:
                btnConfigModeSun.setBackgroundResource(R.drawable.custom_btn_smart_air_pressed);
                break;
            case 6:
                btnConfigModeFan.setBackgroundResource(R.drawable.custom_btn_smart_air_pressed);
                break;
            case 7:
                btnConfigFanModeAuto.setBackgroundResource(R.drawable.custom_btn_smart_air_pressed);
                break;
            case 8:
                btnConfigFanMode1.setBackgroundResource(R.drawable.custom_btn_smart_air_pressed);
                break;
            case 9:
                btnConfigFanMode2.setBackgroundResource(R.drawable.custom_btn_smart_air_pressed);
                break;
            case 10:
                btnConfigFanMode3.setBackgroundResource(R.drawable.custom_btn_smart_air_pressed);
                break;
            case 11:
                btnConfigFanMode4.setBackgroundResource(R.drawable.custom_btn_smart_air_pressed);
                break;
            case 12:
                btnConfigFanMode5.setBackgroundResource(R.drawable.custom_btn_smart_air_pressed);
                break;
            case 13:
                btnConfigSwingModeAuto.setBackgroundResource(R.drawable.custom_btn_smart_air_pressed);
                break;
            case 14:
                btnConfigSwingMode1.setBackgroundResource(R.drawable.custom_btn_smart_air_pressed);
                break;
            case 15:
                btnConfigSwingMode2.setBackgroundResource(R.drawable.custom_btn_smart_air_pressed);
                break;
            case 16:
                btnConfigSwingMode3.setBackgroundResource(R.drawable.custom_btn_smart_air_pressed);
                break;
            // From here on, the code is one more than the temperature in the button's name, from
            // 17 for btnConfigTemp16 up to 31 for btnConfigTemp30.
            case 17:
                btnConfigTemp16.setBackgroundResource(R.drawable.custom_view_temperature_pressed);
                break;
            case 18:
                btnConfigTemp17.setBackgroundResource(R.drawable.custom_view_temperature_pressed);
                break;
            case 19:
                btnConfigTemp18.setBackgroundResource(R.drawable.custom_view_temperature_pressed);
                break;
            case 20:
                btnConfigTemp19.setBackgroundResource(R.drawable.custom_view_temperature_pressed);
                break;
            case 21:
                btnConfigTemp20.setBackgroundResource(R.drawable.custom_view_temperature_pressed);
                break;
            case 22:
                btnConfigTemp21.setBackgroundResource(R.drawable.custom_view_temperature_pressed);
                break;
            case 23:
                btnConfigTemp22.setBackgroundResource(R.drawable.custom_view_temperature_pressed);
                break;
            case 24:
                btnConfigTemp23.setBackgroundResource(R.drawable.custom_view_temperature_pressed);
                break;
            case 25:
                btnConfigTemp24.setBackgroundResource(R.drawable.custom_view_temperature_pressed);
                break;
            case 26:
                btnConfigTemp25.setBackgroundResource(R.drawable.custom_view_temperature_pressed);
                break;
            case 27:
                btnConfigTemp26.setBackgroundResource(R.drawable.custom_view_temperature_pressed);
                break;
            case 28:
                btnConfigTemp27.setBackgroundResource(R.drawable.custom_view_temperature_pressed);
                break;
            case 29:
                btnConfigTemp28.setBackgroundResource(R.drawable.custom_view_temperature_pressed);
                break;
            case 30:
                btnConfigTemp29.setBackgroundResource(R.drawable.custom_view_temperature_pressed);
                break;
            case 31:
                btnConfigTemp30.setBackgroundResource(R.drawable.custom_view_temperature_pressed);
                break;
        }
    }

    /**
     * Every listener follows the same three steps: set code, repaint, send. The field must be
     * assigned first, because loadUI reads it rather than taking a parameter. Pressing the same
     * button twice sends the same message again.
     */
    public void onClickListener() {
        btnConfigOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 0 is a single digit, so sendConfigMessage pads it to "00".
                code = 0;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 1;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigModeAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 2;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigModeSnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 3;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigModeHumidity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 4;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigModeSun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 5;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigModeFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 6;
                loadUI();
                sendConfigMessage(code);
            }
        });

        // Fan settings use codes 7 to 12, so automatic fan is 7 and fan levels 1 to 5 are 8 to 12.
        btnConfigFanModeAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 7;
                loadUI();
                sendConfigMessage(code);
            }
        });
        btnConfigFanMode1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 8;
                loadUI();
                sendConfigMessage(code);
            }
        });
        btnConfigFanMode2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 9;
                loadUI();
                sendConfigMessage(code);
            }
        });
        btnConfigFanMode3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first code with two digits, so from here the message carries "10" unpadded.
                code = 10;
                loadUI();
                sendConfigMessage(code);
            }
        });
        btnConfigFanMode4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 11;
                loadUI();
                sendConfigMessage(code);
            }
        });
        btnConfigFanMode5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 12;
                loadUI();
                sendConfigMessage(code);
            }
        });
        // Swing settings take codes 13 to 16, just after the fan block, with automatic swing
        // first.
        btnConfigSwingModeAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 13;
                loadUI();
                sendConfigMessage(code);
            }
        });
        btnConfigSwingMode1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 14;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigSwingMode2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 15;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigSwingMode3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 16;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigTemp16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first temperature tile. Its code, 17, is one above its temperature of 16,
                // and the same offset holds through btnConfigTemp30.
                code = 17;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigTemp17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 18;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigTemp18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 19;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigTemp19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 20;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigTemp20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 21;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigTemp21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 22;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigTemp22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 23;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigTemp23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 24;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigTemp24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 25;
                loadUI();
                sendConfigMessage(code);
            }
        });
        btnConfigTemp25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 26;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigTemp26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 27;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigTemp27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 28;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigTemp28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 29;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigTemp29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = 30;
                loadUI();
                sendConfigMessage(code);
            }
        });

        btnConfigTemp30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highest code, 31. Adding a button means extending this block, the switch in
                // loadUI, resetUI and initUI together, or the new code will neither highlight nor
                // clear.
                code = 31;
                loadUI();
                sendConfigMessage(code);
            }
        });
    }
}
