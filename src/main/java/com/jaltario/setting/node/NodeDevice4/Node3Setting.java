/*
 * Edits the three channels of one node, whose address arrives in the "DATA" extra, with each
 * channel stored as a device row whose id is the node address plus "00", "01" or "02". Stored rows
 * fill the name fields and type icons, the room and type pickers return through onActivityResult,
 * and OK writes names, types and the room back to the device and node tables. A channel whose
 * child string has at least 12 characters counts as configured, and tapping it offers a delete.
 * The delete command is resent through MyService every two seconds until a matching reply arrives
 * on the EventBus or a timeout posted on handler fires. The resend state (started,
 * sendMessageDelete, handler2, runnable) is shared by both delete dialogs, the reply handler and
 * onDestroy.
 */
package com.jaltario.setting.node.NodeDevice4;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltario.controller.eventbusobject.ListNodeMessage;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceDao;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTNodeDao;
import com.jaltario.database.VSTPassword;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.node.ChooseDeviceType;
import com.jaltario.setting.node.chooseroom.ChooseRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Node3Setting extends Activity {

    /**
     * These serve as request codes for startActivityForResult and as the values onActivityResult
     * compares with resultCode. SET_DEVICE_1 to SET_DEVICE_3 are also sent to ChooseDeviceType in
     * the "result" extra.
     */
    public static int SET_ROOM_NAME = 1;
    public static int SET_DEVICE_1 = 2;
    public static int SET_DEVICE_2 = 3;
    public static int SET_DEVICE_3 = 4;
    /**
     * onCreate replaces this before anything reads it, and every device id and sent command is
     * built from it.
     */
    String nodeAddress = "abc123";
    String device1Id, device2Id, device3Id;
    String device1Name, device2Name, device3Name, roomName, roomId;
    int deviceType1, deviceType2, deviceType3;
    ImageView node3_setting_img_set_room_name, imgDevice1, imgDevice2, imgDevice3, node3_setting_img_child_1, node3_setting_img_child_2, node3_setting_img_child_3;
    TextView node4_setting_room_name;
    EditText node4_setting_img_edit_device1, node4_setting_img_edit_device2, node4_setting_img_edit_device3;
    Button btnNode3SettingOk;
    /**
     * Set right after a picker is launched so the next onResume skips one reload; onResume clears
     * it again every time.
     */
    boolean noResume;
    /**
     * Gate for the resend loop: runnable sends and reposts itself only while this is true.
     */
    private boolean started = false;
    /**
     * pass is the node config password read once in onCreate; sendMessageDelete holds the last
     * delete command, which the loop keeps resending.
     */
    String pass, sendMessageDelete;
    ProgressDialog myProgress;
    /**
     * Carries the delete timeouts. restartDeleteTimeout and onDestroy clear it wholesale, so
     * anything else posted here is dropped too.
     */
    Handler handler;
    String fill_out;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initInfo looks views up by id, so it must follow setContentView. Its listeners read
        // roomId and nodeAddress only when clicked, so reading the extras after it is fine.
        setContentView(R.layout.activity_node3_setting);
        initInfo();
        noResume = false;
        handler = new Handler();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Bundle getData = getIntent().getBundleExtra("DATA");

        // A missing extra leaves roomName and roomId null. That is why they are compared with
        // null later. The "DATA" bundle itself must be present, or getString
        // fails on null.
        roomName = getData.getString("roomName");
        roomId = getData.getString("roomId");
        // Appending "" turns a missing address into the text "null" rather than a null reference.
        // Later concatenations such as nodeAddress + "00" then never throw, but give ids like
        // "null00" that match no row.
        nodeAddress = getData.getString("nodeAddress") + "";
        // Only the first password row is used; with an empty table get(0) throws and onCreate
        // fails.
        List<VSTPassword> vstPasswordList = MyApplication.daoSession.getVSTPasswordDao().queryBuilder().list();
        pass = vstPasswordList.get(0).getNodeConfigPassword();

        myProgress = new ProgressDialog(this);
        myProgress.setTitle("Configure ...");
        myProgress.setMessage("Please wait...");
        // Not cancelable, so only the delete reply or a timeout closes it.
        myProgress.setCancelable(false);

        if (roomName != null) {
            node4_setting_room_name.setText(roomName + "");
        }
        // Icons start as the light image (type 0), and initDeviceId then replaces them for
        // channels that already have a row. onResume follows with noResume false, so the rows load
        // a second time on launch.
        initImgDeviceView();
        initDeviceId();
    }

    //khởi tạo các thông tin
    public void initInfo() {
        node3_setting_img_set_room_name = findViewById(R.id.node3_setting_img_set_room_name);
        btnNode3SettingOk = findViewById(R.id.btnNode3SettingOk);
        node4_setting_room_name = findViewById(R.id.node3_setting_room_name);
        node4_setting_img_edit_device1 = findViewById(R.id.node3_setting_img_edit_device1);
        node4_setting_img_edit_device2 = findViewById(R.id.node3_setting_img_edit_device2);
        node4_setting_img_edit_device3 = findViewById(R.id.node3_setting_img_edit_device3);

        imgDevice1 = findViewById(R.id.node3_setting_img_device1);
        imgDevice2 = findViewById(R.id.node3_setting_img_device2);
        imgDevice3 = findViewById(R.id.node3_setting_img_device3);

        node3_setting_img_child_1 = findViewById(R.id.node3_setting_img_child_1);
        node3_setting_img_child_2 = findViewById(R.id.node3_setting_img_child_2);
        node3_setting_img_child_3 = findViewById(R.id.node3_setting_img_child_3);
        fill_out = getString(R.string.fill_out);
        // These give the child images their short-tap behaviour (child setup or delete warning);
        // the deleteRGB calls add a long-tap delete on the same three images.
        setChildNode1();
        setChildNode2();
        setChildNode3();
        deleteRGB1();
        deleteRGB2();
        deleteRGB3();
        settingOnClick();
        chooseRoomOnClick();
        chooseDevice1OnClick();
        chooseDevice2OnClick();
        chooseDevice3OnClick();
    }

    //Đăng ký nhận tín hiệu và sự kiện
    @Override
    public void onStart() {
        super.onStart();
        // Delete replies reach onMessageEvent only between onStart and onStop; a reply posted
        // while this screen is stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    //Huỷ đăng ký tín hiệu và sự kiện
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Expects four '@'-separated fields: header, channel, node address and status. The device id
     * is rebuilt as address followed by channel, the same form initDeviceId uses; for example
     * channel "02" with the node address gives nodeAddress + "02", the third field. Only status
     * "1" clears that row's child, name and type, reloads the fields, stops the resend loop and
     * closes the progress. Any other field count or status is ignored. A missing row makes get(0)
     * throw, and the empty catch swallows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListNodeMessage event) {
        try {
            String data = event.getMessage();
            if (data.startsWith(ValuesConfigure.HEADER_CONFIG_DELETE)) {
                String[] delete = data.split("@");
                if (delete.length == 4) {
                    String tapDC = delete[1];
                    String address = delete[2];
                    String addressStatus = delete[3];
                    address = address + tapDC;
                    if (addressStatus.equalsIgnoreCase("1")) {
                        VSTDeviceDao vstDeviceDao = MyApplication.daoSession.getVSTDeviceDao();
                        List<VSTDevice> vstDeviceList = vstDeviceDao.queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(address)).list();
                        VSTDevice vstDevice = vstDeviceList.get(0);
                        vstDevice.setChild("");
                        vstDevice.setName("");
                        vstDevice.setType(0);
                        MyApplication.daoSession.getVSTDeviceDao().update(vstDevice);
                        initDeviceId();
                        stopSendMessage();
                        myProgress.cancel();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the resend loop on handler2 and drops every pending timeout on handler, so neither
        // runs after the activity is gone.
        stopSendMessage();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // noResume skips one reload after returning from ChooseDeviceType or ChooseRoom. onActivityResult runs
        // before onResume, so a reload here would overwrite the type just picked with the stored
        // one.
        if (!noResume)
            initDeviceId();
        noResume = false;
    }

    //Khởi tạo imge kênh
    private void initImgDeviceView() {
        imgDevice1.setBackgroundResource(R.drawable.device_light);
        imgDevice2.setBackgroundResource(R.drawable.device_light);
        imgDevice3.setBackgroundResource(R.drawable.device_light);
    }

    //khởi tạo mã thiết bị
    private void initDeviceId() {
        // Each channel id is the node address plus a two-digit channel. checkDeviceFromId reads
        // the last digit back as the field index, so "…00" maps to the first field and "…02" to
        // the third.
        device1Id = nodeAddress + "00";
        device2Id = nodeAddress + "01";
        device3Id = nodeAddress + "02";

        checkDeviceFromId(device1Id);
        checkDeviceFromId(device2Id);
        checkDeviceFromId(device3Id);
    }

    //Kiểm tra thiết bị từ mã thiết bị
    private void checkDeviceFromId(String id) {
        try {
            VSTDeviceDao deviceDao = MyApplication.daoSession.getVSTDeviceDao();
            List<VSTDevice> vstDeviceList = deviceDao.queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(id)).list();
            // Channels without a row keep whatever their fields already show; a failing query is
            // swallowed.
            if (vstDeviceList.size() > 0) {
                VSTDevice vstDevice = vstDeviceList.get(0);
                // Takes only the final character; for example an id ending in "01" gives 1. This
                // works because channel numbers stay single-digit.
                int deviceInDex = Integer.parseInt(id.substring(id.length() - 1, id.length()));
                loadOldDevice(deviceInDex, vstDevice);
            }
        } catch (Exception e) {

        }
    }

    //Load lại thiết bị cũ
    protected void loadOldDevice(int deviceInDex, VSTDevice vstDevice) {
        // Overwrites name, type, icon and text field for the index from the row. A null name shows
        // as the text "null" because of the + "" concatenation, and indexes outside 0 to 2 change
        // nothing.
        String name = vstDevice.getName();
        int type = vstDevice.getType();
        switch (deviceInDex) {
            case 0:
                device1Name = name;
                deviceType1 = type;
                viewDeviceIcon(imgDevice1, type);
                node4_setting_img_edit_device1.setText(name + "");
                break;
            case 1:
                device2Name = name;
                deviceType2 = type;
                viewDeviceIcon(imgDevice2, type);
                node4_setting_img_edit_device2.setText(name + "");
                break;
            case 2:
                device3Name = name;
                deviceType3 = type;
                viewDeviceIcon(imgDevice3, type);
                node4_setting_img_edit_device3.setText(name + "");
                break;
        }
    }

    //Hiển thị cảnh báo
    public void showAlertDialog(final int channel) {
        // Opened for a channel that already has a child. Confirming builds that channel's delete
        // command, starts the resend loop, replaces the pending timeout and shows the progress.
        // Declining does nothing, and the timeout the caller posted later finds no progress
        // showing and stops nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Cảnh báo");
        builder.setMessage("Node con của kênh này đã được thiết lập. Bạn cần xóa thiết lập cũ mới có thể tạo thiết lập mới");
        builder.setPositiveButton("Xóa", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The channel is written as "0" plus the index, so channel 1 gives "01", followed
                // by a fixed run of zeros and the node address.
                sendMessageDelete = ValuesConfigure.HEADER_SEND_CONFIG + pass + ValuesConfigure.HEADER_CONFIG_MOTHER
                        + "0" + channel + "00000000000000" + nodeAddress;
                startSendMessage();
                restartDeleteTimeout();
                myProgress.show();
            }
        });
        builder.setNegativeButton("không", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    //Thiết lập node 1
    public void setChildNode1() {
        node3_setting_img_child_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty roomId, or null from a missing extra, blocks child setup until a room
                // is chosen.
                if (roomId == null || roomId.equalsIgnoreCase("")) {
                    Toast.makeText(Node3Setting.this, "" + getString(R.string.no_roomid), Toast.LENGTH_SHORT).show();
                } else {
                    // A configured channel (child of 12 or more characters) cannot be set up
                    // again, so the tap offers the delete warning instead of opening
                    // ChildNodeSetting.
                    if (checkChangeDeviceName(0)) {
                        showAlertDialog(0);
                        // This timeout is replaced when the delete is confirmed. When it fires, it
                        // stops the resend loop and closes the progress only if the progress is
                        // still showing.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (myProgress.isShowing()) {
                                    stopSendMessage();
                                    myProgress.cancel();
                                }
                            }
                        }, ValuesConfigure.WAITING_FOR_NODE_CONFIG);
                    } else {
                        // ChildNodeSetting receives the node address, the two-digit channel and
                        // the room, which is why a room must be chosen first.
                        Bundle bundle = new Bundle();
                        bundle.putString("nodeAddress", nodeAddress);
                        bundle.putString("channel", "00");
                        bundle.putString("roomId", roomId);
                        Intent intent = new Intent(Node3Setting.this, ChildNodeSetting.class);
                        intent.putExtra("DATA", bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    //THiết lập node 2
    public void setChildNode2() {
        // Same flow as the first channel, with index 1 in the check and the delete warning, and
        // "01" in the extras.
        node3_setting_img_child_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (roomId == null || roomId.equalsIgnoreCase("")) {
                    Toast.makeText(Node3Setting.this, "" + getString(R.string.no_roomid), Toast.LENGTH_SHORT).show();
                } else {
                    if (checkChangeDeviceName(1)) {
                        showAlertDialog(1);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (myProgress.isShowing()) {
                                    stopSendMessage();
                                    myProgress.cancel();
                                }
                            }
                        }, ValuesConfigure.WAITING_FOR_NODE_CONFIG);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("nodeAddress", nodeAddress);
                        bundle.putString("channel", "01");
                        bundle.putString("roomId", roomId);
                        Intent intent = new Intent(Node3Setting.this, ChildNodeSetting.class);
                        intent.putExtra("DATA", bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    //Thiết lập node 3
    public void setChildNode3() {
        // Same flow as the first channel, with index 2 in the check and the delete warning, and
        // "02" in the extras.
        node3_setting_img_child_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (roomId == null || roomId.equalsIgnoreCase("")) {
                    Toast.makeText(Node3Setting.this, "" + getString(R.string.no_roomid), Toast.LENGTH_SHORT).show();
                } else {
                    if (checkChangeDeviceName(2)) {
                        showAlertDialog(2);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (myProgress.isShowing()) {
                                    stopSendMessage();
                                    myProgress.cancel();
                                }
                            }
                        }, ValuesConfigure.WAITING_FOR_NODE_CONFIG);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("nodeAddress", nodeAddress);
                        bundle.putString("channel", "02");
                        bundle.putString("roomId", roomId);
                        Intent intent = new Intent(Node3Setting.this, ChildNodeSetting.class);
                        intent.putExtra("DATA", bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    //Kiểm tra thiết bị
    public boolean checkDevice(int i) {
        // Returns true only when the channel's row exists and its child has at least 12
        // characters, and in that case saves the typed name into the row at once. No row, a null
        // child or any query error returns false, which tells the OK handler to write the whole
        // row itself.
        try {
            VSTDeviceDao vstDeviceDao = MyApplication.daoSession.getVSTDeviceDao();
            // The id is nodeAddress + "0" + i, so i must be 0 to 2 to match the ids built in
            // initDeviceId.
            List<VSTDevice> deviceList = vstDeviceDao.queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(nodeAddress + "0" + i)).list();
            VSTDevice vstDevice = deviceList.get(0);
            if (vstDevice.getChild().length() >= 12) {
                switch (i) {
                    case 0:
                        vstDevice.setName("" + node4_setting_img_edit_device1.getText().toString());
                        break;
                    case 1:
                        vstDevice.setName("" + node4_setting_img_edit_device2.getText().toString());
                        break;
                    case 2:
                        vstDevice.setName("" + node4_setting_img_edit_device3.getText().toString());
                        break;
                }

                vstDeviceDao.update(vstDevice);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }

    //Thiết lập sự kiện nhấn OK
    public void settingOnClick() {
        btnNode3SettingOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One timestamp is shared by every row written in this click.
                long createDate = Calendar.getInstance().getTimeInMillis();
                // Configured channels keep their stored type and child and only get the new name
                // inside checkDevice. Every other channel is rewritten from its name field, the
                // type held in memory and roomId.
                if (!checkDevice(0)) {
                    device1Name = node4_setting_img_edit_device1.getText().toString() + "";
                    VSTDevice vstDevice1 = new VSTDevice(device1Name, device1Id, deviceType1, roomId, 0, 0, 0, "", 0, 0, createDate);
                    addNewDevice(vstDevice1);
                }
                if (!checkDevice(1)) {
                    device2Name = node4_setting_img_edit_device2.getText().toString() + "";
                    VSTDevice vstDevice2 = new VSTDevice(device2Name, device2Id, deviceType2, roomId, 0, 0, 0, "", 0, 0, createDate);
                    addNewDevice(vstDevice2);
                }
                if (!checkDevice(2)) {
                    device3Name = node4_setting_img_edit_device3.getText().toString() + "";
                    VSTDevice vstDevice3 = new VSTDevice(device3Name, device3Id, deviceType3, roomId, 0, 0, 0, "", 0, 0, createDate);
                    addNewDevice(vstDevice3);
                }
                // Runs after the device rows are written; finish then closes the screen without
                // setting a result.
                uploadRoomForNode(); //Gán thông tin cho node

                finish();
            }
        });
    }

    //Upload lại thông tin của phòng cho node
    private void uploadRoomForNode() {
        try {
            VSTNodeDao nodeDao = MyApplication.daoSession.getVSTNodeDao();
            // Only the first node with this address is updated. With no match get(0) throws, and
            // the empty catch leaves the node as it was.
            List<VSTNode> nodeList = nodeDao.queryBuilder().where(VSTNodeDao.Properties.Address.eq(nodeAddress)).list();
            VSTNode vstNode = nodeList.get(0);
            vstNode.setRoomId(roomId);
            vstNode.setRoomName(roomName);
            nodeDao.update(vstNode);
        } catch (Exception e) {

        }
    }

    //Thêm thiết bị mới
    private void addNewDevice(VSTDevice vstDevice) {
        try {
            // Counting rows with the same device id chooses update for an existing channel and
            // insert for a new one. Any DAO failure is swallowed, so the OK click still finishes.
            long count = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(vstDevice.getDeviceId())).count();
            if (count > 0) {
                MyApplication.daoSession.getVSTDeviceDao().update(vstDevice);
            } else {
                MyApplication.daoSession.getVSTDeviceDao().insert(vstDevice);
            }
        } catch (Exception e) {

        }
    }

    //Thiết lập sự kiện chọn phòng
    public void chooseRoomOnClick() {
        node3_setting_img_set_room_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Node3Setting.this, ChooseRoom.class);
                startActivityForResult(intent, SET_ROOM_NAME);
                noResume = true;
            }
        });
    }

    //Kiểm tra thiết bị thay đổi tên
    public boolean checkChangeDeviceName(int i) {
        // Same rule as checkDevice but writes nothing: true only when the channel's row exists and
        // its child has 12 or more characters. A missing row or a null child throws inside the try
        // and yields false, so unknown channels count as free.
        int length = 0;
        try {
            VSTDeviceDao vstDeviceDao = MyApplication.daoSession.getVSTDeviceDao();
            List<VSTDevice> deviceList = vstDeviceDao.queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(nodeAddress + "0" + i)).list();
            VSTDevice vstDevice = deviceList.get(0);
            length = vstDevice.getChild().length();
        } catch (Exception e) {
            return false;
        }
        if (length >= 12)
            return true;
        return false;
    }

    //Kiểm tra thiết bị cấu hình
    public VSTDevice checkConfigDevice(int i) {
        // Returns the first row for the channel id, or null when there is none or the lookup
        // fails, so any caller must check for null.
        try {
            VSTDeviceDao vstDeviceDao = MyApplication.daoSession.getVSTDeviceDao();
            List<VSTDevice> deviceList = vstDeviceDao.queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(nodeAddress + "0" + i)).list();
            VSTDevice vstDevice = deviceList.get(0);
            return vstDevice;
        } catch (Exception e) {
            return null;
        }

    }

    //Thiết lập kênh 1 được ấn
    public void chooseDevice1OnClick() {
        imgDevice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A type can only be picked for a free channel; a tap on a configured one is
                // ignored.
                if (!checkChangeDeviceName(0)) {
                    Intent intent = new Intent(Node3Setting.this, ChooseDeviceType.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("result", SET_DEVICE_1);
                    intent.putExtra("DATA", bundle);
                    startActivityForResult(intent, SET_DEVICE_1);
                    noResume = true;
                }

            }
        });
    }

    //Thiết lập kênh 2 được ấn
    public void chooseDevice2OnClick() {
        imgDevice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkChangeDeviceName(1)) {
                    Intent intent = new Intent(Node3Setting.this, ChooseDeviceType.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("result", SET_DEVICE_2);
                    intent.putExtra("DATA", bundle);
                    startActivityForResult(intent, SET_DEVICE_2);
                    noResume = true;
                }

            }
        });
    }

    //Thiết lập kênh 3 được ấn
    public void chooseDevice3OnClick() {
        imgDevice3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkChangeDeviceName(2)) {
                    Intent intent = new Intent(Node3Setting.this, ChooseDeviceType.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("result", SET_DEVICE_3);
                    intent.putExtra("DATA", bundle);
                    startActivityForResult(intent, SET_DEVICE_3);
                    noResume = true;
                }

            }
        });
    }

    //khi nhận kết quả
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Dispatch is on resultCode, not requestCode, so a picker has to finish with the matching
        // SET_ constant as its result code. A cancel result matches none of them and is ignored.
        if (resultCode == SET_ROOM_NAME) {
            setRoomName(intent);
        } else if (resultCode == SET_DEVICE_1) {
            setDevice1(intent);
        } else if (resultCode == SET_DEVICE_2) {
            setDevice2(intent);
        } else if (resultCode == SET_DEVICE_3) {
            setDevice3(intent);
        }
    }

    //Thiết lập tên phòng
    private void setRoomName(Intent intent) {
        // The new room is only held in memory and shown. It reaches the database when OK writes
        // the device rows and calls uploadRoomForNode.
        Bundle bundle = intent.getBundleExtra("DATA");
        // As in onCreate, these values are taken as given, so a missing key stays null.
        roomName = bundle.getString("roomName");
        roomId = bundle.getString("roomId");

        node4_setting_room_name.setText("" + roomName);
    }

    //Thiết lập loại thiết bị kênh 1
    private void setDevice1(Intent intent) {
        Bundle bundle = intent.getBundleExtra("DATA");
        // getInt returns 0 when "type" is missing, which selects the light icon. The choice stays
        // only in deviceType1 until OK saves it.
        deviceType1 = bundle.getInt("type");
        viewDeviceIcon(imgDevice1, deviceType1);
    }

    //Thiết lập loại thiết bị kênh 2
    private void setDevice2(Intent intent) {
        Bundle bundle = intent.getBundleExtra("DATA");
        deviceType2 = bundle.getInt("type");
        viewDeviceIcon(imgDevice2, deviceType2);
    }

    //Thiết lập loại thiết bị kênh 3
    private void setDevice3(Intent intent) {
        Bundle bundle = intent.getBundleExtra("DATA");
        deviceType3 = bundle.getInt("type");
        viewDeviceIcon(imgDevice3, deviceType3);
    }

    //Thiết lập view thiết bị
    private void viewDeviceIcon(ImageView imgDevice, int deviceTypeRGB) {
        // Types 0 to 9 each pick their own image; 8, 10 and any other value, negatives included,
        // all show the outlet image.
        switch (deviceTypeRGB) {
            case 0: //light
                imgDevice.setBackgroundResource(R.drawable.device_light);
                break;
            case 1: //FAN
                imgDevice.setBackgroundResource(R.drawable.device_fan);
                break;
            case 2: //TIVI
                imgDevice.setBackgroundResource(R.drawable.device_tivi);
                break;
            case 3: //AIR
                imgDevice.setBackgroundResource(R.drawable.device_air);
                break;
            case 4: //LAMP
                imgDevice.setBackgroundResource(R.drawable.device_lamp);
                break;
            case 5: //COLOR_LIGHT
                imgDevice.setBackgroundResource(R.drawable.device_color_light);
                break;
            case 6: //LIGHT_GRADENT
                imgDevice.setBackgroundResource(R.drawable.device_light_gradent);
                break;
            case 7: //PUMP
                imgDevice.setBackgroundResource(R.drawable.device_pump);
                break;
            case 8: //OUTLET
                imgDevice.setBackgroundResource(R.drawable.device_outlet);
                break;
            case 9: //BLINDS
                imgDevice.setBackgroundResource(R.drawable.device_blinds);
                break;
            case 10: //OUTLET
                imgDevice.setBackgroundResource(R.drawable.device_outlet);
                break;
            default: //OUTLET
                imgDevice.setBackgroundResource(R.drawable.device_outlet);
                break;
        }
    }

    //Xóa RGB 1
    public void deleteRGB1() {
        // Returning true consumes the long tap, so the short-tap listener on the same image does
        // not fire as well.
        node3_setting_img_child_1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    showAlertDialogDeleteRGB(0);
                } catch (Exception e) {

                }
                return true;
            }
        });
    }

    //Xóa RGB 2
    public void deleteRGB2() {
        node3_setting_img_child_2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    showAlertDialogDeleteRGB(1);
                } catch (Exception e) {

                }
                return true;
            }
        });
    }

    //Xóa RGB 3
    public void deleteRGB3() {
        node3_setting_img_child_3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    showAlertDialogDeleteRGB(2);
                } catch (Exception e) {

                }
                return true;
            }
        });
    }

    //Hiển thị cảnh báo xóa RGB
    public void showAlertDialogDeleteRGB(final int channel) {
        // Unlike showAlertDialog, this is offered on a long tap for any channel, configured or
        // not.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(""+getString(R.string.notice));
        builder.setMessage(""+getString(R.string.delete_node_rgb));
        builder.setPositiveButton(""+getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This sends the same command as showAlertDialog but opens no progress dialog. The
                // loop runs until a delete reply arrives or the timeout passes.
                sendMessageDelete = ValuesConfigure.HEADER_SEND_CONFIG + pass + ValuesConfigure.HEADER_CONFIG_MOTHER
                        + "0" + channel + "00000000000000" + nodeAddress;
                startSendMessage();
                restartDeleteTimeout();
            }
        });
        builder.setNegativeButton(""+getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Clears every pending post on handler, including the timeout a child tap posted, then posts
     * one fresh timeout, so the wait counts from the confirmation. When it fires it always stops
     * the loop, and it closes the progress only if that is showing.
     */
    private void restartDeleteTimeout() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSendMessage();
                if (myProgress.isShowing()) {
                    myProgress.cancel();
                }
            }
        }, ValuesConfigure.WAITING_FOR_NODE_CONFIG);
    }

    //Dừng gửi tin nhắn
    public void stopSendMessage() {
        // Clearing started stops a run that is already dispatched from reposting, and
        // removeCallbacks drops every pending post of runnable at once.
        started = false;
        handler2.removeCallbacks(runnable);
    }

    //Bắt đầu gửi tin nhắn
    public void startSendMessage() {
        started = true;
        // Each call queues one more post two seconds ahead. runnable calls this again after each
        // send, giving one send every two seconds while started stays true.
        handler2.postDelayed(runnable, 2 * 1000);
    }

    //khai báo runnable lặp lại việc gửi tin nhắn cho đến khi dừng
    private Handler handler2 = new Handler();
    /**
     * handler2 is separate from handler, so restartDeleteTimeout clearing handler leaves this loop
     * running. Both handlers are created on the thread that builds the activity, so they use its
     * looper.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            // The runnable sends and reposts itself only while started is true.
            if (started) {
                // MyService.sendMessage gets the last delete command and the node address. The
                // first send comes two seconds after start, not at once.
                MyService.sendMessage(sendMessageDelete, nodeAddress);
                startSendMessage();
            }
        }
    };
}
