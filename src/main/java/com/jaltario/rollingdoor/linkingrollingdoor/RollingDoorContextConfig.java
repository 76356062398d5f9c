/*
 * Lets the user build a named context from per-room device settings and hands it to
 * PostRollingContextToserver for upload. onCreate binds the views, fills the room spinner and
 * builds listRoomContext, one RoomContext per room with a default entry for each device. Choosing
 * a room copies that room's entries into currentListDeviceContext, which the ListView shows.
 * Tapping a device flips its status between 1 and 2, and for some types it opens an editor whose
 * returned content is written back to the tapped entry. Saving checks connectivity and the name,
 * serializes listRoomContext and starts the upload activity; a result of 1 from that activity
 * resets the whole screen.
 */
package com.jaltario.rollingdoor.linkingrollingdoor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaltario.controller.Base64Controller;
import com.jaltario.controller.ClientController;
import com.jaltario.controller.ContextController;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTRoom;
import com.jaltario.security.MyCheckSum;
import com.jaltario.setting.context.AirConditionerContext;
import com.jaltario.setting.context.BlindsContext;
import com.jaltario.setting.context.DimmingContext;
import com.jaltario.setting.context.RgbControlContext;
import com.jaltario.setting.context.RoomContext;
import com.jaltario.setting.context.adapter.AdapterListDeviceContext;
import com.jaltario.setting.context.adapter.AdapterListRoomContext;
import com.jaltario.setting.context.object.ODeviceContext;
import com.jaltario.setting.context.object.ObjectAlertContext;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RollingDoorContextConfig extends AppCompatActivity {
    EditText editContextName;
    /**
     * Rooms backing the spinner. A spinner position indexes this list, and onReset walks it to
     * reset each room's alert flag.
     */
    List<VSTRoom> listRoom;
    AdapterListRoomContext spinnerAdapter;
    Spinner spinnerChooseRoom;
    ListView lvListDevice;
    AdapterListDeviceContext adapterDevice;
    ImageButton  btnVSTContextOk, btnVSTContextReset;
    LinearLayout frameAlert;
    ArrayList<VSTDevice> listDevice = new ArrayList<VSTDevice>();
    ArrayList<VSTDevice> listDeviceShow = new ArrayList<VSTDevice>();
    /**
     * Name read from the edit box when OK is pressed. It has passed the empty and duplicate checks
     * by the time saveContext puts it in the upload bundle.
     */
    String contextName = "";
    /**
     * Working state of the whole context: one RoomContext per room, built by initListRoomContext.
     * Device taps and editor results change the entries here, and saveContext serializes this list
     * as it stands.
     */
    ArrayList<RoomContext> listRoomContext = new ArrayList<RoomContext>();
    /**
     * The one list object the device adapter is bound to. Switching rooms clears it and refills it
     * in place, so the adapter keeps seeing the same list; assigning a new list to this field
     * would leave the ListView bound to the old one.
     */
    ArrayList<ODeviceContext> currentListDeviceContext = new ArrayList<ODeviceContext>();
    /**
     * roomContextPosition is the spinner position of the shown room and is used directly as an
     * index into listRoomContext, so the spinner's rooms and listRoomContext must be in the same
     * order. devicePosition is the row last tapped, which onActivityResult uses to place an
     * editor's result.
     */
    int roomContextPosition, devicePosition;
    /**
     * Room last reported by the spinner; it stays null until the first selection callback arrives.
     */
    VSTRoom currentRoom;
    ArrayList<ObjectAlertContext> alertContext = new ArrayList<ObjectAlertContext>();
    ImageView imgAlertContextMode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vstcontext);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle(""+ getString(R.string.context_config));
        actionbar.setDisplayHomeAsUpEnabled(true);
        // initInfo must run first: it binds every view and attaches the OK and reset listeners
        // that the later steps rely on.
        initInfo();
        getListRoom();

        // The spinner is filled from a direct DAO query of all rooms, which replaces the list
        // getListRoom just loaded.
        listRoom = MyApplication.daoSession.getVSTRoomDao().queryBuilder().list();
        spinnerAdapter = new AdapterListRoomContext(RollingDoorContextConfig.this, R.layout.layout_adapter_list_room_context, listRoom);
        spinnerChooseRoom.setAdapter(spinnerAdapter);
        frameAlert.setVisibility(View.INVISIBLE);
        // viewDevice has to create adapterDevice before initListRoomContext runs, because
        // initListRoomContext calls notifyDataSetChanged on it.
        viewDevice();
        initListRoomContext();
        // The spinner listener is attached after listRoomContext is built, since each selection
        // callback looks up the chosen room's entries there.
        spinnerChangeRoom();
        listDeviceOnClick();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes the screen at once, without the prompt about a typed
        // name that onBackPressed shows.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void initInfo(){
        frameAlert = (LinearLayout) findViewById(R.id.frameAlert);
        imgAlertContextMode = (ImageView) findViewById(R.id.imgAlertContextMode);
        spinnerChooseRoom = (Spinner) findViewById(R.id.spinnerVSTContextChooseRoom);
        lvListDevice = (ListView) findViewById(R.id.lvVSTContextListDevice);
        editContextName = (EditText) findViewById(R.id.txtAlertContextName);
        btnVSTContextOk = (ImageButton) findViewById(R.id.btnVSTContextOk);
        btnVSTContextReset = (ImageButton) findViewById(R.id.btnVSTContextReset);
        okOnClick();
        resetOnClick();
    }

    public void getListRoom() {
        listRoom = MyApplication.roomController.getAllRoom();
    }

    /**
     * Returns the device entries of the first RoomContext whose id matches roomId, ignoring case,
     * and returns null when no room matches.
     */
    public ArrayList<ODeviceContext> getCurrentListDeviceContext(String roomId) {
        for (int i = 0; i < listRoomContext.size(); i++) {
            if (listRoomContext.get(i).getRoomId().equalsIgnoreCase(roomId)) {
                return listRoomContext.get(i).getListDevice();
            }
        }
        return null;
    }

    /**
     * Appends one RoomContext per room from roomController to listRoomContext. It does not clear
     * the list first, so onReset clears it before calling this again.
     */
    public void initListRoomContext() {
        List<VSTRoom> listRoom = MyApplication.roomController.getAllRoom();
        for (VSTRoom room : listRoom) {
            String roomName = room.getName();
            String roomId = room.getRoomId();
            // isShow records whether the room has an alert device, as getAlertDeviceOfRoom reports
            // it.
            boolean isShow = MyApplication.deviceController.getAlertDeviceOfRoom(roomId);
            // devices of the room usable in a rolling door context
            List<VSTDevice> listRoomDevice = MyApplication.deviceController.getRollingDoorDeviceContextOfRoom(roomId);
            // Each device gets an entry holding its name, id, type and dimming flag (true only
            // when getIsDimming() is 1), status 2 so that the first tap turns it to 1, and a
            // default content string chosen by its type.
            ArrayList<ODeviceContext> listODevice = new ArrayList<ODeviceContext>();
            for (VSTDevice device : listRoomDevice) {
                String name = device.getName();
                String deviceId = device.getDeviceId();
                int deviceType = device.getType();
                boolean isDimming = false;
                if (device.getIsDimming() == 1) {
                    isDimming = true;
                } else {
                    isDimming = false;
                }
                // devices of type 12 are not part of the context
                if (deviceType == 12) {
                    continue;
                }
                // Type 1 gets "2@0", type 3 gets "25@1@1@001", type 5 gets "100100000@100@125",
                // and any other type gets "0". The editors opened from listDeviceOnClick receive
                // this string and may return a replacement.
                String content = "";
                switch (deviceType) {
                    case 1:
                        content = "2@0";
                        break;
                    case 3:
                        content = "25@1@1@001";
                        break;
                    case 5:
                        content = "100100000@100@125";
                        break;
                    default:
                        content = "0";
                        break;
                }
                ODeviceContext oDevice = new ODeviceContext();
                oDevice.setDeviceName(name);
                oDevice.setDeviceType(deviceType);
                oDevice.setDeviceId(deviceId);
                oDevice.setDimming(isDimming);
                oDevice.setStatus(2);
                oDevice.setContent(content);
                listODevice.add(oDevice);
            }
            RoomContext roomContext = new RoomContext(roomId, roomName, isShow, -1, listODevice);
            listRoomContext.add(roomContext);
        }
        // Redraws the shown rows. currentListDeviceContext itself is refilled only by a room
        // selection or by loadDeviceInFirstRoom.
        adapterDevice.notifyDataSetChanged();
    }

    /**
     * Wires OK to three checks in this order: a network is available, the name is not empty, and
     * checkContextName accepts the name (false means the name is a duplicate). Each failure shows
     * its own toast, and only passing all three opens the save dialog.
     */
    public void okOnClick() {
        btnVSTContextOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    // The name is read only here, at press time, so a name corrected after a
                    // failed check is picked up on the next press.
                    contextName = editContextName.getText().toString();
                    if (contextName.isEmpty()) {
                        Toast.makeText(RollingDoorContextConfig.this, "" + getString(R.string.context_name_is_empty), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!MyApplication.contextController.checkContextName(contextName)) {
                            Toast.makeText(RollingDoorContextConfig.this, "" + getString(R.string.context_name_duplicate), Toast.LENGTH_SHORT).show();
                        } else {
                            saveContext();
                        }
                    }
                } else {
                    Toast.makeText(RollingDoorContextConfig.this, "" + getString(R.string.internet_connection_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void resetOnClick() {
        btnVSTContextReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReset();
            }
        });
    }

    /**
     * True only when an active network exists and is connected or connecting. getActiveNetworkInfo
     * returns null when there is no active network, and that case yields false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    /**
     * Asks which of two save modes to use. Both buttons build the same bundle and differ only in
     * how the server string is made: the negative button uses processingRollingDoorContextContext
     * and the positive button uses processingRollingDoorContextContextOptimize.
     */
    public void saveContext() {
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("" + getString(R.string.save));
            builder.setMessage("" + getString(R.string.save_context_mode));
            builder.setNegativeButton(""+getString(R.string.save_context_mode_1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Long s = Calendar.getInstance().getTimeInMillis();
                    // The Long is joined to the user as a string before the checksum, e.g. time
                    // 1000 and user "u1" give the checksum of "1000u1", so saves at different
                    // milliseconds produce different inputs.
                    String contextId = MyCheckSum.getInstance().getStringChecksum(s + ClientController.getInstance().getVSTClient().getUser());
                    String listDeviceContext = ContextController.getInstance().processingRollingDoorContextContext(listRoomContext);
                    // myData is the full listRoomContext as Gson JSON, Base64-encoded, and it is
                    // sent alongside the server string.
                    String mainData = new Gson().toJson(listRoomContext);
                    String myData = Base64Controller.getInstance().base64Encode(mainData);
                    Intent intent = new Intent(RollingDoorContextConfig.this, PostRollingContextToserver.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("contextId", contextId);
                    bundle.putString("serverContext", listDeviceContext);
                    bundle.putString("myData", myData);
                    bundle.putString("contextName", contextName);
                    intent.putExtra("DATA", bundle);
                    // Request code 100 routes the upload activity's answer to the reset branch of
                    // onActivityResult.
                    startActivityForResult(intent, 100);
                }
            });
            builder.setPositiveButton(""+getString(R.string.save_context_mode_2), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Long s = Calendar.getInstance().getTimeInMillis();
                    String contextId = MyCheckSum.getInstance().getStringChecksum(s + ClientController.getInstance().getVSTClient().getUser());
                    String listDeviceContext = ContextController.getInstance().processingRollingDoorContextContextOptimize(listRoomContext);
                    String mainData = new Gson().toJson(listRoomContext);
                    String myData = Base64Controller.getInstance().base64Encode(mainData);
                    Intent intent = new Intent(RollingDoorContextConfig.this, PostRollingContextToserver.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("contextId", contextId);
                    bundle.putString("serverContext", listDeviceContext);
                    bundle.putString("myData", myData);
                    bundle.putString("contextName", contextName);
                    intent.putExtra("DATA", bundle);
                    startActivityForResult(intent, 100);
                }
            });
            builder.show();
        }catch (Exception ex){}
    }

    /**
     * Returns the screen to its starting state. Every spinner room gets alert flag 2,
     * listRoomContext is rebuilt from scratch, the name box is emptied and the shown room's rows
     * are reloaded.
     */
    public void onReset() {
        for(int i=0;i<listRoom.size();i++){
            listRoom.get(i).setAlertOnOff(2);
        }
        // Clearing first keeps initListRoomContext, which only appends, from adding every room a
        // second time.
        listRoomContext.clear();
        initListRoomContext();
        editContextName.setText("");
        loadDeviceInFirstRoom();
    }

    /**
     * Reloads the entries of currentRoom, the room last chosen in the spinner. currentRoom is only
     * set once the spinner reports a selection or nothing selected, so this does nothing before then.
     */
    public void loadDeviceInFirstRoom() {
        if(currentRoom == null){
            return;
        }
        currentListDeviceContext.clear();
        // Looking the room up by id picks up the freshly built entries, so the list stops showing
        // the objects that onReset discarded.
        currentListDeviceContext.addAll(getCurrentListDeviceContext(currentRoom.getRoomId()));
        adapterDevice.notifyDataSetChanged();
    }
    public void spinnerChangeRoom(){
        spinnerChooseRoom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                roomContextPosition = position;
                VSTRoom room = listRoom.get(position);
                String roomId = room.getRoomId();
                currentListDeviceContext.clear();
                currentListDeviceContext.addAll(getCurrentListDeviceContext(roomId));
                adapterDevice.notifyDataSetChanged();
                currentRoom = room;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if(listRoom.size()>0) {
                    VSTRoom room = listRoom.get(0);
                    roomContextPosition = 0;
                    currentRoom = room;
                    currentListDeviceContext.clear();
                    currentListDeviceContext.addAll(getCurrentListDeviceContext(room.getRoomId()));
                    adapterDevice.notifyDataSetChanged();
                }
            }
        });
    }
    public void changeAlertMode(){
        imgAlertContextMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MyApplication.deviceController.getAlertDeviceOfRoom(currentRoom.getRoomId())) {
                    ContextController.getInstance().changeAlertContextOfRoomMode2(currentRoom, listRoomContext, imgAlertContextMode);
                }else{
                    Toast.makeText(RollingDoorContextConfig.this,""+getString(R.string.room_not_alert_device),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Binds the adapter to currentListDeviceContext itself. Changes must therefore be made to that
     * list in place and followed by notifyDataSetChanged.
     */
    public void viewDevice() {
        adapterDevice = new AdapterListDeviceContext(RollingDoorContextConfig.this, R.layout.layout_adapter_list_device_context, currentListDeviceContext);
        lvListDevice.setAdapter(adapterDevice);
        adapterDevice.setNotifyOnChange(true);
    }

    /**
     * Reads the tapped entry from listRoomContext at roomContextPosition and flips its status with
     * changeContentStatus. Type 0 (only when dimming), 3, 5 and 9 then open DimmingContext,
     * AirConditionerContext, RgbControlContext or BlindsContext with request code 1, but only when
     * the new status is 1; other types only toggle. Example: a fresh entry at status 2 becomes 1
     * and opens its editor, and a second tap sets 2 and opens nothing.
     */
    public void listDeviceOnClick() {
        try {
            lvListDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Kept for onActivityResult, which writes the editor's result into this row.
                    devicePosition = position;
                    ODeviceContext deviceInfo = listRoomContext.get(roomContextPosition).getListDevice().get(position);
                    String name = deviceInfo.getDeviceName();
                    int type = deviceInfo.getDeviceType();
                    // Content and name are read before the status change and passed to the editor
                    // as starting values; only DimmingContext and BlindsContext also get the name.
                    String content = deviceInfo.getContent();
                    boolean isDimming = deviceInfo.isDimming();
                    int deviceStatus = deviceInfo.getStatus();
                    switch (type) {
                        case 0:
                            int status = changeContentStatus(deviceStatus);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(status);
                            // A type 0 device that is not dimming only toggles; the dimmer editor
                            // opens only for dimming devices.
                            if (isDimming && status == 1) {
                                //send data dimming
                                Intent intent = new Intent(RollingDoorContextConfig.this, DimmingContext.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("content", content);
                                bundle.putString("name", name);
                                intent.putExtra("DATA", bundle);
                                startActivityForResult(intent, 1);
                            }
                            break;
                        case 1:
                            status = changeContentStatus(deviceStatus);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(status);
                            break;
                        case 3:
                            status = changeContentStatus(deviceStatus);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(status);
                            if (status == 1) {
                                Intent i = new Intent(RollingDoorContextConfig.this, AirConditionerContext.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("content", content);
                                i.putExtra("DATA", bundle);
                                startActivityForResult(i, 1);
                            }
                            break;
                        case 4:
                            status = changeContentStatus(deviceStatus);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(status);
                            break;
                        case 5:
                            status = changeContentStatus(deviceStatus);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(status);
                            if (status == 1) {
                                Intent i = new Intent(RollingDoorContextConfig.this, RgbControlContext.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("content", content);
                                i.putExtra("DATA", bundle);
                                startActivityForResult(i, 1);
                            }
                            break;
                        case 6:
                            status = changeContentStatus(deviceStatus);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(status);
                            break;
                        case 7:
                            status = changeContentStatus(deviceStatus);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(status);
                            break;
                        case 8:
                            status = changeContentStatus(deviceStatus);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(status);
                            break;
                        case 9:
                            status = changeContentStatus(deviceStatus);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(status);
                            if (status == 1) {
                                Intent i = new Intent(RollingDoorContextConfig.this, BlindsContext.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("content", content);
                                bundle.putString("name", name);
                                i.putExtra("DATA", bundle);
                                startActivityForResult(i, 1);
                            }
                            break;
                        default:
                            status = changeContentStatus(deviceStatus);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(status);
                            break;
                    }
                    // Redraws the rows so the toggled status shows.
                    adapterDevice.notifyDataSetChanged();
                }
            });
        }catch (Exception ex){}
    }

    /**
     * resultCode 1 is checked first, whatever the request code: the returned content replaces the
     * entry at roomContextPosition and devicePosition, unless it equals "xxx" ignoring case, which
     * keeps the old content. Only for other result codes does request 100 read the upload result.
     * Exceptions, such as a null data intent, are caught and ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            if (resultCode == 1) {
                Bundle bResult = data.getBundleExtra("DATA");
                String mContent = bResult.getString("content");
                if (!mContent.equalsIgnoreCase("xxx")) {
                    listRoomContext.get(roomContextPosition).getListDevice().get(devicePosition).setContent(mContent);
                }
            } else if (requestCode == 100) {
                Bundle bundle = data.getBundleExtra("DATA");
                int result = 0;
                // Bundle.getInt returns 0 when the key is absent, so only an explicit 1 triggers
                // the reset.
                result = bundle.getInt("result");
                if(result == 1){
                    onReset();
                }
            }
        }catch (Exception ex){}

    }

    /**
     * Asks for confirmation before leaving only when the name box has text; with an empty name the
     * screen closes at once. Yes closes the screen, and No just dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        String name = editContextName.getText().toString();
        if (!name.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("" + getString(R.string.exit));
            builder.setMessage("" + getString(R.string.are_you_sure_to_exit));
            builder.setPositiveButton("" + getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setNegativeButton("" + getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        } else {
            finish();
        }
    }

    /**
     * Toggles a device status: 1 becomes 2, and any other value, including 2 or 0, becomes 1.
     */
    public int changeContentStatus(int status) {
        if (status == 1) {
            return 2;
        } else {
            return 1;
        }
    }
}
