/*
 * Configures one four-channel node: it shows the node's room and four device channels, and lets
 * the user name each channel, pick its device type, open a per-channel child setup, or unlink a
 * child. onCreate reads the node address, room and node config password, then loads any stored
 * device rows whose ids are the address plus "00" to "03" into the edit fields and icons. A
 * channel whose stored child string has at least 12 characters counts as linked. Tapping a linked
 * channel asks to delete it, and the delete message is resent every 2 seconds until a matching
 * reply arrives over EventBus or a timeout fires. The Ok button renames linked rows, adds rows for
 * the other channels, saves the room on the node row and closes the screen.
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
import com.jaltario.database.VSTPasswordDao;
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

public class Node4Setting extends Activity {

    /**
     * Replaced in onCreate by the address from the intent. It prefixes every device id and ends
     * every delete message.
     */
    String nodeAddress = "abc123";

    /**
     * Edit field n holds the name for channel n-1. Checks and saves read them at the moment Ok or
     * a delete runs, so unsaved typing is what gets stored.
     */
    EditText node4_setting_img_edit_device1;
    EditText node4_setting_img_edit_device2;
    EditText node4_setting_img_edit_device3;
    EditText node4_setting_img_edit_device4;

    ImageView imgDevice1;
    ImageView imgDevice2;
    ImageView imgDevice3;
    ImageView imgDevice4;

    ImageView node4_setting_img_child_1;
    ImageView node4_setting_img_child_2;
    ImageView node4_setting_img_child_3;
    ImageView node4_setting_img_child_4;

    ImageView node4_setting_img_set_room_name;

    Button btnNode4SettingOk;
    TextView node4_setting_room_name;

    /**
     * Each type stays 0 until a stored row or a type pick sets it. Ok uses these values only for
     * rows it creates, and viewDeviceIcon shows 0 as the light icon.
     */
    int deviceType1, deviceType2, deviceType3, deviceType4;
    String device1Name, device2Name, device3Name, device4Name;
    String device1Id, device2Id, device3Id, device4Id;
    String pass;

    /**
     * Used as request codes and also matched against the result code in onActivityResult, so the
     * picker screens must finish with these same values as their result codes.
     */
    public static int SET_ROOM_NAME = 1;
    public static int SET_DEVICE_1 = 2;
    public static int SET_DEVICE_2 = 3;
    public static int SET_DEVICE_3 = 4;
    public static int SET_DEVICE_4 = 5;

    String roomName, roomId;
    String fill_out;
    /**
     * Set just after a picker is started, so the resume on return does not reload the stored rows
     * over the pick or over names typed but not yet saved.
     */
    boolean noResume;

    ProgressDialog myProgress;
    Handler handler;
    /**
     * Built when a delete is confirmed and read by the resend runnable on every tick, so a second
     * delete replaces what the running loop sends.
     */
    String sendMessageDelete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node4_setting);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initInfo has to run first because it binds every view field and attaches the listeners.
        // The lines below write to node4_setting_room_name and the icons.
        initInfo();
        noResume = false;
        handler=new Handler();
        // The intent must carry a "DATA" bundle. Without it, bundle is null and the getString
        // calls below throw.
        Bundle bundle = getIntent().getBundleExtra("DATA");
        // A missing extra leaves roomName and roomId null, which is why
        // they are compared against null elsewhere.
        roomName=bundle.getString("roomName");
        roomId=bundle.getString("roomId");
        // The concatenation keeps nodeAddress non-null. A missing extra becomes the four-letter
        // text "null", so the lookups then simply find no rows.
        nodeAddress =""+bundle.getString("nodeAddress");

        // Needs at least one password row, because get(0) on an empty list throws. Only the first
        // row's node config password is used, and it goes into every delete message.
        VSTPasswordDao vstPasswordDao=MyApplication.daoSession.getVSTPasswordDao();
        List<VSTPassword> vstPasswordList=vstPasswordDao.queryBuilder().list();
        VSTPassword vstPassword=vstPasswordList.get(0);
        pass=vstPassword.getNodeConfigPassword();

        // One progress dialog serves all four channels. Because it cannot be cancelled, only a
        // successful reply or a timeout closes it.
        myProgress = new ProgressDialog(this);
        myProgress.setTitle("Configure ...");
        myProgress.setMessage("Please wait...");
        myProgress.setCancelable(false);

        if(roomName!=null){
            node4_setting_room_name.setText(""+roomName);
        }
        // Order matters: every icon is reset to the light icon first, then initDeviceId draws the
        // stored type over it for channels that have a row.
        initImgDeviceView();
        initDeviceId();
    }

    public void initInfo(){
        node4_setting_room_name=(TextView)findViewById(R.id.node4_setting_room_name);

        node4_setting_img_edit_device1=(EditText)findViewById(R.id.node4_setting_img_edit_device1);
        node4_setting_img_edit_device2=(EditText)findViewById(R.id.node4_setting_img_edit_device2);
        node4_setting_img_edit_device3=(EditText)findViewById(R.id.node4_setting_img_edit_device3);
        node4_setting_img_edit_device4=(EditText)findViewById(R.id.node4_setting_img_edit_device4);

        imgDevice1=(ImageView)findViewById(R.id.node4_setting_img_device1);
        imgDevice2=(ImageView)findViewById(R.id.node4_setting_img_device2);
        imgDevice3=(ImageView)findViewById(R.id.node4_setting_img_device3);
        imgDevice4=(ImageView)findViewById(R.id.node4_setting_img_device4);

        node4_setting_img_child_1=(ImageView)findViewById(R.id.node4_setting_img_child_1);
        node4_setting_img_child_2=(ImageView)findViewById(R.id.node4_setting_img_child_2);
        node4_setting_img_child_3=(ImageView)findViewById(R.id.node4_setting_img_child_3);
        node4_setting_img_child_4=(ImageView)findViewById(R.id.node4_setting_img_child_4);

        node4_setting_img_set_room_name=(ImageView)findViewById(R.id.node4_setting_img_set_room_name);
        btnNode4SettingOk=(Button)findViewById(R.id.btnNode4SettingOk);

        fill_out=getString(R.string.fill_out);
        deleteRGB1();
        deleteRGB2();
        deleteRGB3();
        deleteRGB4();
        chooseRoomOnClick();

        setChildNode1();
        setChildNode2();
        setChildNode3();
        setChildNode4();

        settingOnClick();

        chooseDevice1OnClick();
        chooseDevice2OnClick();
        chooseDevice3OnClick();
        chooseDevice4OnClick();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription runs only from start to stop. A reply that arrives while the screen is
        // stopped is not delivered, so the dialog then waits for the timeout.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery lets the handler touch views and the progress dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onMessageEvent(ListNodeMessage event) {
        try {
            String message = event.getMessage();
            // Delete reply format: header@address@head@result
            if (message.startsWith(ValuesConfigure.HEADER_CONFIG_DELETE) ) {
                // For the parts [header, "X", "Y", "1"], the code takes deviceAd "X" and
                // deviceHead "Y" and looks up the id "YX". The head comes before the address, the
                // reverse of their order in the message.
                String[] temp = message.split("@");
                if (temp.length == 4) {
                    String deviceAd = temp[1];
                    String deviceHead = temp[2];
                    String result = temp[3];
                    String deviceId = deviceHead + deviceAd;
                    // Only a result of "1" counts as success. Any failure, such as no device row
                    // matching the id, is caught and dropped, and the progress dialog stays up
                    // until the timeout set in restartDeleteTimeout closes it.
                    if (result.equalsIgnoreCase("1") ) {
                        VSTDeviceDao vstDeviceDao = MyApplication.daoSession.getVSTDeviceDao();
                        List<VSTDevice> vstDeviceList=vstDeviceDao.queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(deviceId)).list();
                        VSTDevice vstDevice=vstDeviceList.get(0);
                        // Clearing child, name and type makes checkChangeDeviceName false for this
                        // channel, so a later tap opens child setup again instead of the delete
                        // prompt.
                        vstDevice.setChild("");
                        vstDevice.setName("");
                        vstDevice.setType(0);
                        MyApplication.daoSession.getVSTDeviceDao().update(vstDevice);
                        // The reload shows the cleared row as an empty name with the light icon,
                        // since type 0 maps to device_light.
                        initDeviceId();
                        // The resend loop is stopped before the dialog closes, so no further
                        // delete message goes out after success.
                        stopSendMessage();
                        myProgress.cancel();
                    }
                }
            }
        }
        catch (Exception e){
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending resend so the runnable does not send again after the screen is gone.
        stopSendMessage();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // noResume is one-shot. It suppresses only the reload right after a device-type or room pick and
        // is cleared below, so every other resume refreshes all four channels from the database.
        if(!noResume) {
            initDeviceId();
        }
        noResume=false;

    }

    private void initImgDeviceView()
    {
        // Default look for every channel, drawn over later by checkDeviceFromId for channels that
        // have a stored row.
        imgDevice1.setBackgroundResource(R.drawable.device_light);
        imgDevice2.setBackgroundResource(R.drawable.device_light);
        imgDevice3.setBackgroundResource(R.drawable.device_light);
        imgDevice4.setBackgroundResource(R.drawable.device_light);
    }

    private void initDeviceId()
    {
        // Device ids are the node address plus a two-digit channel. For address "X" the four ids
        // are "X00", "X01", "X02" and "X03". checkDevice and checkChangeDeviceName rebuild the
        // same ids as nodeAddress + "0" + channel.
        device1Id=nodeAddress +"00";
        device2Id=nodeAddress +"01";
        device3Id=nodeAddress +"02";
        device4Id=nodeAddress +"03";
        checkDeviceFromId(device1Id);
        checkDeviceFromId(device2Id);
        checkDeviceFromId(device3Id);
        checkDeviceFromId(device4Id);
    }

    /**
     * Loads one stored device into its channel's views. No matching row leaves the views as they
     * are, and any exception is ignored.
     */
    private void checkDeviceFromId(String id){
        try{
            VSTDeviceDao vstDeviceDao=MyApplication.daoSession.getVSTDeviceDao();
            List<VSTDevice> vstDeviceList=vstDeviceDao.queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(id)).list();
            if(vstDeviceList.size() > 0){
                VSTDevice vstDevice=vstDeviceList.get(0);
                // The channel is the last character of the id. For "X03" it parses "3", and
                // loadOldDevice fills the fourth field and icon.
                int channel=Integer.parseInt(id.substring(id.length()-1,id.length()));
                loadOldDevice(channel,vstDevice);
            }
        }
        catch (Exception e){

        }
    }

    /**
     * channel is the channel index 0..3, and any other value is ignored. The name and type loaded
     * here become the defaults used when Ok creates new device rows.
     */
    protected void loadOldDevice(int channel,VSTDevice vstDevice){
        String name= vstDevice.getName();
        int type=vstDevice.getType();

        switch (channel)
        {
            case 0:
                device1Name = name;
                deviceType1 = type;
                viewDeviceIcon(imgDevice1, type);
                // Concatenating with "" turns a null stored name into the text "null" in the
                // field.
                node4_setting_img_edit_device1.setText(""+name);
                break;
            case 1:
                device2Name = name;
                deviceType2 = type;
                viewDeviceIcon(imgDevice2, type);
                node4_setting_img_edit_device2.setText(""+name);
                break;
            case 2:
                device3Name = name;
                deviceType3 = type;
                viewDeviceIcon(imgDevice3, type);
                node4_setting_img_edit_device3.setText(""+name);
                break;
            case 3:
                device4Name = name;
                deviceType4 = type;
                viewDeviceIcon(imgDevice4, type);
                node4_setting_img_edit_device4.setText(""+name);
                break;
        }
    }

    /**
     * A long press asks to delete channel 0 whether or not a child is linked. Returning true
     * consumes the press, so the normal click handler does not also run.
     */
    public void deleteRGB1(){
        node4_setting_img_child_1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    showAlertDialogDeleteRGB(0);
                    return true;
                }
                catch (Exception e){
                    return true;
                }
            }
        });
    }

    /**
     * Same as deleteRGB1 but for channel 1, reached by long-pressing the second child icon.
     */
    public void deleteRGB2(){
        node4_setting_img_child_2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    showAlertDialogDeleteRGB(1);
                    return true;
                }
                catch (Exception e){
                    return true;
                }
            }
        });
    }

    /**
     * Same as deleteRGB1 but for channel 2.
     */
    public void deleteRGB3(){
        node4_setting_img_child_3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    showAlertDialogDeleteRGB(2);
                    return true;
                }
                catch (Exception e){
                    return true;
                }
            }
        });
    }
    /**
     * Same as deleteRGB1 but for channel 3.
     */
    public void deleteRGB4(){
        node4_setting_img_child_4.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    showAlertDialogDeleteRGB(3);
                    return true;
                }
                catch (Exception e){
                    return true;
                }
            }
        });
    }

    /**
     * Long-press variant. It builds the same message as showAlertDialog but shows no progress
     * dialog, and the resend loop stops on a delete reply or after WAITING_FOR_NODE_CONFIG.
     */
    public void showAlertDialogDeleteRGB(final int channel){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(""+getString(R.string.notice));
        builder.setMessage(""+getString(R.string.delete_node_rgb));
        builder.setPositiveButton(""+getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // For channel 2, the digits "02" follow the mother header, then the fixed run of
                // zeros, then nodeAddress. The password sits between the send header and the
                // mother header.
                sendMessageDelete= ValuesConfigure.HEADER_SEND_CONFIG+""+pass+""+ValuesConfigure.HEADER_CONFIG_MOTHER+"0"+channel+"00000000000000" + nodeAddress ;
                // The first send happens 2 seconds after confirming, not at once, because
                // startSendMessage only posts the runnable with a delay.
                startSendMessage();
                // Clears every pending callback on handler, including the timeout a click handler
                // posted, and starts a fresh WAITING_FOR_NODE_CONFIG window.
                restartDeleteTimeout();
            }
        });
        builder.setNegativeButton(""+getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });

        builder.show();
    }

    /**
     * Shown only for a channel that checkChangeDeviceName reports as linked. Answering no sends
     * nothing and leaves the dialog hidden, so the click handler's timeout then finds nothing to
     * close.
     */
    public void showAlertDialog(final int channel){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(""+getString(R.string.notice));
        builder.setMessage(""+getString(R.string.node_has_been_established));
        builder.setPositiveButton(""+getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The progress dialog is not cancelable. It closes either on a successful delete
                // reply in onMessageEvent or on the timeout posted by restartDeleteTimeout.
                sendMessageDelete= ValuesConfigure.HEADER_SEND_CONFIG+""+pass+""+ValuesConfigure.HEADER_CONFIG_MOTHER+"0"+channel+"00000000000000" + nodeAddress ;
                startSendMessage();
                restartDeleteTimeout();
                // The dialog is shown after the loop and timeout start, so the posted timeout's
                // isShowing check sees it while it waits.
                myProgress.show();
            }
        });
        builder.setNegativeButton(""+getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });

        builder.show();
    }

    /**
     * Click on child icon 1. With a room set, a linked channel 0 gets the delete prompt, and an
     * unlinked one opens ChildNodeSetting for channel "00".
     */
    public void setChildNode1(){
        node4_setting_img_child_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // roomId may be "", or null when no room was passed or chosen. In that case the
                // channel cannot be opened and only a toast is shown.
                if(roomId!=null && !roomId.equalsIgnoreCase("")){
                    // The timeout is posted as the prompt appears. If the user confirms,
                    // restartDeleteTimeout removes it and posts its own.
                    if(checkChangeDeviceName(0)){
                        showAlertDialog(0);
                        // This timeout is replaced when the delete is confirmed. The timeout acts
                        // only if the progress dialog is still showing.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(myProgress.isShowing()){
                                    stopSendMessage();
                                    myProgress.cancel();
                                }
                            }
                        }, ValuesConfigure.WAITING_FOR_NODE_CONFIG);
                    }
                    else{
                        Bundle bundle=new Bundle();
                        bundle.putString("nodeAddress", nodeAddress);
                        // The channel goes out as the same two-digit suffix used in the device id,
                        // so "00" here matches device1Id.
                        bundle.putString("channel", "00");
                        bundle.putString("roomId",roomId);
                        Intent intent=new Intent(Node4Setting.this,ChildNodeSetting.class);
                        intent.putExtra("DATA",bundle);
                        startActivity(intent);
                    }

                }
                else{
                    Toast.makeText(Node4Setting.this,""+getString(R.string.no_roomid),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same flow as setChildNode1 for channel 1, passing "01".
     */
    public void setChildNode2(){
        node4_setting_img_child_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(roomId!=null && !roomId.equalsIgnoreCase("")){
                    if(checkChangeDeviceName(1)){
                        showAlertDialog(1);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(myProgress.isShowing()){
                                    stopSendMessage();
                                    myProgress.cancel();
                                }
                            }
                        }, ValuesConfigure.WAITING_FOR_NODE_CONFIG);
                    }
                    else{
                        Bundle bundle=new Bundle();
                        bundle.putString("nodeAddress",nodeAddress);
                        bundle.putString("channel","01");
                        bundle.putString("roomId",roomId);
                        Intent intent=new Intent(Node4Setting.this,ChildNodeSetting.class);
                        intent.putExtra("DATA",bundle);
                        startActivity(intent);
                    }

                }
                else{
                    Toast.makeText(Node4Setting.this,""+getString(R.string.no_roomid),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same flow as setChildNode1 for channel 2, passing "02".
     */
    public void setChildNode3(){
        node4_setting_img_child_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(roomId!=null && !roomId.equalsIgnoreCase("")){
                    if(checkChangeDeviceName(2)){
                        showAlertDialog(2);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(myProgress.isShowing()){
                                    stopSendMessage();
                                    myProgress.cancel();
                                }
                            }
                        }, ValuesConfigure.WAITING_FOR_NODE_CONFIG);
                    }
                    else{
                        Bundle bundle=new Bundle();
                        bundle.putString("nodeAddress",nodeAddress);
                        bundle.putString("channel","02");
                        bundle.putString("roomId",roomId);
                        Intent intent=new Intent(Node4Setting.this,ChildNodeSetting.class);
                        intent.putExtra("DATA",bundle);
                        startActivity(intent);
                    }

                }
                else{
                    Toast.makeText(Node4Setting.this,""+getString(R.string.no_roomid),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same flow as setChildNode1 for channel 3, passing "03".
     */
    public void setChildNode4(){
        node4_setting_img_child_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(roomId!=null && !roomId.equalsIgnoreCase("")){
                    if(checkChangeDeviceName(3)){
                        showAlertDialog(3);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(myProgress.isShowing()){
                                    stopSendMessage();
                                    myProgress.cancel();
                                }
                            }
                        }, ValuesConfigure.WAITING_FOR_NODE_CONFIG);
                    }
                    else{
                        Bundle bundle=new Bundle();
                        bundle.putString("nodeAddress",nodeAddress);
                        bundle.putString("channel","03");
                        bundle.putString("roomId",roomId);
                        Intent intent=new Intent(Node4Setting.this,ChildNodeSetting.class);
                        intent.putExtra("DATA",bundle);
                        startActivity(intent);
                    }

                }
                else{
                    Toast.makeText(Node4Setting.this,""+getString(R.string.no_roomid),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns true only when the channel's row exists and its child has at least 12 characters,
     * after saving the field's name into that row. It returns false for no row, a shorter child,
     * or any exception, and Ok then creates a new row for that channel.
     */
    public boolean checkDevice(int channel){
        try{
            VSTDeviceDao vstDeviceDao = MyApplication.daoSession.getVSTDeviceDao();
            String id = nodeAddress + "0" + channel;
            List<VSTDevice> vstDeviceList = vstDeviceDao.queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(id)).list();
            VSTDevice vstDevice = vstDeviceList.get(0);
            // A child of 12 characters passes and one of 11 fails. An empty child from a delete
            // reply therefore fails.
            if (vstDevice.getChild().length() >= 12) {
                switch (channel) {
                    case 0:
                        vstDevice.setName("" + node4_setting_img_edit_device1.getText().toString());
                        break;
                    case 1:
                        vstDevice.setName("" + node4_setting_img_edit_device2.getText().toString());
                        break;
                    case 2:
                        vstDevice.setName("" + node4_setting_img_edit_device3.getText().toString());
                        break;
                    case 3:
                        vstDevice.setName("" + node4_setting_img_edit_device4.getText().toString());
                        break;
                }
                // Only linked channels are written here, and only their name changes. Type and
                // room stay as stored.
                vstDeviceDao.update(vstDevice);
                return true;
            }
            return false;
        }
        catch(Exception e){
            return false;
        }
    }

    public void settingOnClick(){
        btnNode4SettingOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // One timestamp is shared by every row created in this click.
                Calendar calendar=Calendar.getInstance();
                long created_time=calendar.getTimeInMillis();

                if(!checkDevice(0)) {
                    // The name comes from the field at click time, not from the name loaded
                    // earlier.
                    device1Name = "" + node4_setting_img_edit_device1.getText().toString();
                    // Name, id, type and roomId come from the screen state. The remaining
                    // arguments are fixed.
                    VSTDevice vstDevice = new VSTDevice(device1Name, device1Id,
                            deviceType1, roomId, 0, 0, 0, "", 0, 0, created_time);
                    MyApplication.deviceController.addNewDevice(vstDevice);

                }

                if(!checkDevice(1)) {
                    device2Name = "" + node4_setting_img_edit_device2.getText().toString();
                    VSTDevice vstDevice = new VSTDevice(device2Name, device2Id,
                            deviceType2, roomId, 0, 0, 0, "", 0, 0, created_time);
                    MyApplication.deviceController.addNewDevice(vstDevice);
                }

                if(!checkDevice(2)) {
                    device3Name = "" + node4_setting_img_edit_device3.getText().toString();
                    VSTDevice vstDevice = new VSTDevice(device3Name, device3Id,
                            deviceType3, roomId, 0, 0, 0, "", 0, 0, created_time);
                    MyApplication.deviceController.addNewDevice(vstDevice);
                }

                if(!checkDevice(3)) {
                    device4Name = "" + node4_setting_img_edit_device4.getText().toString();
                    VSTDevice vstDevice = new VSTDevice(device4Name, device4Id,
                            deviceType4, roomId, 0, 0, 0, "", 0, 0, created_time);
                    MyApplication.deviceController.addNewDevice(vstDevice);
                }

                // The room goes on the node row after the device rows, and the screen closes at
                // once without waiting for any reply.
                uploadRoomForNode();
                finish();

            }
        });
    }

    /**
     * Updates the first node row whose address matches. With no such row, get(0) throws, the
     * exception is ignored, and the room is not stored. A null roomName or roomId is written as it
     * is.
     */
    private void uploadRoomForNode(){
        try{
            VSTNodeDao vstNodeDao=MyApplication.daoSession.getVSTNodeDao();
            List<VSTNode> vstNodeList=vstNodeDao.queryBuilder().where(VSTNodeDao.Properties.Address.eq(nodeAddress)).list();
            VSTNode vstNode=vstNodeList.get(0);
            vstNode.setRoomId(roomId);
            vstNode.setRoomName(roomName);
            vstNodeDao.update(vstNode);
        }
        catch (Exception e){

        }
    }

    public void chooseRoomOnClick() {
        node4_setting_img_set_room_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Node4Setting.this,ChooseRoom.class);
                // noResume is set right after starting the picker so it is already true when this
                // screen resumes.
                startActivityForResult(intent, SET_ROOM_NAME);
                noResume = true;
            }
        });
    }

    /**
     * Read-only form of checkDevice's test: true means the channel's stored child has at least 12
     * characters. Any failure, including no row, gives false.
     */
    public boolean checkChangeDeviceName(int channel){
        try {
            String id = nodeAddress + "0" + channel;
            VSTDeviceDao vstDeviceDao = MyApplication.daoSession.getVSTDeviceDao();
            List<VSTDevice> vstDeviceList = vstDeviceDao.queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(id)).list();
            VSTDevice vstDevice = vstDeviceList.get(0);

            if (vstDevice.getChild().length() >= 12) {
                return true;
            } else {
                return false;
            }
        }
        catch (Exception e){
            return false;
        }
    }

    /**
     * Tapping the icon picks a type only for an unlinked channel. Taps on a linked channel do
     * nothing.
     */
    public void chooseDevice1OnClick(){
        imgDevice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checkChangeDeviceName(0)) {
                    Intent intent = new Intent(Node4Setting.this, ChooseDeviceType.class);
                    Bundle bundle = new Bundle();
                    // The request code also goes into the bundle under "result".
                    bundle.putInt("result", SET_DEVICE_1);
                    intent.putExtra("DATA", bundle);
                    startActivityForResult(intent, SET_DEVICE_1);
                    noResume = true;
                }
            }
        });
    }

    public void chooseDevice2OnClick(){
        imgDevice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checkChangeDeviceName(1)) {
                    Intent intent = new Intent(Node4Setting.this, ChooseDeviceType.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("result", SET_DEVICE_2);
                    intent.putExtra("DATA", bundle);
                    startActivityForResult(intent, SET_DEVICE_2);
                    noResume = true;
                }
            }
        });
    }

    public void chooseDevice3OnClick(){
        imgDevice3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checkChangeDeviceName(2)) {
                    Intent intent = new Intent(Node4Setting.this, ChooseDeviceType.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("result", SET_DEVICE_3);
                    intent.putExtra("DATA", bundle);
                    startActivityForResult(intent, SET_DEVICE_3);
                    noResume = true;
                }
            }
        });
    }

    void chooseDevice4OnClick(){
        imgDevice4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checkChangeDeviceName(3)) {
                    Intent intent = new Intent(Node4Setting.this, ChooseDeviceType.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("result", SET_DEVICE_4);
                    intent.putExtra("DATA", bundle);
                    startActivityForResult(intent, SET_DEVICE_4);
                    noResume = true;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==SET_ROOM_NAME){
            setRoomName(data);
        }
        else if(resultCode==SET_DEVICE_1){
            setDevice1(data);
        }
        else if(resultCode==SET_DEVICE_2){
            setDevice2(data);
        }
        else if(resultCode==SET_DEVICE_3){
            setDevice3(data);
        }
        else if(resultCode==SET_DEVICE_4){
            setDevice4(data);
        }
    }

    /**
     * A picked room replaces both values and the label. A null roomName shows as "null".
     */
    private void setRoomName(Intent data){
        Bundle bundle=data.getBundleExtra("DATA");
        // Either value may be null if ChooseRoom leaves it out. A null roomId then fails the
        // null checks in the child click handlers.
        roomName=bundle.getString("roomName");
        roomId=bundle.getString("roomId");
        node4_setting_room_name.setText(""+roomName);
    }

    private void setDevice1(Intent data){
        Bundle bundle=data.getBundleExtra("DATA");
        // getInt gives 0 if the picker left out "type", and that shows as the light icon.
        deviceType1=bundle.getInt("type");
        viewDeviceIcon(imgDevice1,deviceType1);
    }

    private void setDevice2(Intent data){
        Bundle bundle=data.getBundleExtra("DATA");
        deviceType2=bundle.getInt("type");
        viewDeviceIcon(imgDevice2,deviceType2);
    }

    private void setDevice3(Intent data){
        Bundle bundle=data.getBundleExtra("DATA");
        deviceType3=bundle.getInt("type");
        viewDeviceIcon(imgDevice3,deviceType3);
    }

    private void setDevice4(Intent data){
        Bundle bundle=data.getBundleExtra("DATA");
        deviceType4=bundle.getInt("type");
        viewDeviceIcon(imgDevice4,deviceType4);
    }

    /**
     * Maps a stored or picked type to an icon. Types 8, 10 and any unlisted value all show the
     * outlet icon, so a type of 12 draws device_outlet.
     */
    private void viewDeviceIcon(ImageView imageView,int deviceType){
        switch (deviceType)
        {
            case 0:
                imageView.setBackgroundResource(R.drawable.device_light);
                break;
            case 1:
                imageView.setBackgroundResource(R.drawable.device_fan);
                break;
            case 2:
                imageView.setBackgroundResource(R.drawable.device_tivi);
                break;
            case 3:
                imageView.setBackgroundResource(R.drawable.device_air);
                break;
            case 4:
                imageView.setBackgroundResource(R.drawable.device_lamp);
                break;
            case 5:
                imageView.setBackgroundResource(R.drawable.device_color_light);
                break;
            case 6:
                imageView.setBackgroundResource(R.drawable.device_light_gradent);
                break;
            case 7:
                imageView.setBackgroundResource(R.drawable.device_pump);
                break;
            case 8:
                imageView.setBackgroundResource(R.drawable.device_outlet);
                break;
            case 9:
                imageView.setBackgroundResource(R.drawable.device_blinds);
                break;
            case 10:
                imageView.setBackgroundResource(R.drawable.device_outlet);
                break;
            default:
                imageView.setBackgroundResource(R.drawable.device_outlet);
                break;
        }
    }

    /**
     * The resend loop runs on its own handler so that restartDeleteTimeout, which clears every
     * callback on handler, does not also cancel the loop.
     */
    private Handler handler2 = new Handler();
    /**
     * Checked inside the runnable so that a run already dequeued when stopSendMessage runs does
     * nothing.
     */
    private boolean started = false;
    // Sends and reschedules itself every 2 seconds while started
    private Runnable runnable =  new Runnable() {
        @Override
        public void run() {
            if(started) {
                // Each tick sends the current sendMessageDelete to the node at nodeAddress.
                MyService.sendMessage(sendMessageDelete, nodeAddress);
                // Rescheduling through startSendMessage keeps a 2-second gap between sends until
                // stopSendMessage clears started.
                startSendMessage();
            }

        }
    };

    /**
     * Posts one timeout after removing all earlier ones. When it fires, it stops the resend loop
     * even if no dialog is showing, which is how the long-press path ends its loop.
     */
    private void restartDeleteTimeout() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSendMessage();
                if(myProgress.isShowing()){
                    myProgress.cancel();
                }
            }
        }, ValuesConfigure.WAITING_FOR_NODE_CONFIG);
    }

    /**
     * Safe to call repeatedly: it clears the flag and removes any queued runnable.
     */
    public void stopSendMessage() {
        started=false;
        handler2.removeCallbacks(runnable);
    }

    /**
     * Each call posts one more runnable, so two calls with no stop in between leave two send
     * chains, each sending every 2 seconds.
     */
    public void startSendMessage() {
        started=true;
        handler2.postDelayed(runnable, 2000);
    }
}
