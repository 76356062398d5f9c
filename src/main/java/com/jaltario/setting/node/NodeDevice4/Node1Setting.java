/*
 * Edits a one-channel node: its room, the name and type of the device with id nodeAddress + "00",
 * and the daughter node linked to that channel. The stored device row fills the views on create
 * and on resume, and the room and type pickers return through onActivityResult. The OK button
 * saves the device, writes the room onto the node row and closes the screen. Tapping the child
 * icon opens ChildNodeSetting, or offers to unlink a daughter already linked; a long press also
 * offers unlinking. An unlink resends an all-zero config message every 2000 ms until a
 * HEADER_CONFIG_DELETE reply clears the row or a timeout stops it.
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

public class Node1Setting extends Activity {
    ImageView imgDevice1;

    EditText node1_setting_img_edit_device1;
    ImageView node1_setting_img_set_room_name, node1_setting_img_device1,  node1_setting_img_child_1;
    TextView node1_setting_room_name;
    Button btnNode1SettingOk;

    /**
     * Used both as request codes and as the result codes that onActivityResult checks, so the
     * pickers must finish with these values as their resultCode.
     */
    public static int SET_ROOM_NAME = 1;
    public static int SET_DEVICE_1 = 2;

    /**
     * nodeAddress starts as a placeholder, which onCreate replaces from the "DATA" bundle.
     */
    String device1Name, nodeAddress = "abc123";
    /**
     * Type written when OK creates the device row; it is set from the stored row or from the type
     * picker.
     */
    int deviceType1;
    String device1Id, roomName;
    /**
     * Unlink payload resent by runnable; both unlink dialogs set it before starting the chain.
     */
    String sendMessageDelete;
    String pass;

    String fill_out;

    Handler handler;
    /**
     * Non-cancelable dialog for an unlink started from showAlertDialog; the delete reply and that
     * dialog's timeout both cancel it.
     */
    ProgressDialog myProgress;

    String roomId;
    boolean noResume;

    private boolean started = false;
    private Handler handler2 = new Handler();

    /**
     * While started is true, each run sends sendMessageDelete and re-posts itself through
     * startSendMessage, so it repeats every 2000 ms. It stops once stopSendMessage clears the flag
     * and removes the pending post.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (started) {
                MyService.sendMessage(sendMessageDelete, nodeAddress);
                startSendMessage();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node1_setting);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Views are looked up and listeners attached before the bundle is read, so
        // node1_setting_room_name exists when the room name is shown below.
        initInfo();
        noResume = false;

        Intent intent = getIntent();
        handler = new Handler();
        Bundle bundle = intent.getBundleExtra("DATA");
        // A missing extra leaves roomName and roomId null. That is why later checks
        // compare against null as well as "".
        roomName = bundle.getString("roomName");
        roomId = bundle.getString("roomId");
        // Appending "" turns a missing address into the text "null", so later lookups search for
        // that text.
        nodeAddress = bundle.getString("nodeAddress") + "";
        // Needs at least one stored password row; get(0) throws on an empty table.
        pass = MyApplication.daoSession.getVSTPasswordDao().queryBuilder().list().get(0).getNodeConfigPassword();
        myProgress = new ProgressDialog(this);
        myProgress.setTitle("Configure ...");
        myProgress.setMessage("Please wait...");
        myProgress.setCancelable(false);


        if (roomName == null) {
        } else {
            node1_setting_room_name.setText("" + roomName);
        }

        // The light icon is the default; initDeviceId replaces it when a device row already
        // exists.
        initImgDeviceView();
        initDeviceId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // noResume is set just before the device-type or room picker opens. onActivityResult runs
        // before onResume, so skipping the reload keeps the newly picked type and icon from being
        // overwritten by the stored device. On first launch it is false, so the device loads
        // twice.
        if (!noResume) {
            initDeviceId();
        }
        noResume = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListNodeMessage listNodeMessage) {
        try {
            String message = listNodeMessage.getMessage();
            // The expected form is HEADER_CONFIG_DELETE@channel@address@result; e.g. channel "00"
            // and address A give device id A + "00".
            if (message.startsWith(ValuesConfigure.HEADER_CONFIG_DELETE)) {
                String inputString[] = message.split("@");
                if (inputString.length == 4) {
                    String deleteChannel = inputString[1];
                    String deleteAddress = inputString[2];
                    String deleteError = inputString[3];
                    // Any result other than "1" is ignored, and the resend goes on until the
                    // timeout; the reply is handled whether or not an unlink is pending.
                    if (deleteError.equalsIgnoreCase("1")) {
                        deleteAddress += deleteChannel;
                        VSTDevice device = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(deleteAddress)).list().get(0);
                        // Clearing child to "" makes checkChangeDeviceName and checkDevice see the
                        // channel as unlinked, since their length test needs 12 or more
                        // characters.
                        device.setChild("");
                        device.setName("");
                        device.setType(0);
                        MyApplication.daoSession.getVSTDeviceDao().update(device);
                        // Reloads the views from the cleared row, so the name field empties and
                        // the icon shows type 0.
                        initDeviceId();
                        // Ends the repeating send and closes the progress dialog. If the device
                        // lookup throws first, the dialog stays open until the timeout set in
                        // showAlertDialog.
                        stopSendMessage();
                        myProgress.cancel();
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onDestroy() {
        // Stops the unlink resend so handler2 does not keep sending after the screen is gone.
        stopSendMessage();
        super.onDestroy();
    }

    public void initInfo() {
        node1_setting_img_child_1 = (ImageView) findViewById(R.id.node1_setting_img_child_1);
        node1_setting_room_name = (TextView) findViewById(R.id.node1_setting_room_name);
        node1_setting_img_edit_device1 = (EditText) findViewById(R.id.node1_setting_img_edit_device1);
        imgDevice1 = (ImageView) findViewById(R.id.node1_setting_img_device1);
        btnNode1SettingOk = (Button) findViewById(R.id.btnNode1SettingOk);
        node1_setting_img_set_room_name = (ImageView) findViewById(R.id.node1_setting_img_set_room_name);
        node1_setting_img_device1 = (ImageView) findViewById(R.id.node1_setting_img_device1);

        fill_out = getString(R.string.fill_out);

        settingOnClick();
        chooseRoomOnClick();

        chooseDevice1OnClick();

        setChildNode1();

        deleteRGB1();
    }


    /**
     * Looks up row nodeAddress + "0" + chanel, e.g. channel 0 gives nodeAddress + "00", and
     * returns true when its child has 12 or more characters; a missing row or a null child throws
     * and gives false.
     */
    public boolean checkChangeDeviceName(int chanel) {
        int lenght = 0;
        try {
            VSTDevice device = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(nodeAddress + "0" + chanel)).list().get(0);
            lenght = device.getChild().length();
        } catch (Exception ex) {
            return false;
        }
        if (lenght >= 12) return true;
        else return false;
    }

    public void showAlertDialog( final int _channel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Node1Setting.this);
        builder.setTitle("" + getString(R.string.notice));
        builder.setMessage("" + getString(R.string.node_has_been_established));
        builder.setPositiveButton("" + getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The first send waits 2000 ms because startSendMessage only schedules runnable;
                // "0" + _channel gives "00" for channel 0, and the 14 zeros take the daughter's
                // place.
                sendMessageDelete = ValuesConfigure.HEADER_SEND_CONFIG + pass + ValuesConfigure.HEADER_CONFIG_MOTHER + "0" + _channel + "00000000000000" + nodeAddress;
                startSendMessage();
                myProgress.show();
                // The timeout starts when the user confirms. If the progress dialog is still
                // showing after WAITING_FOR_NODE_CONFIG, sending stops and the dialog closes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (myProgress.isShowing()) {
                            stopSendMessage();
                            myProgress.cancel();
                        }
                    }
                }, ValuesConfigure.WAITING_FOR_NODE_CONFIG);
            }
        });
        builder.setNegativeButton("" + getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    public void setChildNode1() {
        node1_setting_img_child_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Covers both an empty id and the null left by onCreate.
                if (roomId == null || roomId.equalsIgnoreCase("")) {
                    Toast.makeText(Node1Setting.this, "" + getString(R.string.no_roomid), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A linked channel offers unlinking; otherwise ChildNodeSetting opens for channel
                // "00", with this node as mother and the chosen room.
                if (checkChangeDeviceName(0) ) {
                    showAlertDialog(0);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("nodeAddress", nodeAddress);
                    bundle.putString("channel", "00");
                    bundle.putString("roomId", roomId);
                    Intent intent = new Intent(Node1Setting.this, ChildNodeSetting.class);
                    intent.putExtra("DATA", bundle);
                    // Started without asking for a result and without setting noResume, so
                    // onResume reloads the device row when ChildNodeSetting closes.
                    startActivity(intent);
                }
            }
        });
    }

    public void deleteRGB1() {
        node1_setting_img_child_1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    showAlertDialogDeleteRGB(0);
                } catch (Exception ex) {

                }
                // Returning true consumes the long press, so the click listener on the same icon
                // does not also fire.
                return true;
            }
        });
    }


    /**
     * Sends the same all-zero message as showAlertDialog, but without the room check, the linked
     * check or the progress dialog.
     */
    public void showAlertDialogDeleteRGB( final int _channel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Node1Setting.this);
        builder.setTitle("" + getString(R.string.notice));
        builder.setMessage("" + getString(R.string.delete_node_rgb));
        builder.setPositiveButton("" + getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendMessageDelete = ValuesConfigure.HEADER_SEND_CONFIG + pass + ValuesConfigure.HEADER_CONFIG_MOTHER + "0" + _channel + "00000000000000" + nodeAddress;
                startSendMessage();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the resend after WAITING_FOR_NODE_CONFIG whether or not a delete
                        // reply arrived; a reply handled in onMessageEvent stops it earlier.
                        stopSendMessage();
                    }
                }, ValuesConfigure.WAITING_FOR_NODE_CONFIG);
            }
        });
        builder.setNegativeButton("" + getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    private void initImgDeviceView() {
        imgDevice1.setBackgroundResource(R.drawable.device_light);
    }

    private void initDeviceId() {
        // Channel 0's device id is the node address followed by "00"; onCreate and onResume both
        // reload the views through this.
        device1Id = nodeAddress + "00";
        checkDeviceFromId(device1Id);
    }

    private void checkDeviceFromId(String id) {
        VSTDevice getDevice = null;
        int channel;
        List<VSTDevice> listDevice;
        try {
            listDevice = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.DeviceId.eq(id)).list();
            if (listDevice.size() > 0) {
                getDevice = listDevice.get(0);
                // The last character is read as the channel, e.g. an id ending in "00" gives 0; a
                // non-digit throws, is caught, and nothing loads.
                channel = Integer.parseInt(id.substring(id.length() - 1, id.length()));
                loadOldDevice(channel, getDevice);
            }
        } catch (Exception ex) {

        }
    }

    protected void loadOldDevice(int channel, VSTDevice getDevice) {
        String deviceName = getDevice.getName();
        int deviceType = getDevice.getType();

        // Only channel 0 fills views; any other channel number is ignored.
        switch (channel) {
            case 0:
                device1Name = deviceName;
                deviceType1 = deviceType;
                viewDeviceIcon(imgDevice1, deviceType);
                node1_setting_img_edit_device1.setText("" + deviceName);
                break;
        }
    }

    /**
     * When the channel is linked (a child of 12 or more characters), only the typed name is
     * written to the stored row and true is returned, so settingOnClick creates no new row and the
     * stored type stays as it was.
     */
    public boolean checkDevice(int channel) {
        try {
            VSTDevice device = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(nodeAddress + "0" + channel)).list().get(0);
            int lenghtChild = device.getChild().length();
            if (lenghtChild >= 12) {
                if (channel == 0) device.setName("" + node1_setting_img_edit_device1.getText().toString());
                MyApplication.daoSession.getVSTDeviceDao().update(device);
                return true;
            }
        } catch (Exception ex) {

        }
        return false;
    }

    public void settingOnClick() {
        btnNode1SettingOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Creation time for a new row.
                long nowTime = Calendar.getInstance().getTimeInMillis();
                // An unlinked or missing channel is saved from the screen's values; addNewDevice
                // updates the row when the id exists, and otherwise inserts it.
                if (!checkDevice(0)) {
                    device1Name = "" + node1_setting_img_edit_device1.getText().toString();
                    VSTDevice saveDatabase = new VSTDevice(
                            device1Name, device1Id, deviceType1, roomId, 0, 0, 0, "", 0, 0, nowTime);
                    addNewDevice(saveDatabase);
                }
                // Runs in both cases and writes the current roomId and roomName, null included,
                // onto the node row.
                uploadRoomForNode();
                Node1Setting.this.finish();
            }
        });
    }

    private void uploadRoomForNode() {
        try {
            // With no node row for nodeAddress, get(0) throws, the exception is caught and the
            // room is not saved.
            VSTNode node = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(VSTNodeDao.Properties.Address.eq(nodeAddress)).list().get(0);
            node.setRoomId(roomId);
            node.setRoomName(roomName);
            MyApplication.daoSession.getVSTNodeDao().update(node);
        } catch (Exception ex) {
        }
    }

    private void addNewDevice(VSTDevice saveDatabase) {
        try {
            // The count by device id decides between update and insert; any failure is swallowed.
            long countDeviceId = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(saveDatabase.getDeviceId())).count();
            if (countDeviceId > 0) {
                MyApplication.daoSession.getVSTDeviceDao().update(saveDatabase);
            } else {
                MyApplication.daoSession.getVSTDeviceDao().insert(saveDatabase);
            }
        } catch (Exception ex) {
        }
    }

    public void chooseRoomOnClick() {
        node1_setting_img_set_room_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Node1Setting.this, ChooseRoom.class);
                startActivityForResult(intent, SET_ROOM_NAME);
                noResume = true;
            }
        });
    }

    public void chooseDevice1OnClick() {
        node1_setting_img_device1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Node1Setting.this, ChooseDeviceType.class);
                Bundle bundle = new Bundle();
                // The picker receives SET_DEVICE_1 under "result" in the "DATA" bundle.
                bundle.putInt("result", SET_DEVICE_1);
                intent.putExtra("DATA", bundle);
                startActivityForResult(intent, SET_DEVICE_1);
                noResume = true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dispatch is on resultCode, not requestCode; a cancelled picker returns RESULT_CANCELED,
        // which is 0 and matches neither branch, so nothing changes.
        if (resultCode == SET_ROOM_NAME) {
            setRoomName(data);

        } else if (resultCode == SET_DEVICE_1) {
            setDevice1(data);
        }
    }

    private void setRoomName(Intent data) {
        Bundle getBun = data.getBundleExtra("DATA");
        // As in onCreate, no "" is appended here, so missing values stay null.
        roomName = getBun.getString("roomName");
        roomId = getBun.getString("roomId");

        node1_setting_room_name.setText("" + roomName);
    }

    private void setDevice1(Intent data) {
        Bundle getBun = data.getBundleExtra("DATA");
        // getInt gives 0 when "type" is absent, which shows the light icon.
        int deviceType = getBun.getInt("type");
        // Only the field and the icon change here; the type reaches the database when OK is
        // pressed.
        deviceType1 = deviceType;

        viewDeviceIcon(imgDevice1, deviceType);
    }

    private void viewDeviceIcon(ImageView _img, int imgDeviceType) {
        // Types 0 to 9 each pick an icon, and 10 or any other value shows the outlet icon, as 8
        // does; e.g. type 3 shows the air icon.
        switch (imgDeviceType) {
            case 0:

                _img.setBackgroundResource(R.drawable.device_light);
                break;
            case 1:

                _img.setBackgroundResource(R.drawable.device_fan);
                break;
            case 2:

                _img.setBackgroundResource(R.drawable.device_tivi);
                break;
            case 3:

                _img.setBackgroundResource(R.drawable.device_air);
                break;
            case 4:

                _img.setBackgroundResource(R.drawable.device_lamp);
                break;
            case 5:

                _img.setBackgroundResource(R.drawable.device_color_light);
                break;
            case 6:

                _img.setBackgroundResource(R.drawable.device_light_gradent);
                break;

            case 7:

                _img.setBackgroundResource(R.drawable.device_pump);
                break;

            case 8:

                _img.setBackgroundResource(R.drawable.device_outlet);
                break;
            case 9:

                _img.setBackgroundResource(R.drawable.device_blinds);
                break;
            case 10:
                _img.setBackgroundResource(R.drawable.device_outlet);
                break;
            default:
                _img.setBackgroundResource(R.drawable.device_outlet);
                break;
        }


    }

    public void stopSendMessage() {
        started = false;
        // removeCallbacks drops every pending post of runnable, and clearing started keeps a run
        // from queuing another.
        handler2.removeCallbacks(runnable);
    }

    public void startSendMessage() {
        started = true;
        // Each call adds one more pending run; it both starts the chain and is how runnable
        // continues it.
        handler2.postDelayed(runnable, 2000);
    }
}
