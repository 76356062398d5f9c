/*
 * Lets the user build a named context across rooms. For every room it keeps a RoomContext holding
 * one ODeviceContext per device, each with a status and a content string, and the spinner picks
 * which room's devices the list shows. onCreate must keep its order: views and button listeners
 * first, then the device adapter, then initListRoomContext, which notifies that adapter. Tapping a
 * device cycles its status and, for some types, opens an editor activity whose returned content is
 * written back in onActivityResult. Saving checks connectivity and name uniqueness, then passes
 * the serialized rooms to PostContextToServer, and a returned result of 1 resets the screen.
 */
package com.jaltario.setting.context;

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
import com.jaltario.setting.context.adapter.AdapterListDeviceContext;
import com.jaltario.setting.context.adapter.AdapterListRoomContext;
import com.jaltario.setting.context.object.ODeviceContext;
import com.jaltario.setting.context.object.ObjectAlertContext;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class QuickControl  extends AppCompatActivity {

    ImageView imgAlertContextMode;
    Spinner spinnerChooseRoom;
    ListView lvListDevice;
    EditText editContextName;

    ImageButton btnVSTContextOk,btnVSTContextReset;

    AdapterListRoomContext spinnerAdapter;
    List<VSTRoom> listRoom;
    VSTRoom currentRoom;
    AdapterListDeviceContext adapterDevice;

    /**
     * Row of the last tapped device; onActivityResult writes the editor's returned content into
     * that device of the room at roomContextPosition.
     */
    int devicePosition;
    final int AUTO_OFF_ON = 1;
    final int AUTO_OFF_OFF = 0;
    /**
     * Spinner position of the shown room, also used directly as the index into listRoomContext by
     * the list click handler and onActivityResult.
     */
    int roomContextPosition;

    ArrayList<VSTDevice> listDevice = new ArrayList<>();
    ArrayList<VSTDevice> listDeviceShow = new ArrayList<>();

    /**
     * Read from the name field when OK passes its checks, then sent with the saved context.
     */
    String contextName = "";


    /**
     * Working state of the whole context, one entry per room from roomController; device taps edit
     * it, and saveContext serializes all of it, not only the shown room.
     */
    ArrayList<RoomContext> listRoomContext = new ArrayList<>();
    /**
     * Backing list of the device adapter. It is cleared and refilled in place, never replaced, so
     * the adapter keeps its reference; its items are the same ODeviceContext objects as the shown
     * room's entry in listRoomContext.
     */
    ArrayList<ODeviceContext> currentListDeviceContext = new ArrayList<>();

    ArrayList<ObjectAlertContext> alertContext = new ArrayList<>();

    /**
     * The action bar home arrow closes the screen without the confirmation that onBackPressed
     * shows.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vstcontext);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("" + getString(R.string.context_config));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Views must be found before anything below touches them; this also attaches the OK and
        // Reset listeners.
        initInfo();
        getListRoom();
        alertContext.addAll(ContextController.getInstance().createAlertContext());
        // listRoom is replaced here by a direct database query, so the spinner, onReset and room
        // selection use this list, while initListRoomContext reads roomController.
        listRoom = MyApplication.daoSession.getVSTRoomDao().queryBuilder().list();
        spinnerAdapter = new AdapterListRoomContext(QuickControl.this,R.layout.layout_adapter_list_room_context,listRoom);
        spinnerChooseRoom.setAdapter(spinnerAdapter);


        // The adapter must exist before initListRoomContext, which calls notifyDataSetChanged on
        // it.
        viewDevice();
        initListRoomContext();
        spinnerChangeRoom();
        listDeviceOnClick();
        changeAlertMode();
    }

    /**
     * Binds the view fields and attaches the OK and Reset click listeners.
     */
    public void initInfo(){

        imgAlertContextMode = (ImageView) findViewById(R.id.imgAlertContextMode);
        spinnerChooseRoom = (Spinner) findViewById(R.id.spinnerVSTContextChooseRoom);
        lvListDevice = (ListView) findViewById(R.id.lvVSTContextListDevice);
        editContextName = (EditText) findViewById(R.id.txtAlertContextName);

        btnVSTContextOk = (ImageButton)findViewById(R.id.btnVSTContextOk);
        btnVSTContextReset = (ImageButton)findViewById(R.id.btnVSTContextReset);

        okOnClick();
        resetOnClick();
    }

    public void getListRoom(){
        // Its result is overwritten in onCreate by the database query that follows.
        listRoom = MyApplication.roomController.getAllRoom();

    }

    /**
     * Case-insensitive linear search that returns the first matching room's own device list, not a
     * copy, or null when no RoomContext has that id.
     */
    public ArrayList<ODeviceContext> getCurrentListDeviceContext(String roomId){
        ArrayList<ODeviceContext> list =null;

        for(RoomContext r: listRoomContext){
            if(r.getRoomId().equalsIgnoreCase(roomId)){
                list = r.getListDevice();
                break;
            }
        }
        return list;
    }

    /**
     * Builds one RoomContext per room with default device entries. Each call appends, so callers
     * rebuilding the state must clear listRoomContext first, as onReset does.
     */
    public void initListRoomContext(){

        List<VSTRoom> listRooms = MyApplication.roomController.getAllRoom();

        for(VSTRoom r : listRooms){
            String roomName = r.getName();
            String roomId = r.getRoomId();

            // Stored in the RoomContext; changeAlertMode queries the device controller again
            // rather than reading this flag.
            boolean isAlertDevice=MyApplication.deviceController.getAlertDeviceOfRoom(roomId);

            List<VSTDevice> listDeviceOfRoom = MyApplication.deviceController.getDeviceContextOfRoom(roomId);

            ArrayList<ODeviceContext> listODevice = new ArrayList<>();
            for(VSTDevice d: listDeviceOfRoom){

                String deviceName=d.getName();
                String deviceId = d.getDeviceId();
                String content = "";

                int deviceType=d.getType();

                int tmpIsDimming = d.getIsDimming();

                // A device counts as dimming only when the stored value is exactly 1; any other
                // value leaves it false.
                boolean isDimming = false;
                if(tmpIsDimming==1){
                    isDimming = true;
                }


                // Picks a fixed default content string per device type; types not listed fall to
                // the default of "0".
                switch (deviceType){
                    case 0:
                        content = "0";
                        break;
                    case 1:
                        content = "2@0";
                        break;
                    case 3:
                        content = "25@1@1@001";
                        break;
                    case 4:
                        content = "0";
                        break;
                    case 5:
                        content = "100100000@100@125";
                        break;
                    case 6:
                        content = "0";
                        break;
                    case 7:
                        content = "0";
                        break;
                    case 8:
                        content = "0";
                        break;
                    case 9:
                        content = "0";
                        break;
                    case 14:
                        content = "0";
                        break;
                    // type 12 is not part of a context
                    case 12:
                        // continue applies to the enclosing for loop, so no ODeviceContext is
                        // created for this device and the room's list simply omits it.
                        continue;

                    default:
                        content = "0";
                        break;

                }

                ODeviceContext device = new ODeviceContext();
                device.setDeviceName(deviceName);
                device.setDeviceType(deviceType);
                device.setDeviceId(deviceId);
                device.setDimming(isDimming);
                // Every device starts at status 2; the first tap moves it to 1 through
                // changeContentStatus, or to 0 for a smart lock.
                device.setStatus(2);
                device.setContent(content);
                listODevice.add(device);
            }

            RoomContext roomContext = new RoomContext(roomId,roomName,isAlertDevice,-1,listODevice);
            listRoomContext.add(roomContext);

        }

        // Refreshes the list in case it was already bound to a room's devices.
        adapterDevice.notifyDataSetChanged();

    }

    /**
     * On OK, checks run in order: connectivity, then a non-empty name, then checkContextName. Only
     * a true result from the last one leads to the save dialog.
     */
    public void okOnClick() {
        btnVSTContextOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isOnline()){
                    contextName = editContextName.getText().toString();
                    if(contextName.isEmpty()){
                        Toast.makeText(QuickControl.this, ""+getString(R.string.context_name_is_empty), Toast.LENGTH_SHORT).show();
                    }else {
                        Boolean tmp = MyApplication.contextController.checkContextName(contextName);
                        if(tmp)
                            saveContext();
                        else
                            Toast.makeText(QuickControl.this, ""+getString(R.string.context_name_duplicate), Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(QuickControl.this, ""+getString(R.string.internet_connection_fail), Toast.LENGTH_SHORT).show();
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
     * True only when an active network exists and is connected or connecting; it says nothing
     * about reaching the server.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Offers two save choices in a dialog. Both build the same bundle and start
     * PostContextToServer with request code 100, which onActivityResult watches; exceptions while
     * building the dialog are swallowed.
     */
    public void saveContext(){
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(""+getString(R.string.save));
            builder.setMessage(""+getString(R.string.save_context_mode));
            builder.setNegativeButton(""+getString(R.string.save_context_mode_1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    long time = Calendar.getInstance().getTimeInMillis();
                    // The id is a checksum over the current time in milliseconds concatenated with
                    // the client's user.
                    String contextId = MyCheckSum.getInstance().getStringChecksum(""+time+ClientController.getInstance().getVSTClient().getUser());
                    // The negative button uses processingContext; the positive one at the matching
                    // step uses processingContextOpyimize. Everything else in the two handlers is
                    // the same.
                    String serverContext = ContextController.getInstance().processingContext(listRoomContext);
                    // The full listRoomContext is also sent as Gson JSON, base64-encoded, under
                    // "myData".
                    String myData = new Gson().toJson(listRoomContext);
                    String base64 = Base64Controller.getInstance().base64Encode(myData);

                    Intent intent = new Intent(QuickControl.this,PostContextToServer.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("contextId",contextId);
                    bundle.putString("serverContext",serverContext);
                    bundle.putString("myData",base64);
                    bundle.putString("contextName",contextName);
                    intent.putExtra("DATA",bundle);
                    startActivityForResult(intent,100);
                }
            });
            builder.setPositiveButton(""+getString(R.string.save_context_mode_2), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    long time = Calendar.getInstance().getTimeInMillis();
                    String contextId = MyCheckSum.getInstance().getStringChecksum(""+time+ClientController.getInstance().getVSTClient().getUser());
                    String serverContext = ContextController.getInstance().processingContextOpyimize(listRoomContext);
                    String myData = new Gson().toJson(listRoomContext);
                    String base64 = Base64Controller.getInstance().base64Encode(myData);
                    Intent intent = new Intent(QuickControl.this,PostContextToServer.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("contextId",contextId);
                    bundle.putString("serverContext",serverContext);
                    bundle.putString("myData",base64);
                    bundle.putString("contextName",contextName);
                    intent.putExtra("DATA",bundle);
                    startActivityForResult(intent,100);

                }
            });
            builder.show();

        }catch (Exception e){}
    }



    /**
     * Returns the screen to its starting state: alert values on the spinner's rooms, all device
     * statuses and contents, the name field, and the shown list.
     */
    public void onReset(){

        for(int i = 0; i< listRoom.size(); i++){
            // Each room in listRoom gets alert value 2 before the room contexts are rebuilt.
            listRoom.get(i).setAlertOnOff(2);
        }
        // Required before rebuilding, because initListRoomContext appends and would otherwise
        // duplicate every room.
        listRoomContext.clear();
        initListRoomContext();
        editContextName.setText("");


        loadDeviceInFirstRoom();
    }

    /**
     * Despite the name, this reloads currentRoom. currentRoom is null until the spinner has
     * reported a selection, so it does nothing before then.
     */
    public void loadDeviceInFirstRoom(){

        if(currentRoom == null){
            return;
        }
        // Refreshes the alert icon from the rebuilt room contexts before the device list is
        // swapped.
        loadAlertOffRoom(currentRoom);

        currentListDeviceContext.clear();
        // Takes the device objects of the rebuilt RoomContext, so the list shows the fresh default
        // statuses.
        currentListDeviceContext.addAll(getCurrentListDeviceContext(currentRoom.getRoomId()));
        adapterDevice.notifyDataSetChanged();

    }

    public void spinnerChangeRoom() {
        // Selecting a room stores its position, swaps the shown devices, records currentRoom and
        // refreshes the alert icon; onNothingSelected falls back to the first room.
        spinnerChooseRoom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                roomContextPosition = position;
                VSTRoom room = listRoom.get(position);

                String roomId = room.getRoomId();

                // Refilled in place so the adapter, which holds this list, sees the new room's
                // devices.
                currentListDeviceContext.clear();
                currentListDeviceContext.addAll(getCurrentListDeviceContext(roomId));
                adapterDevice.notifyDataSetChanged();

                currentRoom = room;


                loadAlertOffRoom(room);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Guard for an empty room list; with no rooms, currentRoom stays unchanged.
                if(listRoom.size()>0){

                    VSTRoom room = listRoom.get(0);
                    roomContextPosition = 0;
                    currentRoom = room;

                    loadAlertOffRoom(room);

                    currentListDeviceContext.clear();
                    currentListDeviceContext.addAll(getCurrentListDeviceContext(room.getRoomId()));
                    adapterDevice.notifyDataSetChanged();
                }


            }
        });
    }

    /**
     * Delegates to ContextController, passing the room, all room contexts and the alert icon view.
     */
    public void loadAlertOffRoom(VSTRoom room){
        ContextController.getInstance().loadAlertContextOfRoom2(room,listRoomContext,imgAlertContextMode);
    }

    public void changeAlertMode(){
        imgAlertContextMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The alert mode only toggles for a room that has an alert device. Nothing
                // happens until currentRoom is set by a spinner selection.
                if(currentRoom == null){
                    return;
                }
                // Whether the room has an alert device is queried again on each tap, not read from
                // the flag saved in its RoomContext.
                if(MyApplication.deviceController.getAlertDeviceOfRoom(currentRoom.getRoomId())){
                    ContextController.getInstance().changeAlertContextOfRoomMode2(currentRoom,listRoomContext,imgAlertContextMode);
                }else {
                    Toast.makeText(QuickControl.this, ""+getString(R.string.room_not_alert_device), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void viewDevice(){

        // The adapter is bound to currentListDeviceContext once; later room changes only change
        // that list's contents.
        adapterDevice = new AdapterListDeviceContext(QuickControl.this,R.layout.layout_adapter_list_device_context,currentListDeviceContext);
        lvListDevice.setAdapter(adapterDevice);
        // Makes the adapter notify the list after its own add or remove calls; edits made directly
        // to the backing list still need the explicit notifyDataSetChanged calls.
        adapterDevice.setNotifyOnChange(true);
    }

    public void listDeviceOnClick(){
        try {

            lvListDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Saved so the content returned by an editor activity can be stored on this
                    // same device.
                    devicePosition = position;

                    // The device is looked up in listRoomContext by spinner position; it is the
                    // same object shown at this row, so status changes appear after the notify
                    // below.
                    ODeviceContext deviceContext = listRoomContext.get(roomContextPosition).getListDevice().get(position);

                    String name = deviceContext.getDeviceName();
                    int type = deviceContext.getDeviceType();
                    String content = deviceContext.getContent();
                    boolean isDimming = deviceContext.isDimming();
                    int status = deviceContext.getStatus();


                    // Every type cycles its status. Types 0 with dimming, 5, 9 and 3 also open an
                    // editor when the new status is 1; for example, a fresh device at status 2
                    // goes to 1 on its first tap and opens its editor.
                    switch (type) {
                        case 14:
                            // Smart locks use their own cycle: from the starting status 2 a tap
                            // gives 0, then 1, then 0 again.
                            int tmpStatus = changeSmartLockStatus(status);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(tmpStatus);

                            break;

                        case 0:
                            tmpStatus = changeContentStatus(status);

                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(tmpStatus);
                            // The dimming editor opens only for dimming-capable devices, and only
                            // when the tap turned the status to 1.
                            if (isDimming && tmpStatus==1) {
                                //show dimming
                                Intent intent = new Intent(QuickControl.this, DimmingContext.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("content", content);
                                bundle.putString("name", name);
                                intent.putExtra("DATA", bundle);
                                // Editors use request code 1, but onActivityResult recognizes
                                // their answer by result code 1, not by this request code.
                                startActivityForResult(intent, 1);
                            }
                            break;
                        case 1:
                            tmpStatus = changeContentStatus(status);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(tmpStatus);

                            break;
                        case 4:
                            tmpStatus = changeContentStatus(status);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(tmpStatus);

                            break;

                        case 6:
                            tmpStatus = changeContentStatus(status);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(tmpStatus);

                            break;

                        case 5:
                            tmpStatus = changeContentStatus(status);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(tmpStatus);
                            if (tmpStatus==1) {
                                //show rgb
                                Intent intent = new Intent(QuickControl.this, RgbControlContext.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("content", content);
                                intent.putExtra("DATA", bundle);
                                startActivityForResult(intent, 1);
                            }
                            break;

                        case 9:
                            tmpStatus = changeContentStatus(status);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(tmpStatus);
                            if(tmpStatus==1){
                                //show blinds
                                Intent intent = new Intent(QuickControl.this, BlindsContext.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("content", content);
                                bundle.putString("name", name);
                                intent.putExtra("DATA", bundle);
                                startActivityForResult(intent,1);
                            }


                            break;

                        case 3:
                            tmpStatus = changeContentStatus(status);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(tmpStatus);
                            if(tmpStatus==1){
                                //show air conditioner
                                Intent intent = new Intent(QuickControl.this, AirConditionerContext.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("content", content);
                                intent.putExtra("DATA", bundle);
                                startActivityForResult(intent,1);
                            }
                            break;

                        case 7:
                            tmpStatus = changeContentStatus(status);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(tmpStatus);

                            break;

                        case 8:
                            tmpStatus = changeContentStatus(status);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(tmpStatus);



                            break;


                        default:
                            tmpStatus = changeContentStatus(status);
                            listRoomContext.get(roomContextPosition).getListDevice().get(position).setStatus(tmpStatus);
                            break;
                    }

                    // Redraws the list because statuses were changed directly on the shared
                    // objects.
                    adapterDevice.notifyDataSetChanged();
                }
            });

        }catch (Exception e){}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Any result with result code 1 is taken as editor output, whatever the request code,
            // and its content is stored on the device picked at tap time.
            if(resultCode==1){
                Bundle bundle = data.getBundleExtra("DATA");
                String content = bundle.getString("content");
                // A returned content of "xxx", in any letter case, leaves the device's stored
                // content unchanged.
                if(!content.equalsIgnoreCase("xxx")){
                    listRoomContext.get(roomContextPosition).getListDevice().get(devicePosition).setContent(content);
                }
            }else if (requestCode==100){
                Bundle bundle = data.getBundleExtra("DATA");
               int result = bundle.getInt("result");
               if(result == 1){
                   onReset();
               }

            }
        }catch (Exception e){}
    }
    /**
     * Asks for confirmation only when the name field has text; with an empty name the screen
     * closes at once.
     */
    @Override
    public void onBackPressed() {
        if(!editContextName.getText().toString().isEmpty())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(""+getString(R.string.exit));
            builder.setMessage(""+getString(R.string.are_you_sure_to_exit));
            builder.setPositiveButton(""+getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            // "No" only dismisses the dialog and keeps the screen open.
            builder.setNegativeButton(""+getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.show();
        }else {
            finish();
        }


    }

    /**
     * Maps 0 to 2, 1 to 0 and any other value to 1, so taps cycle 2, 1, 0, 2. A device at status 1
     * goes to 0, and one at 0 goes back to 2.
     */
    public  int changeContentStatus(int status){
        if(status==0){
            return 2;
        }else if(status==1){
            return 0;
        }else {
            return 1;
        }
    }


    /**
     * Maps 0 to 1 and every other value to 0, so a lock never returns to status 2 once tapped.
     */
    public int changeSmartLockStatus(int status){
        if(status==0){
            return 1;
        }else if(status==1){
            return 0;
        }else {
            return 0;
        }
    }


}
