/*
 * Lets the user manage the sensor tags attached to one rolling-door gateway. It lists tags stored
 * in the local database and lets each be toggled active by tapping. It offers delete, scan, save
 * and settings buttons. Scanning wipes the gateway's stored nodes and sensors and repeatedly sends
 * a scan command; the gateway's reply arrives as a GatewayConfigMessage on the EventBus and is
 * parsed into new, inactive list entries. Saving packs the active tags into one config message
 * with five fixed 13-character slots and resends it on a one-second timer driven by sendMessage,
 * max and countSend.
 */
package com.jaltario.setting.node.NodeGatewayRollingDoor;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltario.controller.eventbusobject.GatewayConfigMessage;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTDoorDao;
import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTMotionDao;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTNodeDao;
import com.jaltario.database.VSTSensor;
import com.jaltario.database.VSTSensorDao;
import com.jaltario.define.VSTDefineValue;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.node.NodeDevice4.Node1Setting;
import com.jaltario.setting.node.NodeDevice4.Node2Setting;
import com.jaltario.setting.node.NodeDevice4.Node3Setting;
import com.jaltario.setting.node.NodeGateway.AdapterListSensorTagConfig;
import com.jaltario.setting.node.NodeGateway.SensorTagConfig;
import com.jaltario.setting.node.NodeGatewayGE.GatewayBConfig;
import com.jaltario.setting.node.NodeGatewayGL.NodeChildObject;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GatewayRollingDoorConfig extends AppCompatActivity {
    ListView listView;
    TextView txtGatewayName;
    /**
     * The four action buttons; each gets its click handler in initInfo.
     */
    ImageButton gateway_setting_delete, gateway_setting_ok, gateway_setting_search, gateway_setting_setting;
    AdapterListSensorTagConfig adapterListSensorTagConfig;
    /**
     * Type codes used by countDoorSensor and countPIRSensor when isError checks how many door and
     * motion tags are active.
     */
    final String TYPE_DOOR = VSTDefineValue.NODE_TYPE_DOOR;
    final String TYPE_PIR = VSTDefineValue.NODE_TYPE_MOTION;
    final String TYPE_ENV = "3";
    /**
     * Backing list of the adapter, changed directly, so each change is followed by
     * notifyDataSetChanged. Entries read from the database start active; entries built from a scan
     * reply start inactive.
     */
    ArrayList<SensorTagConfig> listSensorTag = new ArrayList<>();
    /**
     * nodeAdd is the gateway address this screen configures; its tags are stored as nodes whose
     * address is nodeAdd followed by a digit 1 to 5.
     */
    String nodeAdd, roomName, roomId, nodeType;
    /**
     * Posts the delayed runnables that hide the progress dialog after a delete or scan.
     */
    Handler handler;
    ProgressDialog mDialog;
    String gatewayDelete, delete, yes, no, gatewaySave, save, gatewayScan;
    /**
     * True while the resend runnable should keep rescheduling itself; cleared by stopSendMessage.
     */
    private boolean started = false;
    /**
     * Runs the resend runnable, kept apart from handler so stopSendMessage removes only the
     * resends and not the dialog timers.
     */
    private Handler handler2 = new Handler();
    /**
     * Payload repeated by the resend loop; the scan and save actions set it before calling
     * startSendMessage.
     */
    String sendMessage;
    /**
     * Runs of the resend runnable since the last stop; only stopSendMessage resets it to 0.
     */
    int countSend = 0;
    /**
     * Highest countSend value that still sends: 5 for a scan, 3 for a save.
     */
    int max = 5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_rolling_door_config);
        getSupportActionBar().setTitle(R.string.rolling_door_sensor_config);
        // initInfo installs listeners before the bundle is read; they read nodeAdd, nodeType and
        // the room fields only when clicked, so they see the values assigned below.
        initInfo();
        // The launching intent must carry a Bundle under "DATA"; if it is missing, the getString
        // calls below act on null and throw.
        Bundle myBundle = getIntent().getBundleExtra("DATA");
        nodeAdd = myBundle.getString("nodeAddress");
        // Concatenating with "" turns a missing value into the text "null" instead of a null
        // reference, so later calls such as nodeType.equalsIgnoreCase cannot throw.
        roomName = "" + myBundle.getString("roomName");
        roomId = "" + myBundle.getString("roomId");
        // Reassigns nodeAdd the same way, so a missing address becomes the text "null".
        nodeAdd = "" + myBundle.getString("nodeAddress");
        nodeType = "" + myBundle.getString("nodeType");
        txtGatewayName.setText(nodeAdd);
        adapterListSensorTagConfig = new AdapterListSensorTagConfig(this,R.layout.layout_adapter_sensortag_cfg,listSensorTag);
        adapterListSensorTagConfig.setNotifyOnChange(true);
        listView.setAdapter(adapterListSensorTagConfig);
        handler = new Handler();
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("Đang cấu hình, vui lòng chờ");
        mDialog.setTitle("Cấu hình");
        // Not cancelable by the user, so only the delayed hide runnables or onDestroy close it.
        mDialog.setCancelable(false);
        // Fills the list from the database before tap toggling is enabled.
        showListNodeTag(nodeAdd);
        selectSensor();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow in the action bar simply closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public void initInfo()
    {
        listView=findViewById(R.id.gateway_setting_listSensorTag);
        txtGatewayName=findViewById(R.id.gateway_setting_address);
        gateway_setting_delete=findViewById(R.id.gateway_setting_delete);
        gateway_setting_ok=findViewById(R.id.gateway_setting_ok);
        gateway_setting_search=findViewById(R.id.gateway_setting_search);
        gateway_setting_setting=findViewById(R.id.gateway_setting_setting);
        gatewayDelete=getString(R.string.gateway_delete);
        gatewaySave=getString(R.string.gateway_save);
        delete=getString(R.string.delete);
        save=getString(R.string.save);
        yes=getString(R.string.yes);
        no=getString(R.string.no);
        gatewayScan=getString(R.string.gateway_scan);
        // Wires the delete, save, scan and settings buttons; their dialogs use the strings fetched
        // just above.
        deleteSensorTag();
        saveSensorTag();
        searchSensorTag();
        settingOnclick();
    }
    public void selectSensor()
    {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap flips the active flag; only active entries are counted by the validation
                // and included when saving.
                boolean active = listSensorTag.get(position).isActive();
                listSensorTag.get(position).setActive(!active);
                adapterListSensorTagConfig.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop; with sticky set to false, replies posted
        // while the screen is hidden are not delivered later.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Delivered on the main thread, which lets the handler change the adapter's list directly.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GatewayConfigMessage event) {
        try {
            String mMessage = event.getMessage();
            // Each reply replaces the whole list, database entries included; an exception during
            // parsing is swallowed, leaving whatever entries were added before it.
            listSensorTag.clear();
            adapterListSensorTagConfig.notifyDataSetChanged();
            createNodeSensorTag(mMessage);
        }catch (Exception e)
        {

        }
    }
    @Override
    public void onDestroy() {
        // Cancels pending dialog-hide runnables so they do not run after destruction, ends the
        // resend loop, and dismisses a showing dialog so its window is not leaked.
        handler.removeCallbacksAndMessages(null);
        stopSendMessage();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    public void showListNodeTag(String gateway)
    {
        try {
            listSensorTag.clear();
            // Tags are looked up under gateway plus 1 to 5; for a gateway "GW01" the queries use
            // "GW011" through "GW015".
            for (int i = 0; i < 5; i++) {
                List<VSTNode> list = getListNode(gateway, i + 1);
                for (VSTNode e : list) {
                    if (!e.getAddress().startsWith("0000000000")) {
                        // Entries loaded from the database start active.
                        SensorTagConfig sensorTag = new SensorTagConfig(e, true, getTagValue(gateway, e.getAddress()));
                        listSensorTag.add(sensorTag);
                        adapterListSensorTagConfig.notifyDataSetChanged();
                    }
                }
            }
        }catch (Exception e)
        {

        }
    }
    /**
     * The 13-character code of a stored tag: its type digit and MAC, kept in the gateway's child
     * list under the tag's address.
     */
    public String getTagValue(String gatewayAddress, String tagAddress) {
        // Reads the gateway's child list, stored as JSON by nodeController, into NodeChildObject
        // entries.
        List<NodeChildObject> listChild = new Gson().fromJson(MyApplication.nodeController.getNodeChild(gatewayAddress),
                new TypeToken<List<NodeChildObject>>() {
                }.getType());
        for (NodeChildObject child : listChild) {
            if (child.getAddress().equalsIgnoreCase(tagAddress)) {
                // Type digit first, then the MAC: the same layout createNodeSensorTag reads back,
                // where the first character selects the type.
                return "" + child.getTypeStk() + child.getStkMAC();
            }
        }
        // Empty when no child has the tag's address.
        return "";
    }
    /* Lấy node theo gateway */
    public List<VSTNode> getListNode(String gateway,int tag)
    {
        try{
            // Exact match on the composed address; any exception returns null instead of a list.
            return MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(VSTNodeDao.Properties.Address.eq(gateway+tag)).list();

        }catch (Exception e)
        {
            return null;
        }
    }
    public void deleteSensorTag()
    {
        gateway_setting_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(GatewayRollingDoorConfig.this);
                alertDialog.setTitle(delete);
                alertDialog.setMessage(gatewayDelete);
                alertDialog.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        /* Xóa db sensor ở đây */
                        deleteNodeSensorTag(nodeAdd);
                        // Local rows are removed first, then a config with five empty slots is
                        // sent once, without the resend loop.
                        String password = MyApplication.passwordController.getNodeConfigPassword();
                        String data="";
                        for (int i = 0; i<5; i++){
                            // Five slots of 13 characters each, 65 characters in all, the same
                            // width saveAllSensorTag fills.
                            data+= "0000000000000";
                        }
                        // Layout: config header, password, "PDL", five 13-character slots, then
                        // the gateway address.
                        String message = ValuesConfigure.HEADER_SEND_CONFIG+password+"PDL"+data+nodeAdd;
                        MyService.sendMessage(message, nodeAdd);
                        /* Hiển thị wait */
                        mDialog.show();
                        /* Sau 10s thì ẩn */
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.cancel();
                            }
                        }, 1000*10);
                        /* Hiển thị lại tất cả sensortag */
                        showListNodeTag(nodeAdd);
                    }
                });
                alertDialog.setNegativeButton(no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            }
        });
    }
    public void saveSensorTag()
    {
        gateway_setting_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(GatewayRollingDoorConfig.this);
                alertDialog.setTitle(save);
                alertDialog.setMessage(gatewaySave);
                alertDialog.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        saveAllSensorTag();
                    }
                });
                alertDialog.setNegativeButton(no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            }
        });
    }
    public void searchSensorTag()
    {
        gateway_setting_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(GatewayRollingDoorConfig.this);
                alertDialog.setTitle(save);
                alertDialog.setMessage(gatewayScan);
                alertDialog.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Local tag data is cleared first, so the list afterwards comes only from
                        // the gateway's scan reply.
                        deleteNodeSensorTag(nodeAdd);
                        /* Gửi xuống để scan sensor */
                        sendMessage = ValuesConfigure.HEADER_SEND_SCAN_SENSORTAG + nodeAdd;
                        // With max 5, the runnable sends at about 1, 2, 3, 4 and 5 seconds, and
                        // its sixth run, at about 6 seconds, stops the loop.
                        max = 5;
                        startSendMessage();
                        /* Hiển thị wait */
                        mDialog.show();
                        /* Sau 15s thì ẩn */
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.cancel();
                            }
                        },1000*15);

                    }
                });
                alertDialog.setNegativeButton(no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            }
        });
    }
    public void settingOnclick()
    {
        gateway_setting_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gateway types 1, 2 and 3 open Node1Setting, Node2Setting and Node3Setting with
                // room and type data. Types B, P and L open GatewayBConfig with only the address.
                // Any other type does nothing.
                if (nodeType.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_GATEWAY_1)) {
                    /*CONFIG NODE*/
                    Intent intent = new Intent(GatewayRollingDoorConfig.this, Node1Setting.class);
                    Bundle myBundle = new Bundle();
                    myBundle.putString("roomName", roomName);
                    myBundle.putString("nodeAddress", nodeAdd);
                    myBundle.putString("roomId", roomId);
                    myBundle.putString("nodeType", nodeType);
                    intent.putExtra("DATA", myBundle);
                    startActivity(intent);
                } else if (nodeType.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_GATEWAY_2)) {
                    /*CONFIG NODE*/
                    Intent intent = new Intent(GatewayRollingDoorConfig.this, Node2Setting.class);
                    Bundle myBundle = new Bundle();
                    myBundle.putString("roomName", roomName);
                    myBundle.putString("nodeAddress", nodeAdd);
                    myBundle.putString("roomId", roomId);
                    myBundle.putString("nodeType", nodeType);
                    intent.putExtra("DATA", myBundle);
                    startActivity(intent);
                } else if (nodeType.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_GATEWAY_3)) {
                    /*CONFIG NODE*/
                    Intent intent = new Intent(GatewayRollingDoorConfig.this, Node3Setting.class);
                    Bundle myBundle = new Bundle();
                    myBundle.putString("roomName", roomName);
                    myBundle.putString("nodeAddress", nodeAdd);
                    myBundle.putString("roomId", roomId);
                    myBundle.putString("nodeType", nodeType);
                    intent.putExtra("DATA", myBundle);
                    startActivity(intent);
                } else if (nodeType.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_GATEWAY_B) || nodeType.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_GATEWAY_P)
                || nodeType.equals(VSTDefineValue.NODE_TYPE_GATEWAY_L)) {
                    /*CONFIG NODE*/
                    Intent intent = new Intent(GatewayRollingDoorConfig.this, GatewayBConfig.class);
                    Bundle myBundle = new Bundle();
                    myBundle.putString("nodeAddress", nodeAdd);
                    intent.putExtra("DATA", myBundle);
                    startActivity(intent);
                }
            }
        });
    }
    public void createNodeSensorTag(String data) {
        try {
            // Only replies with exactly eight "@"-separated fields are handled. The last field is
            // the gateway address, field 1 is the tag count, and the tag codes start at field 2.
            // For example "H@2@<code>@<code>@x@x@x@GW" yields two entries.
            String[] item = data.split("@");
            int length = item.length;
            /*
            * Xử lí mảng
            * */
            if (length == 8) {
                /* GET GATEWAY */
                String gateway = item[length - 1];
                /* Send messsage */
                String send = ValuesConfigure.HEADER_SCAN_SENSORTAG_FB + gateway;
                // An acknowledgement naming the reported gateway is sent before the tag codes are
                // read.
                MyService.sendMessage(send, nodeAdd);
                /* Lấy số lượng sensor */
                int countSensor = Integer.parseInt(item[1]);
                for (int i = 0; i < countSensor; i++) {
                    String tagValue = item[i+2];
                    // A code not exactly 13 characters long is skipped but still uses up one of
                    // the countSensor iterations.
                    if (tagValue.length() == 13) {
                        /* tag cuối cùng là gateway add */
                        String addNode = gateway;
                        String type = "";
                        // The first character is the type digit; this local hides the nodeType
                        // field inside the loop.
                        String nodeType = tagValue.substring(0, 1);
                        if (nodeType.equals("1")) {
                            type = VSTDefineValue.NODE_TYPE_DOOR;
                        } else if (nodeType.equals("2")) {
                            type = VSTDefineValue.NODE_TYPE_MOTION;
                        } else if (nodeType.equals("3")) {
                            type = VSTDefineValue.NODE_TYPE_SENSOR;
                        }else {
                            type = "0";
                        }
                        // Every scanned entry uses the gateway address as its node address;
                        // entries differ only in their tag code.
                        VSTNode vstNode = new VSTNode(addNode, type, null, null, "a", "[]", 0, "[]");
                        // Scanned tags start inactive, so a save includes only those the user has
                        // tapped.
                        SensorTagConfig sensorTag = new SensorTagConfig(vstNode, false, tagValue);
                        listSensorTag.add(sensorTag);
                        /* Thông báo */
                        adapterListSensorTagConfig.notifyDataSetChanged();
                    }
                }

            }
        } catch (Exception e) {

        }
    }
    public void saveAllSensorTag()
    {
        // Saving is refused only when more than three tags are active and door plus motion tags
        // exceed two. With four active tags, two doors and one motion, the count is 3, which is
        // more than 2, so a toast appears and nothing is sent. With three active doors the first
        // test already fails, and the save goes ahead.
        if(countSensorTagActive() > 3 && isError())
        {
            Toast.makeText(this, "Error!", Toast.LENGTH_SHORT).show();
        }else {
            List<SensorTagConfig> listAll = new ArrayList<>();
            List<SensorTagConfig> listDoor = new ArrayList<>();
            List<SensorTagConfig> listMotion = new ArrayList<>();
            List<SensorTagConfig> listEnv = new ArrayList<>();
            // Tags are grouped in the order doors, motions, environment sensors; an active entry
            // of any other type, such as "0", is not sent.
            listDoor.addAll(getListSensorTagByType(VSTDefineValue.NODE_TYPE_DOOR));
            listMotion.addAll(getListSensorTagByType(VSTDefineValue.NODE_TYPE_MOTION));
            listEnv.addAll(getListSensorTagByType(VSTDefineValue.NODE_TYPE_SENSOR));
            /* Tạo mảng */
            if(listDoor.size() > 0)
            listAll.addAll(listDoor);
            if(listMotion.size() > 0)
            listAll.addAll(listMotion);
            if(listEnv.size() > 0)
            listAll.addAll(listEnv);
            /* Lưu tối đại là 5 sensor */
            String node = "";
            // Pads to five slots. Two tags get three empty slots; five or more tags get no
            // padding.
            for (int i = 0; i< (5 - listAll.size()); i++){
                node+= "0000000000000";
            }
            /* Password */
            String password = MyApplication.passwordController.getNodeConfigPassword();
            String message = ValuesConfigure.HEADER_SEND_CONFIG+password+"PDL";
            for (SensorTagConfig sensor:listAll) {
                message+=sensor.getTagValue();
            }
            // Stored so the resend loop repeats exactly the message sent now.
            sendMessage = message+node+nodeAdd;
            // One immediate send plus resends at about 1, 2 and 3 seconds make four sends; the
            // runnable's fourth run, at about 4 seconds, stops the loop.
            max=3;
            /* Gửi xuống để lưu sensor */
            MyService.sendMessage(message+node+nodeAdd, nodeAdd);
            startSendMessage();
        }
    }
    public List<SensorTagConfig> getListSensorTagByType(String type)
    {
        List<SensorTagConfig> list = new ArrayList<>();
        for (SensorTagConfig e:listSensorTag ) {
            // Types are compared case-insensitively, and inactive entries are ignored.
            if(e.isActive() && e.getVstNode().getType().equalsIgnoreCase(type))
            {
                list.add(e);
            }
        }
        return list;
    }
    public int countSensorTagActive()
    {
        int count = 0;
        for (SensorTagConfig tag:listSensorTag) {
            if(tag.isActive())
            {
                count++;
            }
        }
        return count;
    }
    public int countDoorSensor()
    {
        int count = 0;
        for (SensorTagConfig tag:listSensorTag) {
            if(tag.isActive() && tag.getVstNode().getType().equalsIgnoreCase(TYPE_DOOR))
            {
                count++;
            }
        }
        return count;
    }
    public int countPIRSensor()
    {
        int count = 0;
        for (SensorTagConfig tag:listSensorTag) {
            if(tag.isActive() && tag.getVstNode().getType().equalsIgnoreCase(TYPE_PIR))
            {
                count++;
            }
        }
        return count;
    }
    public boolean isError()
    {
        // True when active door and motion tags together number more than two; used only together
        // with the active-count test in saveAllSensorTag.
        return (countDoorSensor()+countPIRSensor()) > 2;
    }
    /* Xóa sensor của gateway ở đây */
    public void deleteNodeSensorTag(String gateway)
    {
        /* Xóa node từ gateway này */
        for (int i = 0; i<5;i++)
        {
            // The same five addresses that showListNodeTag reads are deleted here through
            // nodeController.
            List<VSTNode> list = getListNode(gateway,i+1);
            if(list.size() > 0)
            {
                for (VSTNode e:list) {
                    MyApplication.nodeController.deleteNode(e);
                }
            }
        }
        /* Xóa sensor nào của gateway sau */
        deleteAllDoorOfGateway(gateway);
        deleteAllMotionOfGateway(gateway);
        deleteAllSensorOfGateway(gateway);
        // The reload from the database is followed by a clear, so the list always ends empty after
        // this method.
        showListNodeTag(nodeAdd);
        listSensorTag.clear();
        adapterListSensorTagConfig.notifyDataSetChanged();
    }
    /* Xóa cảm biến môi trường theo gateway */
    public void deleteAllSensorOfGateway(String gateway)
    {
        try {
            // A failing query or delete is ignored, and no further environment sensors are
            // deleted; the door and motion deletes work the same way.
            List<VSTSensor> list = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.Gateway.eq(gateway)).list();
            if(list.size() > 0)
            {
                for (VSTSensor e:list) {
                    MyApplication.sensorController.deleteSensor(e);
                }
            }
        }catch (Exception e)
        {

        }
    }
    /* Xóa cảm biến cửa theo gateway */
    public void deleteAllDoorOfGateway(String gateway)
    {
        try {
            List<VSTDoor> list = MyApplication.daoSession.getVSTDoorDao().queryBuilder().where(VSTDoorDao.Properties.Gateway.eq(gateway)).list();
            if(list.size() > 0)
            {
                for (VSTDoor e:list) {
                    MyApplication.doorController.deleteDoor(e);
                }
            }
        }catch (Exception e)
        {

        }
    }
    /* Xóa cảm biến chuyển động theo gateway */
    public void deleteAllMotionOfGateway(String gateway)
    {
        try {
            List<VSTMotion> list = MyApplication.daoSession.getVSTMotionDao().queryBuilder().where(VSTMotionDao.Properties.Gateway.eq(gateway)).list();
            if(list.size() > 0)
            {
                for (VSTMotion e:list) {
                    MyApplication.motionController.deleteMotion(e);
                }
            }
        }catch (Exception e)
        {

        }
    }
    /**
     * RUNNABLE ĐỂ GỬI
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The counter goes up before the test, so sends happen on runs 1 to max, and the next
            // run stops the loop and resets the counter.
            countSend++;
            if (countSend <= max) {
                /* Gửi */
                MyService.sendMessage(sendMessage, nodeAdd);
                // Reschedules only while started; a stopSendMessage called elsewhere therefore
                // ends the chain.
                if (started)
                    startSendMessage();
            } else {
                stopSendMessage();
            }
        }
    };
    public void stopSendMessage() {
        countSend = 0;
        started = false;
        // Removes a pending run so nothing more is sent after the stop.
        handler2.removeCallbacks(runnable);
    }
    public void startSendMessage() {
        started = true;
        // The first run happens one second after the start, not at once.
        handler2.postDelayed(runnable, 1000);
    }

}
