/*
 * Lets the user view, select, scan for and send the sensor tags of one gateway node. The gateway's
 * address, type, room name and room id arrive in the "DATA" bundle of the launching intent. The
 * list starts from tags stored in the database under the gateway address plus a digit from 1 to 5.
 * A scan deletes those stored records, sends a scan request repeatedly, and rebuilds the list from
 * the GatewayConfigMessage reply, which arrives over EventBus while the screen is started. Tapping
 * a row toggles its active flag, and saving packs the active tags into one config message that is
 * sent once and then resent by the one-second loop. The fields sendMessage, max, countSend and
 * started are shared by the save, scan and resend code, so the message and max must be set before
 * startSendMessage is called.
 */
package com.jaltario.setting.node.NodeGateway;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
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
import com.jaltario.controller.DeviceController;
import com.jaltario.controller.eventbusobject.GatewayConfigMessage;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTDoorDao;
import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTMotionDao;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTNodeDao;
import com.jaltario.database.VSTSensor;
import com.jaltario.database.VSTSensorAlarm;
import com.jaltario.database.VSTSensorAlarmDao;
import com.jaltario.database.VSTSensorDao;
import com.jaltario.database.VsmartLock;
import com.jaltario.database.VsmartLockDao;
import com.jaltario.define.VSTDefineValue;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.node.NodeDevice4.Node1Setting;
import com.jaltario.setting.node.NodeDevice4.Node2Setting;
import com.jaltario.setting.node.NodeDevice4.Node3Setting;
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

public class GatewayConfig extends AppCompatActivity {

    /**
     * Schedules the delayed cancel of the progress dialog after delete and scan; onDestroy clears
     * its pending callbacks.
     */
    Handler handler;
    Bundle bundle;
    ListView listView;
    AdapterListSensorTagConfig adapterListSensorTagConfig;
    ImageButton gateway_setting_delete, gateway_setting_ok, gateway_setting_search,gateway_setting_setting;
    TextView txtGatewayName;

    /**
     * Localized dialog texts, loaded once in initInfo and reused by the delete, save and scan
     * confirmations.
     */
    String gatewayDelete,gatewaySave, yes, no, delete, save,gatewayScan;
    /**
     * Non-cancelable progress dialog shown after delete and scan, and closed by a delayed task on
     * handler: 10 s after a delete and 15 s after a scan.
     */
    ProgressDialog mDialog;
    /**
     * Values from the launching bundle; nodeAdd is both the gateway address used for database
     * lookups and the target passed to MyService.sendMessage.
     */
    String roomName, roomId, nodeAdd,nodeType;

    /**
     * countDoorSensor and countPIRSensor compare these node types against each tag's node type.
     */
    final String TYPE_DOOR = VSTDefineValue.NODE_TYPE_DOOR;
    final String TYPE_PIR = VSTDefineValue.NODE_TYPE_MOTION;
    final String TYPE_ENV = "3";
    final String TYPE_LOCK = "4";
    /**
     * Backing list of the adapter. Stored tags are added active and scanned tags inactive, and
     * only active entries are counted or sent. Code that changes the list calls
     * notifyDataSetChanged on the adapter so the rows follow it.
     */
    ArrayList<SensorTagConfig> listSensorTag = new ArrayList<>();
    /**
     * True while the resend loop should reschedule itself; only stopSendMessage clears it.
     */
    private boolean started = false;
    /**
     * Separate from handler, so removeCallbacks(runnable) on it affects only the resend loop and
     * leaves the dialog timeouts alone.
     */
    private Handler handler2 = new Handler();
    /**
     * countSend counts runs of the resend task and is reset only by stopSendMessage. max caps how
     * many resends go out; the scan sets it to 5 and the save to 3 before each start.
     */
    int countSend = 0,max = 5;
    /**
     * The message the resend loop repeats; the scan and save actions set it right before they
     * start the loop.
     */
    String sendMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_config);
        //tạo actionbar
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setTitle("" + getString(R.string.gateway_device_config));
        mActionBar.setDisplayHomeAsUpEnabled(true);

        // Binds the views and attaches the button listeners; txtGatewayName and listView are used
        // just below, so this call must come first.
        initInfo();


        // Every extra except the first read of nodeAddress is prefixed with an empty string. A
        // missing key therefore yields the text "null" instead of null, and the later
        // equalsIgnoreCase calls on nodeType do not throw.
        bundle = getIntent().getBundleExtra("DATA");
        nodeAdd = bundle.getString("nodeAddress");
        roomName = "" + bundle.getString("roomName");
        roomId = "" + bundle.getString("roomId");
        nodeAdd = "" + bundle.getString("nodeAddress");
        nodeType = "" + bundle.getString("nodeType");

        txtGatewayName.setText(nodeAdd);

        // The adapter shows listSensorTag directly, so it must exist before showListNodeTag fills
        // the list and calls notifyDataSetChanged on it.
        adapterListSensorTagConfig = new AdapterListSensorTagConfig(this, R.layout.layout_adapter_sensortag_cfg, listSensorTag);
        adapterListSensorTagConfig.setNotifyOnChange(true);
        listView.setAdapter(adapterListSensorTagConfig);

        //tạo handler
        handler = new Handler();

        mDialog = new ProgressDialog(this);
        mDialog.setMessage("Đang cấu hình, vui lòng chờ");
        mDialog.setTitle("Cấu hình");
        mDialog.setCancelable(false);

        // Loads the stored tags first, then wires row taps.
        showListNodeTag(nodeAdd);
        selectSensor();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow in the action bar simply closes this screen.
        if(id == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void initInfo(){

        listView = (ListView) findViewById(R.id.gateway_setting_listSensorTag);
        txtGatewayName = (TextView) findViewById(R.id.gateway_setting_address);

        gateway_setting_delete = (ImageButton) findViewById(R.id.gateway_setting_delete);
        gateway_setting_ok = (ImageButton) findViewById(R.id.gateway_setting_ok);
        gateway_setting_search = (ImageButton) findViewById(R.id.gateway_setting_search);
        gateway_setting_setting = (ImageButton) findViewById(R.id.gateway_setting_setting);

        gatewayDelete = getString(R.string.gateway_delete);
        gatewaySave = getString(R.string.gateway_save);
        delete = getString(R.string.delete);
        save = getString(R.string.save);
        yes = getString(R.string.yes);
        no = getString(R.string.no);
        gatewayScan = getString(R.string.gateway_scan);

        deleteSensorTag();
        saveSensorTag();
        searchSensorTag();
        settingOnclick();
    }

    public void selectSensor() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a row flips that tag's active flag. The flag decides whether the tag
                // counts toward isError and whether saveAllSensorTag sends it.
                boolean isActive = listSensorTag.get(i).isActive();
                listSensorTag.get(i).setActive(!isActive);
                adapterListSensorTagConfig.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so scan replies that arrive while the screen
        // is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // Called on the UI thread when a GatewayConfigMessage is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GatewayConfigMessage event) {
        try {
            String msg = event.getMessage();
            // A reply replaces the whole list, stored tags included, with the scanned ones;
            // createNodeSensorTag keeps whatever it added before any parse error.
            listSensorTag.clear();
            adapterListSensorTagConfig.notifyDataSetChanged();
            createNodeSensorTag(msg);
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroy() {
        // Drops pending dialog cancels and stops the resend loop, so no queued task touches this
        // activity after it is gone. The dialog is dismissed so its window is not left attached.
        handler.removeCallbacksAndMessages(null);
        stopSendMessage();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    /*
     * hiễn thị các node đã đồng bộ lên màn hình
     * */
    public void showListNodeTag(String gatewayAddress) {
        try {
            listSensorTag.clear();

            //Lấy danh sách node từ database
            int i = 0;
            while (i < 5) {
                i++;
                List<VSTNode> listNode = getListNode(gatewayAddress,i);
                for (VSTNode vst_node : listNode) {
                    // Entries whose address starts with ten zeros are not listed.
                    if (!vst_node.getAddress().startsWith("0000000000")) {
                        // Stored tags start active, with the code looked up from the gateway's
                        // child list. If getListNode returns null, the loop fails and the catch
                        // ends the load with the entries added so far.
                        SensorTagConfig sensorTagConfig = new SensorTagConfig(vst_node, true, getTagValue(gatewayAddress, vst_node.getAddress()));
                        listSensorTag.add(sensorTagConfig);
                        adapterListSensorTagConfig.notifyDataSetChanged();
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * The 13-character code of a stored tag: its type digit and MAC, kept in the gateway's child
     * list under the tag's address.
     */
    public String getTagValue(String gatewayAddress, String tagAddress) {
        // Parses the gateway's child list from its stored JSON text with Gson on every call. The
        // address match ignores case, the first match wins, and no match gives an empty string.
        List<NodeChildObject> listChild = new Gson().fromJson(MyApplication.nodeController.getNodeChild(gatewayAddress),
                new TypeToken<List<NodeChildObject>>() {
                }.getType());
        for (NodeChildObject child : listChild) {
            if (child.getAddress().equalsIgnoreCase(tagAddress)) {
                return "" + child.getTypeStk() + child.getStkMAC();
            }
        }
        return "";
    }
    /*
     * lấy danh sách node
     * */
    public List<VSTNode> getListNode(String gatewayAddress,int i) {
        try {
            // Exact match on the gateway address plus the suffix; a query error returns null
            // rather than an empty list.
            List<VSTNode> list = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(VSTNodeDao.Properties.Address.eq(gatewayAddress + i)).list();
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    /*
     * sự kiện xóa sensortag
     * */
    public void deleteSensorTag() {
        gateway_setting_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(GatewayConfig.this);
                alert.setTitle(delete);
                alert.setMessage(gatewayDelete);

                alert.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The stored children are removed locally first. The gateway is then sent
                        // a config message whose five 13-character tag slots are all zeros, the
                        // same layout saveAllSensorTag builds when no tag is active.
                        deleteNodeSensorTag(nodeAdd);

                        String gatewayID = MyApplication.passwordController.getNodeConfigPassword();
                        String devid = "";
                        for (int j = 0; j < 5; j++) {
                            devid += "0000000000000";
                        }
                        String headerSend = ValuesConfigure.HEADER_SEND_CONFIG + gatewayID + "PDL";
                        String nodeMessage = headerSend + devid + nodeAdd;
                        MyService.sendMessage(nodeMessage, nodeAdd);
                        // This message is sent once, without the resend loop, while the progress
                        // dialog blocks the screen for 10 s.
                        mDialog.show();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.cancel();
                            }
                        }, 10000);
                        // deleteNodeSensorTag has already emptied the list, so this reload shows
                        // only what is still stored.
                        showListNodeTag(nodeAdd);
                    }
                });
                alert.setNegativeButton(no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                alert.show();
            }
        });
    }
    /*
    sự kiện lưu cấu hình sensortag
    */
    public void saveSensorTag() {
        gateway_setting_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(GatewayConfig.this);
                alert.setTitle(save);
                alert.setMessage(gatewaySave);

                alert.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // May refuse with an error toast when too many door and motion tags are
                        // active; otherwise it builds and sends the config message.
                        saveAllSensorTag();
                    }
                });
                alert.setNegativeButton(no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                alert.show();

            }
        });
    }

    /*
    sự kiện tìm sensortag
    */
    public void searchSensorTag() {
        gateway_setting_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(GatewayConfig.this);
                alert.setTitle(save);
                alert.setMessage(gatewayScan);

                alert.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Scanning wipes this gateway's stored tags before asking for new ones, so
                        // the list stays empty until a GatewayConfigMessage reply arrives.
                        deleteNodeSensorTag(nodeAdd);
                        sendMessage = ValuesConfigure.HEADER_SEND_SCAN_SENSORTAG + nodeAdd;
                        // With max at 5, the scan request goes out at about 1, 2, 3, 4 and 5
                        // seconds, and the sixth run stops the loop; the dialog covers the first
                        // 15 s.
                        max = 5;
                        startSendMessage();
                        mDialog.show();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.cancel();
                            }
                        }, 15000);
                    }
                });
                alert.setNegativeButton(no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

                alert.show();

            }
        });
    }



    //cấu hình các loại node
    public void settingOnclick(){
        gateway_setting_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the settings screen for this gateway type. Types 1, 2 and 3 get a fresh
                // bundle with the same four values, while the B, P, L and P2 types get the
                // received bundle unchanged. B and P match ignoring case, L and P2 match exactly,
                // and any other type makes the button do nothing.
                if(nodeType.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_GATEWAY_1)){
                    Intent intent= new Intent(GatewayConfig.this, Node1Setting.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("roomName", roomName);
                    bundle.putString("nodeAddress", nodeAdd);
                    bundle.putString("roomId", roomId);
                    bundle.putString("nodeType", nodeType);
                    intent.putExtra("DATA", bundle);
                    startActivity(intent);
                }else if(nodeType.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_GATEWAY_2)){
                    Intent intent= new Intent(GatewayConfig.this, Node2Setting.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("roomName", roomName);
                    bundle.putString("nodeAddress", nodeAdd);
                    bundle.putString("roomId", roomId);
                    bundle.putString("nodeType", nodeType);
                    intent.putExtra("DATA", bundle);
                    startActivity(intent);

                }else if(nodeType.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_GATEWAY_3)){
                    Intent intent= new Intent(GatewayConfig.this, Node3Setting.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("roomName", roomName);
                    bundle.putString("nodeAddress", nodeAdd);
                    bundle.putString("roomId", roomId);
                    bundle.putString("nodeType", nodeType);
                    intent.putExtra("DATA", bundle);
                    startActivity(intent);

                }else if(nodeType.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_GATEWAY_B) || nodeType.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_GATEWAY_P)
                        || nodeType.equals(VSTDefineValue.NODE_TYPE_GATEWAY_L) || nodeType.equals(VSTDefineValue.NODE_TYPE_GATEWAY_P2)){
                    Intent intent= new Intent(GatewayConfig.this, GatewayBConfig.class);
                    intent.putExtra("DATA",bundle );
                    startActivity(intent);
                }
            }
        });
    }

    public void createNodeSensorTag(String response) {
        try {
            // A reply is used only when splitting on @ gives exactly 8 fields. Field 1 holds the
            // tag count, fields from 2 onward hold 13-character tag codes, and field 7 holds the
            // gateway address, which is echoed back in the acknowledgement.
            String[] myArr = response.split("@");

            // số node
            int nodesize = myArr.length;
            if (nodesize == 8) {

                String gatewayAddress = myArr[7];

                //send feedback to gatway
                MyService.sendMessage(ValuesConfigure.HEADER_SCAN_SENSORTAG_FB + gatewayAddress, nodeAdd);

                //size of sensorTag
                int sensorTag = Integer.parseInt(myArr[1]);
                // A count of 2 reads fields 2 and 3. A count above 5 reaches the gateway address
                // at field 7 and then index 8, which throws into the catch and keeps the tags
                // added so far. A non-numeric count throws before any tag is added.
                for (int i=0;i<sensorTag;i++) {

                    String selected = myArr[i+2];
                    if(selected.length()==13) {
                        // The first character is the type digit: 1 to 4 map to door, motion,
                        // sensor and lock, and anything else marks the code as unusable so it is
                        // skipped.
                        String type = selected.substring(0, 1);

                        if(type.equals("1")){
                            type =  VSTDefineValue.NODE_TYPE_DOOR;
                        }else if(type.equals("2")){
                            type = VSTDefineValue.NODE_TYPE_MOTION;
                        }else if(type.equals("3")){
                            type =  VSTDefineValue.NODE_TYPE_SENSOR;
                        }else if(type.equals("4")){
                            type =  VSTDefineValue.NODE_TYPE_LOCK;
                        }else {
                            type = "0";
                        }

                        if (!type.equalsIgnoreCase("0")){
                            // Scanned tags become in-memory nodes carrying the mapped type, start
                            // inactive, and keep the raw 13-character code as their tag value.
                            // This method writes nothing to the database.
                            VSTNode node_new = new VSTNode(gatewayAddress, type, null, null, "a", "[]", 0, "[]");
                            SensorTagConfig sensorTagConfig = new SensorTagConfig(node_new, false, selected);
                            listSensorTag.add(sensorTagConfig);
                            adapterListSensorTagConfig.notifyDataSetChanged();
                        }
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    public void saveAllSensorTag() {

        //so sanh voi gia tri max
        if(isError()) {
            Toast.makeText(GatewayConfig.this, "Error!", Toast.LENGTH_SHORT).show();
        } else {
            // Active tags are grouped in a fixed order (door, motion, sensor, lock), so their
            // place in the message follows their type, not the list order. Active tags of any
            // other type are left out.
            List<SensorTagConfig> listSensorTagConfig = new ArrayList<>();
            List<SensorTagConfig> listSensorTag1 = new ArrayList<>();
            List<SensorTagConfig> listSensorTag2 = new ArrayList<>();
            List<SensorTagConfig> listSensorTag3 = new ArrayList<>();
            List<SensorTagConfig> listSensorTag4 = new ArrayList<>();

            listSensorTag1.addAll(getListSensorTagByType(VSTDefineValue.NODE_TYPE_DOOR));
            listSensorTag2.addAll(getListSensorTagByType(VSTDefineValue.NODE_TYPE_MOTION));
            listSensorTag3.addAll(getListSensorTagByType(VSTDefineValue.NODE_TYPE_SENSOR));
            listSensorTag4.addAll(getListSensorTagByType(VSTDefineValue.NODE_TYPE_LOCK));

            if(listSensorTag1.size()>0){
                listSensorTagConfig.addAll(listSensorTag1);
            }

            if(listSensorTag2.size()>0){
                listSensorTagConfig.addAll(listSensorTag2);
            }

            if(listSensorTag3.size()>0){
                listSensorTagConfig.addAll(listSensorTag3);
            }

            if(listSensorTag4.size()>0){
                listSensorTagConfig.addAll(listSensorTag4);
            }

            // Each unused slot of the five is filled with 13 zeros. For example, 2 active tags
            // leave 3 zero blocks, making the tag part 5 × 13 = 65 characters; with more than 5
            // active tags no padding is added.
            String devid = "";
            for (int i = 0; i < 5 - listSensorTagConfig.size(); i++) {
                devid += "0000000000000";
            }
            String gatewayID = MyApplication.passwordController.getNodeConfigPassword();
            // The message is the header, the node-config password and PDL, then each tag code, the
            // padding and finally the gateway address.
            String headerSend = ValuesConfigure.HEADER_SEND_CONFIG + gatewayID + "PDL";

            for (SensorTagConfig sensorTagConfig : listSensorTagConfig) {
                headerSend += sensorTagConfig.getTagValue();
            }

            sendMessage = headerSend + devid + nodeAdd;
            // The save message is sent here and then resent up to max times by the resend loop.
            max = 3;
            MyService.sendMessage(sendMessage, nodeAdd);
            // Counting the direct send, a save goes out up to 4 times: once now, then once at each
            // of the next three loop runs.
            startSendMessage();
        }
    }

    public List<SensorTagConfig> getListSensorTagByType(String type){
        List<SensorTagConfig> listSensorTagConfig = new ArrayList<>();
        for (SensorTagConfig sensorTagConfig: listSensorTag) {
            // Keeps list order within the type; the type match ignores case.
            if(sensorTagConfig.isActive() && sensorTagConfig.getVstNode().getType().equalsIgnoreCase(type)){
                listSensorTagConfig.add(sensorTagConfig);
            }
        }
        return listSensorTagConfig;
    }

    public int countSensorTagActive() {
        // Counts active entries of every type.
        int count = 0;
        for (int i = 0; i < listSensorTag.size(); i++) {
            if (listSensorTag.get(i).isActive()) {
                count++;
            }
        }
        return count;
    }
    public int countDoorSensor() {
        int count = 0;
        for (int i = 0; i < listSensorTag.size(); i++) {
            if (listSensorTag.get(i).isActive() && listSensorTag.get(i).getVstNode().getType().equalsIgnoreCase(TYPE_DOOR)) {
                count++;
            }
        }
        return count;
    }

    public int countPIRSensor() {
        int count = 0;
        for (int i = 0; i < listSensorTag.size(); i++) {
            if (listSensorTag.get(i).isActive() && listSensorTag.get(i).getVstNode().getType().equalsIgnoreCase(TYPE_PIR)) {
                count++;
            }
        }
        return count;
    }

    public boolean isError() {
        // The gateway takes at most 2 door and motion tags combined. For example, 2 doors and 1
        // motion give 3 and block the save; sensor and lock tags do not count toward the limit.
        boolean result = false;
        int door = countDoorSensor();
        int pir = countPIRSensor();
        if (door + pir > 2) {
            result = true;
        }
        return result;
    }
    /*
    * xóa tất cả các node, sensor, maglock, smartlock có trong gateway
    *
    * */
    public void deleteNodeSensorTag(String nodeAdd) {
        // Removes this gateway's children from the database: nodes at suffixes 1 to 5, then doors,
        // motions, sensors, smart locks and sensor alarms, each through its own helper.
        int i=0;
        while (i < 5) {
            i++;
            //xóa dứ liệu trên database
            List<VSTNode> list = getListNode(nodeAdd,i);
            if (list.size() > 0) {
                for (VSTNode node : list) {
                    MyApplication.nodeController.deleteNode(node);
                }
            }
        }

        //xóa tất cả door của gateway
        deleteAllDoorOfGateway(nodeAdd);
        //xóa tất cả motion của gateway
        deleteAllMotionOfGateway(nodeAdd);
        //xóa tất cả sensor của gateway
        deleteAllSensorOfGateway(nodeAdd);
        //xóa tất cả smartlock của gateway
        deleteAllSmartLockOfGateway(nodeAdd);
        //xóa tất cả SensorAlarm của gateway
        deleteAllVSTSensorAlarmByGatewayAddress(nodeAdd);

        // The reload uses the field nodeAdd, not the parameter, and the list is cleared straight
        // after, so the screen ends empty after any delete.
        showListNodeTag(this.nodeAdd);
        listSensorTag.clear();
        adapterListSensorTagConfig.notifyDataSetChanged();

    }

    public void deleteAllVSTSensorAlarmByGatewayAddress(String nodeAdd){
        // Alarms are keyed by device id, which is the gateway address plus 1 to 5, and are deleted
        // through the DAO directly. Because the try wraps the whole loop, an error at one suffix
        // skips the remaining ones.
        int i=1;
        try {
            while(i<=5){
                String senAdd = nodeAdd + i;
                List<VSTSensorAlarm> list = MyApplication.daoSession.getVSTSensorAlarmDao().queryBuilder().where(VSTSensorAlarmDao.Properties.DeviceId.eq(senAdd)).list();
                for(VSTSensorAlarm vstSensorAlarm : list){
                    MyApplication.daoSession.getVSTSensorAlarmDao().delete(vstSensorAlarm);
                }

                i++;
            }

        }catch (Exception e){

        }
    }

    /*
    * xóa tất cả sensor có trong gateway
    * */
    public void deleteAllSensorOfGateway(String gatewayAdd){
        try{
            // Sensors are matched on their Gateway column, not on a suffixed address.
            List<VSTSensor> list = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.Gateway.eq(gatewayAdd)).list();
            if(list.size()>0){
                for(VSTSensor vstSensor : list){
                    MyApplication.sensorController.deleteSensor(vstSensor);
                }
            }
        }catch (Exception e){

        }
    }

    /*
    * Xóa tất cả các smart lock có trong gateway
    * */
    public void deleteAllSmartLockOfGateway(String gatewayAdd){
        try {
            // Locks are matched by address prefix with a SQL LIKE, so every lock whose address
            // begins with the gateway address is removed. The device record whose id equals the
            // lock address is removed along with it.
            List<VsmartLock> list = MyApplication.daoSession.getVsmartLockDao().queryBuilder().where(VsmartLockDao.Properties.Address.like(gatewayAdd+"%")).list();
            if(list.size()>0){
                for(VsmartLock vsmartLock : list){
                    String lockAdd = vsmartLock.getAddress();
                    MyApplication.vsmartLockController.deleteLock(lockAdd);
                    VSTDevice vstDevice = DeviceController.getInstance().getDeviceById(lockAdd);
                    DeviceController.getInstance().deleteDevice(vstDevice);
                }
            }
        }catch (Exception e){

        }
    }

    /*
    * xóa tất cả door của gateway
    * */
    public void deleteAllDoorOfGateway(String gatewayAdd){
        // Doors are keyed by id, which is the gateway address plus 1 to 5; a failure at one suffix
        // skips the rest because the try wraps the whole loop.
        int i = 1;
        try {
            while(i<=5){
                String doorAdd = gatewayAdd + i;
                List<VSTDoor> list  = MyApplication.daoSession.getVSTDoorDao().queryBuilder().where(VSTDoorDao.Properties.DoorId.eq(doorAdd)).list();
                if(list.size()>0){
                    for(VSTDoor vstDoor : list){
                        MyApplication.doorController.deleteDoor(vstDoor);
                    }
                }

                i++;
            }

        }catch (Exception e){

        }
    }

    /*
    * xóa tất cả motion của gateway
    * */
    public void deleteAllMotionOfGateway(String gatewayAdd){
        // Motions follow the same suffix scheme and failure rule as doors.
        int i = 1;
        try {
            while(i<=5){
                String motionAdd = gatewayAdd + i;
                List<VSTMotion> list  = MyApplication.daoSession.getVSTMotionDao().queryBuilder().where(VSTMotionDao.Properties.MotionId.eq(motionAdd)).list();
                if(list.size()>0){
                    for(VSTMotion vstMotion : list){
                        MyApplication.motionController.deleteMotion(vstMotion);
                    }
                }

                i++;
            }

        }catch (Exception e){

        }
    }

    public void stopSendMessage() {
        // Resets the counter so the next start again sends up to max times, clears started, and
        // removes any pending run from handler2.
        countSend = 0;
        started = false;
        handler2.removeCallbacks(runnable);
    }

    // Resends sendMessage every second until max attempts are reached
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run counts itself first. Runs 1 to max send and reschedule while started is
            // true, and run max+1 ends the loop through stopSendMessage.
            countSend++;
            if (countSend <= max) {
                MyService.sendMessage(sendMessage, nodeAdd);
                if (started) {
                    startSendMessage();
                }
            } else {
                stopSendMessage();
            }
        }
    };

    public void startSendMessage() {
        // Sets started and queues the next run 1 s later, so the first resend comes a second after
        // the call, not immediately.
        started = true;
        handler2.postDelayed(runnable, 1000);
    }


}
