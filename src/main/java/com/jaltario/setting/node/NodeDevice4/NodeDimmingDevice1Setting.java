/*
 * Screen for naming the channel-0 device of a node, choosing its type and assigning the node to a
 * room. onCreate reads the room and node address from the DATA bundle, forms the device id as the
 * address plus "00", and if a stored device has that id, loads its name and type into the form.
 * The room icon opens ChooseRoom and the device icon opens ChooseDeviceType; both return through
 * onActivityResult, which updates roomName and roomId or deviceType1 and the icon. The OK button
 * saves the device with deviceType1, writes the room onto the node with the same address, and
 * closes the screen.
 */
package com.jaltario.setting.node.NodeDevice4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.jaltario.setting.node.ChooseDeviceType;
import com.jaltario.setting.node.chooseroom.ChooseRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.Calendar;
import java.util.List;

public class NodeDimmingDevice1Setting extends Activity {

    ImageView node1_setting_img_set_room_name;

    /**
     * Despite the node4 prefix, bound to the node1_setting_* view ids of the
     * activity_node1_setting layout.
     */
    TextView node4_setting_room_name;

    ImageView imgDevice1;
    EditText node4_setting_img_edit_device1;

    String fill_out;
    String roomName, roomId, device1Name, device1Id;
    /**
     * Defaults to 0, the light case in viewDeviceIcon, until a stored device or ChooseDeviceType
     * sets it; this value is what the OK button saves.
     */
    int deviceType1;
    Button btnNode1SettingOk;

    public static int SET_ROOM_NAME = 1;
    public static int SET_DEVICE_1 = 2;


    String nodeAddress = "abc123";//bundle sau qua

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node1_setting);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initInfo();

        Intent i = getIntent();
        Bundle dataBundle = i.getBundleExtra("DATA");
        // A missing extra leaves roomName and roomId null. For roomId, that null is what gets
        // saved unless a room is picked.
        roomName = dataBundle.getString("roomName");
        roomId = dataBundle.getString("roomId");
        // Appending "" makes a missing address the text "null", which then forms the device id
        // "null00".
        nodeAddress = dataBundle.getString("nodeAddress") + "";
        if (roomName != null) {
            node4_setting_room_name.setText(roomName + "");
        }
        initImgDeviceView();
        initDeviceId();
    }

    public void initInfo() {
        node4_setting_room_name = findViewById(R.id.node1_setting_room_name);
        node4_setting_img_edit_device1 = findViewById(R.id.node1_setting_img_edit_device1);
        imgDevice1 = findViewById(R.id.node1_setting_img_device1);
        btnNode1SettingOk = findViewById(R.id.btnNode1SettingOk);
        node1_setting_img_set_room_name = findViewById(R.id.node1_setting_img_set_room_name);

        fill_out = getString(R.string.fill_out);
        settingOnClick();
        chooseRoomOnClick();
        // All three listeners are attached once here, after their views are found.
        chooseDevice1OnClick();
    }

    private void initImgDeviceView() {
        // Sets the foreground image; viewDeviceIcon later clears it and draws its icon as the
        // background instead.
        imgDevice1.setImageResource(R.drawable.device_light);

    }


    private void initDeviceId() {
        // The suffix is added for any address length, e.g. "A1B2C3D4E5F6" gives "A1B2C3D4E5F600",
        // so the last character is always 0 and a stored device loads as channel 0.
        device1Id = nodeAddress + "00";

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
                // Reads the trailing digit, which the "00" suffix makes 0, so the channel check in
                // loadOldDevice passes.
                int channel = Integer.parseInt(deviceID.substring(deviceID.length() - 1, deviceID.length()));
                loadOldDevice(channel, vstDevice);
            }
        } catch (Exception e) {
        }
    }

    protected void loadOldDevice(int channel, VSTDevice vstDevice) {
        String deviceName = vstDevice.getName();
        int deviceType = vstDevice.getType();

        if (channel == 0) {
            device1Name = deviceName;
            deviceType1 = deviceType;
            // The stored type drives the icon, which viewDeviceIcon sets as the background. The
            // image from initImgDeviceView is cleared so the background shows.
            viewDeviceIcon(imgDevice1, deviceType);
            node4_setting_img_edit_device1.setText(deviceName + "");
        }
    }


    public void settingOnClick() {
        btnNode1SettingOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                long currentTime = c.getTimeInMillis();//timestamp

                device1Name = node4_setting_img_edit_device1.getText().toString() + "";
                //tao device
                VSTDevice vstDevice = new VSTDevice(device1Name, device1Id, deviceType1, roomId, 0, 1, 0, "", 0, 0, currentTime);
                // The device row is written before the node, and both calls swallow exceptions, so
                // finish runs even if neither write succeeds.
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
            // An address with no node row makes get(0) throw, and the catch skips the room update.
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
            // Counting by device id picks update for an id already stored and insert otherwise.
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
                Intent i = new Intent(NodeDimmingDevice1Setting.this, ChooseRoom.class);
                startActivityForResult(i, SET_ROOM_NAME);
            }
        });
    }

    public void chooseDevice1OnClick() {
        imgDevice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(NodeDimmingDevice1Setting.this, ChooseDeviceType.class);
                Bundle b = new Bundle();
                // SET_DEVICE_1 is sent both in the bundle under "result" and as the request code.
                b.putInt("result", SET_DEVICE_1);
                i.putExtra("DATA", b);
                startActivityForResult(i, SET_DEVICE_1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch keys on resultCode, so ChooseRoom must finish with code 1 and
        // ChooseDeviceType with code 2 for these handlers to run; requestCode is never checked and
        // other codes do nothing.
        if (resultCode == SET_ROOM_NAME) {
            setRoomName(data);
        } else if (resultCode == SET_DEVICE_1) {
            setDevice1(data);
        }
    }

    private void setRoomName(Intent data) {
        Bundle dataBundle = data.getBundleExtra("DATA");
        // A missing roomName is shown as the text "null", while roomId keeps a Java null for the
        // save.
        roomName = dataBundle.getString("roomName");
        roomId = dataBundle.getString("roomId");
        node4_setting_room_name.setText(roomName + "");
    }

    private void setDevice1(Intent data) {
        Bundle dataBundle = data.getBundleExtra("DATA");
        // getInt returns 0 if "type" is missing, which shows the light icon and saves type 0.
        deviceType1 = dataBundle.getInt("type");
        viewDeviceIcon(imgDevice1, deviceType1);
    }

    private void viewDeviceIcon(ImageView imgDeviceIcon, int type) {
        // The chosen icon is drawn as the background, which a foreground image would cover, so the
        // image is removed first.
        imgDeviceIcon.setImageDrawable(null);
        switch (type) {
            case 0://light
                imgDeviceIcon.setBackgroundResource(R.drawable.device_light);
                break;
            case 1://fan
                imgDeviceIcon.setBackgroundResource(R.drawable.device_fan);
                break;
            case 2://tivi
                imgDeviceIcon.setBackgroundResource(R.drawable.device_tivi);
                break;
            case 3://air
                imgDeviceIcon.setBackgroundResource(R.drawable.device_air);
                break;
            case 4://lamp
                imgDeviceIcon.setBackgroundResource(R.drawable.device_lamp);
                break;
            case 5://color_light
                imgDeviceIcon.setBackgroundResource(R.drawable.device_color_light);
                break;
            case 6://dimming
                imgDeviceIcon.setBackgroundResource(R.drawable.device_light_gradent);
                break;
            case 7://pump
                imgDeviceIcon.setBackgroundResource(R.drawable.device_pump);
                break;
            case 8://outlet
                imgDeviceIcon.setBackgroundResource(R.drawable.device_outlet);
                break;
            case 9://blinds
                imgDeviceIcon.setBackgroundResource(R.drawable.device_blinds);
                break;
            // Type 10 and any unknown type fall back to the outlet drawable, e.g. type 12 shows
            // the outlet icon.
            case 10:
                imgDeviceIcon.setBackgroundResource(R.drawable.device_outlet);
                break;
            default:
                imgDeviceIcon.setBackgroundResource(R.drawable.device_outlet);
                break;
        }
    }
}
