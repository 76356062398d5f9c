/*
 * Screen for naming a node's color light and assigning the node to a room. onCreate reads the room
 * and node address from the launching intent's DATA bundle, derives a device id from the address
 * and, if a device with that id is stored, fills in its saved name. Tapping the room icon opens
 * ChooseRoom, whose result updates roomName and roomId through onActivityResult. The OK button
 * writes the device through the DAO session in MyApplication, copies the room onto the node row
 * with the same address, and closes the screen.
 */
package com.jaltario.setting.node.NodeDevice4;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceDao;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTNodeDao;
import com.jaltario.setting.node.chooseroom.ChooseRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.Calendar;
import java.util.List;

public class NodeColorLed extends AppCompatActivity {

    ImageView node1_setting_img_set_room_name;

    TextView node1_setting_room_name;

    ImageView imgDevice1;
    EditText node1_setting_img_edit_device1;

    String fill_out;
    String roomName, roomId, device1Name, device1Id;
    /**
     * Starts at 5; loadOldDevice and setDevice1 overwrite it, but the save in settingOnClick
     * passes 5 directly.
     */
    int deviceType1 = 5;
    Button btnNode1SettingOk;

    public static int SET_ROOM_NAME = 1;
    public static int SET_DEVICE_1 = 2;


    /**
     * Replaced in onCreate from the DATA bundle before initDeviceId or any save reads it.
     */
    String nodeAddress = "abc123";//bundle sau qua

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node1_setting);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initInfo();

        Bundle dataBundle = getIntent().getBundleExtra("DATA");
        // A missing extra leaves roomName and roomId null, so the check below compares
        // against null.
        roomName = dataBundle.getString("roomName");
        roomId = dataBundle.getString("roomId");

        // Appending "" turns a missing address into the text "null", so the device id and the node
        // query never get a Java null.
        nodeAddress = dataBundle.getString("nodeAddress") + "";
        if (roomName != null) {
            node1_setting_room_name.setText(roomName + "");
        }
        imgDevice1.setImageResource(R.drawable.device_color_light);
        initDeviceId();
    }

    public void initInfo() {
        node1_setting_img_set_room_name = findViewById(R.id.node1_setting_img_set_room_name);
        node1_setting_room_name = findViewById(R.id.node1_setting_room_name);

        node1_setting_img_edit_device1 = findViewById(R.id.node1_setting_img_edit_device1);

        imgDevice1 = findViewById(R.id.node1_setting_img_device1);

        fill_out = getString(R.string.fill_out);
        btnNode1SettingOk = findViewById(R.id.btnNode1SettingOk);

        // Listeners are attached only after the views are found, so both buttons respond once
        // onCreate returns.
        settingOnClick();
        chooseRoomOnClick();
    }

    private void initDeviceId() {
        device1Id = nodeAddress;
        // A 12-character address gets "00" appended, e.g. "A1B2C3D4E5F6" becomes "A1B2C3D4E5F600";
        // any other length is used unchanged as the device id.
        if (device1Id.length() == 12) {
            device1Id += "00";
        }
        checkDeviceFromId(device1Id);

    }

    private void checkDeviceFromId(String deviceID) {
        try {
            List<VSTDevice> vstDevices = MyApplication.daoSession
                    .getVSTDeviceDao()
                    .queryBuilder()
                    .where(VSTDeviceDao.Properties.DeviceId.eq(deviceID)).list();
            if (vstDevices.size() > 0) {
                //có device
                VSTDevice vstDevice = vstDevices.get(0);
                // The channel is the last character of the id read as a digit, 0 when "00" was
                // appended. A non-digit last character throws NumberFormatException, which the
                // catch swallows, so the form stays blank.
                int channel = Integer.parseInt(deviceID.substring(deviceID.length() - 1, deviceID.length()));
                loadOldDevice(channel, vstDevice);
            }
        } catch (Exception e) {
        }
    }

    protected void loadOldDevice(int channel, VSTDevice vstDevice) {
        String deviceName = vstDevice.getName();
        int deviceType = vstDevice.getType();

        // Only channel 0 fills the form; a stored device whose id ends in another digit is found
        // but changes nothing.
        if (channel == 0) {
            device1Name = deviceName;
            deviceType1 = deviceType;
            viewDeviceIcon(imgDevice1);
            node1_setting_img_edit_device1.setText(deviceName + "");
        }
    }


    public void settingOnClick() {
        btnNode1SettingOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                long currentTime = c.getTimeInMillis();//timestamp

                device1Name = node1_setting_img_edit_device1.getText().toString() + "";
                //tao device
                VSTDevice vstDevice = new VSTDevice(device1Name, device1Id, 5, roomId, 0, 0, 0, "", 0, 0, currentTime);
                // The device is saved before the node is updated; both methods swallow exceptions,
                // so a failure in one still lets the other run and the screen close.
                addNewDevice(vstDevice);

                //gan phong
                uploadRoomForNode();



                finish();
            }
        });
    }

    private void uploadRoomForNode() {
        try {
            List<VSTNode> vstNodes = MyApplication.daoSession
                    .getVSTNodeDao()
                    .queryBuilder()
                    .where(VSTNodeDao.Properties.Address.eq(nodeAddress))
                    .list();
            // Only the first node with this address is changed; when none exists, get(0) throws
            // and the catch leaves the node rows as they were.
            VSTNode vstNode = vstNodes.get(0);
            vstNode.setRoomId(roomId);
            vstNode.setRoomName(roomName);
            MyApplication.daoSession.getVSTNodeDao().update(vstNode);
        } catch (Exception e) {

        }
    }

    private void addNewDevice(VSTDevice vstDevice) {
        try {
            long deviceCount = MyApplication.daoSession
                    .getVSTDeviceDao()
                    .queryBuilder()
                    .where(VSTDeviceDao.Properties.DeviceId.eq(vstDevice.getDeviceId()))
                    .count();
            // Counting rows with this device id decides between update and insert.
            if (deviceCount > 0) {
                //coDevice
                MyApplication.daoSession.getVSTDeviceDao().update(vstDevice);
            } else {
                //new Device
                MyApplication.daoSession.getVSTDeviceDao().insert(vstDevice);
            }
        } catch (Exception e) {

        }

    }

    public void chooseRoomOnClick() {
        node1_setting_img_set_room_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(NodeColorLed.this, ChooseRoom.class);
                startActivityForResult(i, SET_ROOM_NAME);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch uses resultCode, not requestCode, so the launched activity must finish with
        // result code 1 (room) or 2 (device type); any other code, such as RESULT_OK, is ignored.
        if (resultCode == SET_ROOM_NAME) {
            setRoomName(data);
        } else if (resultCode == SET_DEVICE_1) {
            setDevice1(data);
        }
    }

    private void setRoomName(Intent data) {
        Bundle dataBundle = data.getBundleExtra("DATA");
        // As in onCreate, no "" is appended here, so a missing roomName stays null. It is then
        // shown as "null".
        roomName = dataBundle.getString("roomName");
        roomId = dataBundle.getString("roomId");
        node1_setting_room_name.setText(roomName + "");
    }

    private void setDevice1(Intent data) {
        Bundle dataBundle = data.getBundleExtra("DATA");
        deviceType1 = dataBundle.getInt("type");
        viewDeviceIcon(imgDevice1);
    }

    private void viewDeviceIcon(ImageView imgDeviceIcon) {
        // Every call sets the color light drawable, the same one onCreate set, so setDevice1 and
        // loadOldDevice leave the icon as it was.
        imgDeviceIcon.setImageResource(R.drawable.device_color_light);

    }


}
