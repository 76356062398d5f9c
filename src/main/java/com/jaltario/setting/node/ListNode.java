/*
 * Shows the stored nodes in a list, lets the user filter it by room, opens the matching setting
 * screen when a node is tapped, and offers delete, locate and reset actions on a long press.
 * onCreate reads a password, resets the shared room filter, finds the views, builds the adapter
 * over listNode and attaches the handlers. viewList refills listNode through loadOption and runs
 * from onResume, from EventBus ListNodeMessage events and after each delete click. Deleting runs
 * greenDAO queries on MyApplication.daoSession that remove the node row and, by type, its device,
 * sensor, motion, door, tag, timer and alarm rows, while locate and reset send prefixed messages
 * through MyService. On creation it also asks for read storage, write storage and camera
 * permissions one after another.
 */
package com.jaltario.setting.node;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltario.controller.NodeController;
import com.jaltario.controller.TimerController;
import com.jaltario.controller.eventbusobject.ListNodeMessage;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceDao;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTDoorDao;
import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTMotionDao;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTNodeDao;
import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTSensor;
import com.jaltario.database.VSTSensorAlarm;
import com.jaltario.database.VSTSensorAlarmDao;
import com.jaltario.database.VSTSensorDao;
import com.jaltario.define.VSTDefineValue;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.rollingdoor.RollingDoorSettingMenu;
import com.jaltario.setting.ListRoomSearchNodeActivity;
import com.jaltario.setting.QBarcodeScanner.MainScannerActivity;
import com.jaltario.setting.node.LinkAlarmDevice.LinkAlarmDevice;
import com.jaltario.setting.node.NodeDevice4.Node1Setting;
import com.jaltario.setting.node.NodeDevice4.Node2Setting;
import com.jaltario.setting.node.NodeDevice4.Node3Setting;
import com.jaltario.setting.node.NodeDevice4.Node4Setting;
import com.jaltario.setting.node.NodeDevice4.NodeColorLed;
import com.jaltario.setting.node.NodeDevice4.NodeDimmingDevice1Setting;
import com.jaltario.setting.node.NodeDevice4.PumpSetting;
import com.jaltario.setting.node.NodeGateway.GatewayConfigMenuActivity;
import com.jaltario.setting.node.NodeGatewayRollingDoor.GatewayRollingDoorConfig;
import com.jaltario.setting.node.addnode.EnterDeviceIdActivity;
import com.jaltario.setting.node.chooseroom.ChooseRoom2;
import com.jaltario.setting.node.ir.ActivityAirConfigureVer2;
import com.jaltario.setting.node.ir.AirconditionerConfigure2;
import com.jaltario.setting.node.ir.TiviConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;
import com.jaltario.vsmartlock.SmartLockSettingMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListNode extends AppCompatActivity {

    ListView list_node_listView;
    FrameLayout list_node_frameLayout;
    /**
     * The adapter in initUi is built over this same list object, so every loader clears and
     * refills it in place and then calls notifyDataSetChanged. The item click handlers index into
     * it by row position, so its contents must match what the list view shows.
     */
    List<VSTNode> listNode = new ArrayList<>();
    /**
     * Read from the "password" key of the launching intent's "DATA" bundle in onCreate and
     * appended to the node-information request in scanNodeInfo. Because it is static, the value
     * set by the latest onCreate is the one every instance uses.
     */
    public static String pass;
    AdapterListNode adapter;
    /**
     * Localized dialog texts cached once by initInfo. The IR choice dialog uses the air
     * conditioner and TV strings both as button labels and as the names stored for new IR devices.
     */
    String ir_config, ir_question, air_conditioner, tivi;
    /**
     * Texts for the long-press action dialog; delete_node labels its positive button and
     * what_would_you_like_to_do is its message.
     */
    String delete_node, delete_node_message, what_would_you_like_to_do;
    /**
     * looking_for_node labels the long-press dialog's locate button.
     */
    String looking_for_node, yes, no;
    /**
     * Room whose id filters the list while the option panel is open. It is static, so it outlives
     * this instance and keeps whatever room was last assigned to it. onCreate resets it to roomId
     * "x" with the logfile_all name, and "x" is also the id loadOption uses when the panel is
     * closed.
     */
    public static VSTRoom vstRoom = new VSTRoom();
    LinearLayout frameOption;
    ImageView imgOption;
    TextView txtRoomSearch;
    /**
     * Whether the room option panel is open. The arrow image flips it, onCreate resets it to
     * false, and loadOption reads it to choose between the selected room's id and "x".
     */
    public static boolean isOption;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_node);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setTitle(getString(R.string.list_node));
        // Enable the Up button
        mActionBar.setDisplayHomeAsUpEnabled(true);

        // Precondition: the launching intent must carry a "DATA" bundle, because getString is
        // called on it without a null check.
        Bundle bundleGet = getIntent().getBundleExtra("DATA");
        pass = bundleGet.getString("password");
        // Resetting the static room filter here means a fresh screen starts on the default "x"
        // room entry even if an earlier visit left another room selected.
        vstRoom.setName(getString(R.string.logfile_all));
        vstRoom.setRoomId("x");
        isOption = false;
        // Order matters. initInfo finds the views that initUi, delectNodeOnClick and
        // optionProcessing attach to, and initUi must create the adapter before its own viewList
        // call reaches loadListNodeByRoomId.
        initInfo();
        initUi();
        delectNodeOnClick();
        // Starts the permission chain of read, then write, then camera. Each step runs the next
        // one directly when its permission is already granted, or from onRequestPermissionsResult
        // after the user answers.
        requestPermissionRead();
        optionProcessing();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.list_node, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu action opens its screen with a plain intent and no extras. Unknown ids go to
        // the superclass so its default handling still applies.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;

            case R.id.q_barcode:
                startActivity(new Intent(this, MainScannerActivity.class));
                return true;

            case R.id.q_enter_device_id:
                startActivity(new Intent(this, EnterDeviceIdActivity.class));
                return true;

            case R.id.q_link_alarm_device:
                startActivity(new Intent(this, LinkAlarmDevice.class));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Looks up the views and caches the localized strings. It must run before anything touches
     * these fields, because every later method dereferences them without checks.
     */
    public void initInfo() {
        imgOption = (ImageView) findViewById(R.id.imgOption);
        frameOption = (LinearLayout) findViewById(R.id.frameOptionListNode);
        txtRoomSearch = (TextView) findViewById(R.id.txtRoomSearch);

        list_node_listView = (ListView) findViewById(R.id.list_node_listView);
        list_node_frameLayout = (FrameLayout) findViewById(R.id.list_node_frameLayout);

        ir_config = getString(R.string.ir_config);
        ir_question = getString(R.string.ir_question);
        air_conditioner = getString(R.string.air_conditioner);
        tivi = getString(R.string.tivi);

        delete_node = getString(R.string.delete_node);
        delete_node_message = getString(R.string.delete_node_message);
        what_would_you_like_to_do = getString(R.string.what_would_you_like_to_do);

        looking_for_node = getString(R.string.looking_for_node);
        yes = getString(R.string.yes);
        no = getString(R.string.no);
    }

    /**
     * Registration is paired with onStop, so ListNodeMessage events are only delivered while the
     * screen is started. The viewList call in onResume covers changes made while it was stopped.
     */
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
    public void onMessageEvent(ListNodeMessage event) {
        try {
            viewList();
        } catch (Exception e) {
        }
    }

    /**
     * Tapping the panel opens the room search screen, and tapping the arrow image toggles the
     * panel. loadOption reads the static vstRoom each time it runs, including from onResume after
     * the search screen closes.
     */
    public void optionProcessing() {
        frameOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ListNode.this, ListRoomSearchNodeActivity.class);
                startActivity(intent);
            }
        });
        imgOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle, then reload at once, so opening the panel applies vstRoom's filter and
                // closing it goes back to "x".
                if (isOption) {
                    isOption = false;
                } else {
                    isOption = true;
                }
                loadOption();
            }
        });
    }

    /**
     * The label shows vstRoom's name in both states, but the room id is used only while the panel
     * is open. When the panel is closed the list is loaded for "x" whatever room is selected.
     */
    public void loadOption() {
        // The "" + prefix turns a null name into the text "null" instead of throwing.
        txtRoomSearch.setText("" + vstRoom.getName());
        if (isOption) {
            imgOption.setBackgroundResource(R.drawable.ic_up_icon);
            frameOption.setVisibility(View.VISIBLE);
            loadListNodeByRoomId(vstRoom.getRoomId());
        } else {
            frameOption.setVisibility(View.GONE);
            imgOption.setBackgroundResource(R.drawable.ic_down_icon);
            loadListNodeByRoomId("x");
        }
    }

    /**
     * Replaces listNode's contents with NodeController's nodes for roomId and then refreshes the
     * adapter. The list keeps its identity, so the adapter stays bound to it.
     */
    public void loadListNodeByRoomId(String roomId) {
        listNode.clear();
        listNode.addAll(NodeController.getInstance().getAllListNodeByRoomId(roomId));
        adapter.notifyDataSetChanged();
    }

    private void initUi() {

        // The adapter is built over listNode itself, which is what lets loadListNodeByRoomId
        // refresh it just by changing the list.
        adapter = new AdapterListNode(this, R.layout.adapter_list_node, listNode);
        list_node_listView.setAdapter(adapter);
        adapter.setNotifyOnChange(true);

        // First fill of the list, done before the click handler is attached.
        viewList();
        list_node_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VSTNode node = listNode.get(position);
                String type = node.getType();
                // When local encoding is on, every type except sensor, motion and door must carry
                // a checksum equal to MyApplication.endCodeChecksum before its settings open. A
                // mismatch shows the not_encode_device message instead of calling configNode. When
                // encoding is off, every node goes straight to configNode.
                if (VSTDefineValue.ENCODE_LOCAL == VSTDefineValue.OK) {
                    if (!type.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_SENSOR)
                            && !type.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_MOTION)
                            && !type.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_DOOR)) {
                        if (!node.getCheckSum().equalsIgnoreCase(MyApplication.endCodeChecksum)) {
                            AlertDialog.Builder b = new AlertDialog.Builder(ListNode.this);
                            b.setMessage("" + getString(R.string.not_encode_device));
                            b.setPositiveButton("" + getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int arg1) {
                                }
                            });
                            b.setNegativeButton("" + getString(R.string.no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int arg1) {
                                    // Do Nothing
                                }
                            });
                            b.show();
                        } else {
                            configNode(node);
                        }
                    } else {
                        configNode(node);
                    }

                } else {
                    configNode(node);
                }
            }
        });
    }

    /**
     * Opens the setting screen for the node's exact type. Every screen gets the "DATA" bundle with
     * roomName, nodeAddress, roomId and nodeType. Motion, sensor, gas, door, power and smart air
     * all share ChooseRoom2. All gateway types but GR (GatewayRollingDoorConfig) share
     * GatewayConfigMenuActivity. DIMMING_Z1, and
     * types with no branch such as DEVICE_8 or MEDIA, open nothing.
     */
    public void configNode(VSTNode node) {
        String type = node.getType();
        String address = node.getAddress();
        String roomId = node.getRoomId();
        String roomName = node.getRoomName();

        Bundle bundle = new Bundle();
        bundle.putString("roomName", roomName);
        bundle.putString("nodeAddress", address);
        bundle.putString("roomId", roomId);
        bundle.putString("nodeType", type);
        // Matching uses equals, so the stored type must match the constant exactly, including
        // case.
        if (type.equals(VSTDefineValue.NODE_TYPE_DEVICE_1)) {
            Intent intent = new Intent(ListNode.this, Node1Setting.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_DEVICE_2)) {
            Intent intent = new Intent(ListNode.this, Node2Setting.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_DEVICE_3)) {
            Intent intent = new Intent(ListNode.this, Node3Setting.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_DEVICE_4)) {
            Intent intent = new Intent(ListNode.this, Node4Setting.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_MOTION)) {
            Intent intent = new Intent(ListNode.this, ChooseRoom2.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_SENSOR)) {
            Intent intent = new Intent(ListNode.this, ChooseRoom2.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_GAS)) {
            Intent intent = new Intent(ListNode.this, ChooseRoom2.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_DOOR)) {
            Intent intent = new Intent(ListNode.this, ChooseRoom2.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_0)
                || type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_1)
                || type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_2)
                || type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_3)
                || type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_S)
                || type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_E)) {

            Intent intent = new Intent(ListNode.this, GatewayConfigMenuActivity.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_P2)) {

            Intent intent = new Intent(ListNode.this, GatewayConfigMenuActivity.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_B)) {

            Intent intent = new Intent(ListNode.this, GatewayConfigMenuActivity.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_L)) {

            Intent intent = new Intent(ListNode.this, GatewayConfigMenuActivity.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_P)) {

            Intent intent = new Intent(ListNode.this, GatewayConfigMenuActivity.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_DEVICE_DIMMING_A1)) {

            Intent intent = new Intent(ListNode.this, NodeDimmingDevice1Setting.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_DEVICE_DIMMING_Z1)) {

        } else if (type.equals(VSTDefineValue.NODE_TYPE_IR)) {

            // IR nodes do not use the shared bundle. nodeIrConfigure decides from the stored
            // device type which screen to open and passes only the address, as "deviceId".
            nodeIrConfigure(address);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_COLOR_LED)) {

            Intent intent = new Intent(ListNode.this, NodeColorLed.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_POWER)) {

            Intent intent = new Intent(ListNode.this, ChooseRoom2.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_PUMP)) {

            Intent intent = new Intent(ListNode.this, PumpSetting.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_LOCK)) {
            Intent intent = new Intent(ListNode.this, SmartLockSettingMenu.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_R)) {
            Intent intent = new Intent(ListNode.this, GatewayRollingDoorConfig.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_ROLLING_DOOR)) {
            Intent intent = new Intent(ListNode.this, RollingDoorSettingMenu.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_SMART_AIR)) {
            Intent intent = new Intent(ListNode.this, ChooseRoom2.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        } else if (type.equals(VSTDefineValue.NODE_TYPE_IR_2)) {
            Intent intent = new Intent(ListNode.this, ActivityAirConfigureVer2.class);
            intent.putExtra("DATA", bundle);
            startActivity(intent);
        }
    }

    /**
     * A stored device type of 3 or 2 opens the matching screen directly. Any other result,
     * including -1 for no stored device or a failed query, asks the user through
     * setNodeIrControlDevice. Exceptions, such as one from startActivity, are caught and ignored.
     */
    public void nodeIrConfigure(final String deviceId) {
        try {

            int type = checkNodeAirConditionerOrTV(deviceId);
            // 3: air conditioner, 2: TV
            if (type == 3) {
                Intent intent = new Intent(ListNode.this, AirconditionerConfigure2.class);
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", deviceId);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
            } else if (type == 2) {
                Intent intent = new Intent(ListNode.this, TiviConfigure.class);
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", deviceId);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
            } else {
                setNodeIrControlDevice(deviceId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Looks up the first VSTDevice whose DeviceId equals the node address and returns its type
     * when that type is 3 or 2. A record of any other type is deleted and -1 is returned, so the
     * choice dialog then creates a fresh record. For example, a stored type 0 is removed and the
     * user is asked again. No record, or a query error, also gives -1.
     */
    public int checkNodeAirConditionerOrTV(String deviceId) {
        try {
            List<VSTDevice> list = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(
                    VSTDeviceDao.Properties.DeviceId.eq(deviceId)
            ).list();
            if (list.size() > 0) {
                VSTDevice device = list.get(0);
                int type = device.getType();
                if (type == 3) {
                    return 3;
                } else if (type == 2) {
                    return 2;
                } else {
                    MyApplication.daoSession.getVSTDeviceDao().delete(device);
                }
            } else {
                return -1;
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * The negative button is the air conditioner choice and the positive button is the TV choice.
     * Each first stores a VSTDevice of type 3 or 2 under the node address, so the next tap on this
     * node goes straight to the same screen through checkNodeAirConditionerOrTV. Dismissing the
     * dialog stores nothing.
     */
    public void setNodeIrControlDevice(final String address) {
        AlertDialog.Builder b = new AlertDialog.Builder(ListNode.this);
        b.setTitle(ir_config);
        b.setMessage(ir_question);
        b.setNegativeButton(air_conditioner, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                initNewDevice(address, 3, air_conditioner);
                Intent intent = new Intent(ListNode.this, AirconditionerConfigure2.class);
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", address);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
            }
        });
        b.setPositiveButton(tivi, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                initNewDevice(address, 2, tivi);
                Intent intent = new Intent(ListNode.this, TiviConfigure.class);
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", address);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
            }
        });
        b.show();
    }

    /**
     * Inserts a VSTDevice with the given name, id and type, stamped with the current time in
     * milliseconds, with zeros or empty strings for the remaining constructor arguments. An insert
     * failure is caught and ignored, and the caller opens the configure screen anyway.
     */
    public void initNewDevice(String deviceId, int type, String name) {
        try {
            long nowTime = Calendar.getInstance().getTimeInMillis();
            VSTDevice device = new VSTDevice(name, deviceId, type, "", 0, 0, 0, "", 0, 0, nowTime);
            device.setType(type);
            MyApplication.daoSession.getVSTDeviceDao().insert(device);
        } catch (Exception e) {
        }
    }

    /**
     * A long press opens a three-button dialog: delete, locate and reset. Returning true consumes
     * the long press, so the list view does not also treat it as a normal item click.
     */
    public void delectNodeOnClick() {
        list_node_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                // Type and address are captured here as finals because the button handlers run
                // later, after listNode may already have been reloaded.
                VSTNode node = listNode.get(position);
                final String type = node.getType();
                final String nodeAddress = node.getAddress();

                AlertDialog.Builder b = new AlertDialog.Builder(ListNode.this);
                b.setTitle("");
                b.setMessage(what_would_you_like_to_do);
                b.setPositiveButton(delete_node, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // node 1
                        if (type.equals(VSTDefineValue.NODE_TYPE_DEVICE_1)) {
                            deleteNodeAndDevice(VSTDefineValue.NODE_TYPE_DEVICE_1, nodeAddress);
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_DEVICE_2)) {    // node 2
                            deleteNodeAndDevice(VSTDefineValue.NODE_TYPE_DEVICE_2, nodeAddress);
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_DEVICE_3)) {    // node 3
                            deleteNodeAndDevice(VSTDefineValue.NODE_TYPE_DEVICE_3, nodeAddress);
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_DEVICE_4)) {    // node 4
                            deleteNodeAndDevice(VSTDefineValue.NODE_TYPE_DEVICE_4, nodeAddress);
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_DEVICE_8)) {    // node 8
                            deleteNodeAndDevice(VSTDefineValue.NODE_TYPE_DEVICE_8, nodeAddress);
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_MOTION)) {
                            deleteMotion(nodeAddress);
                            deleteNode(nodeAddress);
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_SENSOR)) {
                            deleteSensor(nodeAddress);
                            deleteNode(nodeAddress);
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_DOOR)) {
                            deleteDoor(nodeAddress);
                            deleteNode(nodeAddress);
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_P2)) {  //gateway
                            deleteNodeGateway(nodeAddress);
                            MyApplication.nodeController.delecteNodeFence(nodeAddress);
                            deleteNodeSensorTag(nodeAddress);
                            MyApplication.deviceController.deleteAllDeviceAlarmByGateAddress(nodeAddress);
                            deleteAllVSTSensorAlarmByGatewayAddress(nodeAddress);
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_0)) {  //gateway
                            deleteNodeGateway(nodeAddress);
                            deleteNodeSensorTag(nodeAddress);
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_1)) {
                            deleteNodeGateway(nodeAddress);
                            deleteNodeSensorTag(nodeAddress);
                            deleteDevice(nodeAddress + "00");
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_3)) {
                            deleteNodeGateway(nodeAddress);
                            deleteNodeSensorTag(nodeAddress);
                            for (int i = 0; i < 3; i++) {
                                deleteDevice(nodeAddress + "0" + i);
                            }
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_2)) {
                            deleteNodeGateway(nodeAddress);
                            deleteNodeSensorTag(nodeAddress);
                            for (int i = 0; i < 2; i++) {
                                deleteDevice(nodeAddress + "0" + i);
                            }
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_B)) {
                            deleteNodeGateway(nodeAddress);
                            MyApplication.nodeController.delecteNodeFence(nodeAddress);
                            deleteNodeSensorTag(nodeAddress);
                            MyApplication.deviceController.deleteAllDeviceAlarmByGateAddress(nodeAddress);
                            deleteAllVSTSensorAlarmByGatewayAddress(nodeAddress);
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_L)) {
                            deleteNodeGateway(nodeAddress);
                            MyApplication.nodeController.delecteNodeFence(nodeAddress);
                            deleteNodeSensorTag(nodeAddress);
                            MyApplication.deviceController.deleteAllDeviceAlarmByGateAddress(nodeAddress);
                            deleteAllVSTSensorAlarmByGatewayAddress(nodeAddress);
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_E)) {
                            deleteNodeGateway(nodeAddress);
                            deleteNodeSensorTag(nodeAddress);
                            MyApplication.deviceController.deleteAllDeviceAlarmByGateAddress(nodeAddress);
                            deleteAllVSTSensorAlarmByGatewayAddress(nodeAddress);
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_P)) {
                            deleteNodeGateway(nodeAddress);
                            deleteNodeSensorTag(nodeAddress);
                            MyApplication.deviceController.deleteAllDeviceAlarmByGateAddress(nodeAddress);
                            deleteAllVSTSensorAlarmByGatewayAddress(nodeAddress);
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_DEVICE_DIMMING_A1)) {
                            deleteNode(nodeAddress);
                            deleteDevice(nodeAddress + "00");
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_DEVICE_DIMMING_Z1)) {
                            deleteNode(nodeAddress);
                            deleteDevice(nodeAddress + "00");
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_MEDIA)) {

                        } else if (type.equals(VSTDefineValue.NODE_TYPE_POWER)) {

                        } else if (type.equals(VSTDefineValue.NODE_TYPE_COLOR_LED)) {
                            deleteNode(nodeAddress);
                            deleteDevice(nodeAddress + "00");
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_IR)) {
                            deleteNode(nodeAddress);
                            deleteDevice(nodeAddress);
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_SMART_AIR)) {
                            deleteNode(nodeAddress);
                            deleteDevice(nodeAddress);
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_IR_2)) {
                            deleteNode(nodeAddress);
                            deleteDevice(nodeAddress);
                        } else if (type.equals(VSTDefineValue.NODE_TYPE_ROLLING_DOOR)) {
                            deleteNode(nodeAddress);
                            deleteDevice(nodeAddress);
                        } else {
                            deleteNode(nodeAddress);
                        }
                        // Reloads the list with the current room filter and updates the
                        // empty-view panel.
                        viewList();
                    }
                });
                b.setNegativeButton(looking_for_node, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Locate sends at most the first 12 characters of the address, both after
                        // the HEADER_WHERE prefix and as the target. A 16-character address is cut
                        // to its first 12, and a shorter one is sent whole.
                        String temp = nodeAddress;

                        if (nodeAddress.length() > 12) {
                            temp = nodeAddress.substring(0, 12);
                        }
                        String where = ValuesConfigure.HEADER_WHERE + temp;
                        MyService.sendMessage(where, temp);
                    }
                });
                b.setNeutralButton(getString(R.string.reset_node), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reset sends the full address after HEADER_REFRESH_NODE, without the
                        // 12-character cut used by the locate button.
                        String where = ValuesConfigure.HEADER_REFRESH_NODE + nodeAddress;
                        MyService.sendMessage(where, nodeAddress);
                    }
                });
                b.show();
                return true;
            }
        });
    }

    /**
     * Returns false as soon as any device whose id starts with the address has a child string of
     * 12 or more characters. Otherwise it returns true, including when no device matches.
     */
    public boolean checkChildNodeOfDevice(String address) {
        List<VSTDevice> list = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(
                VSTDeviceDao.Properties.DeviceId.like(address + "%")
        ).list();
        for (VSTDevice device : list) {
            if (device.getChild().length() >= 12) {
                return false;
            }
        }
        return true;
    }

    /**
     * When no device is linked, this removes the node and then the devices address+"0"+i for each
     * i below the channel count. One channel gives only 00, two give 00 and 01, and eight give 00
     * through 07. When a link exists, nothing is deleted and a can_not_delete_node dialog with one
     * exit button is shown.
     */
    public void deleteNodeAndDevice(String nodeType, String address) {
        if (checkChildNodeOfDevice(address)) {
            deleteNode(address);
            if (nodeType.equals(VSTDefineValue.NODE_TYPE_DEVICE_1)) {
                deleteDevice(address + "00");
            } else if (nodeType.equals(VSTDefineValue.NODE_TYPE_DEVICE_2)) {
                for (int i = 0; i < 2; i++) {
                    deleteDevice(address + "0" + i);
                }
            } else if (nodeType.equals(VSTDefineValue.NODE_TYPE_DEVICE_3)) {
                for (int i = 0; i < 3; i++) {
                    deleteDevice(address + "0" + i);
                }
            } else if (nodeType.equals(VSTDefineValue.NODE_TYPE_DEVICE_4)) {
                for (int i = 0; i < 4; i++) {
                    deleteDevice(address + "0" + i);
                }
            } else if (nodeType.equals(VSTDefineValue.NODE_TYPE_DEVICE_8)) {
                for (int i = 0; i < 8; i++) {
                    deleteDevice(address + "0" + i);
                }
            }
        } else {
            AlertDialog.Builder b = new AlertDialog.Builder(ListNode.this);
            b.setTitle(getString(R.string.delete_node));
            b.setMessage("" + getString(R.string.can_not_delete_node));
            b.setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            b.show();
        }
    }

    /**
     * Removes timers through TimerController under the given id; deleteNode passes the node
     * address. A failure here is ignored, so it does not surface after the node row is already
     * gone.
     */
    public void deleteDeviceTimer(String checkSumDevice) {
        try {
            TimerController.getInstance().deleteDeviceTimerById(checkSumDevice);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes the node rows whose address is the gateway address followed by a digit from 1 to 5.
     * For gateway G that means G1 through G5. It then deletes every door, motion and sensor row
     * tied to G.
     */
    public void deleteNodeSensorTag(String gatewayAddress) {
        for (int i = 0; i < 5; i++) {
            List<VSTNode> listTag = getListNode(gatewayAddress, i + 1);
            if (listTag.size() > 0) {
                for (VSTNode vstNode : listTag) {
                    MyApplication.daoSession.getVSTNodeDao().delete(vstNode);
                }
            }
        }
        deleteAllDoorOfGateway(gatewayAddress);
        deleteAllMotionOfGateway(gatewayAddress);
        deleteAllSensorOfGateway(gatewayAddress);
    }

    /**
     * Returns the nodes whose address equals gatewayAddress followed by the decimal node number;
     * for example, G and 3 give G3. Returns null if the query throws.
     */
    public List<VSTNode> getListNode(String gatewayAddress, int node) {
        try {
            List<VSTNode> listNode = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(
                    VSTNodeDao.Properties.Address.eq(gatewayAddress + node)
            ).list();
            return listNode;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Removes the sensors whose gateway field equals the address. Unlike doors and motions,
     * sensors get no second pass by id prefix.
     */
    public void deleteAllSensorOfGateway(String gatewayAddress) {
        try {
            List<VSTSensor> listSensor = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(
                    VSTSensorDao.Properties.Gateway.eq(gatewayAddress)
            ).list();
            if (listSensor.size() > 0) {
                for (VSTSensor sensor : listSensor) {
                    MyApplication.daoSession.getVSTSensorDao().delete(sensor);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs two passes: first rows whose gateway field is the address, then rows whose DoorId
     * starts with it. This removes doors recorded either way.
     */
    public void deleteAllDoorOfGateway(String gatewayAddress) {
        try {
            List<VSTDoor> listDoor = MyApplication.daoSession.getVSTDoorDao().queryBuilder().where(
                    VSTDoorDao.Properties.Gateway.eq(gatewayAddress)
            ).list();
            if (listDoor.size() > 0) {
                for (VSTDoor door : listDoor) {
                    MyApplication.daoSession.getVSTDoorDao().delete(door);
                }
            }
            listDoor = MyApplication.daoSession.getVSTDoorDao().queryBuilder().where(
                    VSTDoorDao.Properties.DoorId.like(gatewayAddress + "%")
            ).list();
            if (listDoor.size() > 0) {
                for (VSTDoor door : listDoor) {
                    MyApplication.daoSession.getVSTDoorDao().delete(door);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same two passes as deleteAllDoorOfGateway, first by the gateway field and then by
     * MotionId prefix.
     */
    public void deleteAllMotionOfGateway(String gatewayAddress) {
        try {
            List<VSTMotion> listMotion = MyApplication.daoSession.getVSTMotionDao().queryBuilder().where(
                    VSTMotionDao.Properties.Gateway.eq(gatewayAddress)
            ).list();
            if (listMotion.size() > 0) {
                for (VSTMotion motion : listMotion) {
                    MyApplication.daoSession.getVSTMotionDao().delete(motion);
                }
            }
            listMotion = MyApplication.daoSession.getVSTMotionDao().queryBuilder().where(
                    VSTMotionDao.Properties.MotionId.like(gatewayAddress + "%")
            ).list();
            if (listMotion.size() > 0) {
                for (VSTMotion motion : listMotion) {
                    MyApplication.daoSession.getVSTMotionDao().delete(motion);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes every VSTSensorAlarm whose GatewayAddress equals the address. Errors are ignored.
     */
    public void deleteAllVSTSensorAlarmByGatewayAddress(String address) {
        try {
            List<VSTSensorAlarm> listAlarm = MyApplication.daoSession.getVSTSensorAlarmDao()
                    .queryBuilder().where(
                            VSTSensorAlarmDao.Properties.GatewayAddress.eq(address)
                    ).list();
            if (listAlarm.size() > 0) {
                for (VSTSensorAlarm alarm : listAlarm) {
                    MyApplication.daoSession.getVSTSensorAlarmDao().delete(alarm);

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Deletes only the first node with an exact address match, then its timers. With no match,
     * get(0) throws, the exception is caught and the timer step is skipped.
     */
    public void deleteNode(String nodeAddress) {
        try {
            List<VSTNode> listNode = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(
                    VSTNodeDao.Properties.Address.eq(nodeAddress)
            ).list();
            VSTNode node = listNode.get(0);
            MyApplication.daoSession.getVSTNodeDao().delete(node);
            deleteDeviceTimer(nodeAddress);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes the exact gateway row, then every node whose address starts with the gateway
     * address, which also covers the tag nodes G1 to G5. If no exact row exists, get(0) throws and
     * the prefix pass never runs.
     */
    public void deleteNodeGateway(String gatewayAddress) {
        try {
            List<VSTNode> listNode = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(
                    VSTNodeDao.Properties.Address.eq(gatewayAddress)
            ).list();
            VSTNode node = listNode.get(0);
            MyApplication.daoSession.getVSTNodeDao().delete(node);
            listNode = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(
                    VSTNodeDao.Properties.Address.like(gatewayAddress + "%")
            ).list();
            for (VSTNode deviceNode : listNode) {
                MyApplication.daoSession.getVSTNodeDao().delete(deviceNode);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes the first device whose id equals deviceId. A missing id makes get(0) throw, and the
     * exception is caught, so callers can pass channel ids that may not exist.
     */
    public void deleteDevice(String deviceId) {
        try {
            List<VSTDevice> device = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(
                    VSTDeviceDao.Properties.DeviceId.eq(deviceId)
            ).list();
            VSTDevice vstDevice = device.get(0);
            MyApplication.daoSession.getVSTDeviceDao().delete(vstDevice);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes the first sensor with this exact id. An empty result throws at get(0), and the
     * exception is caught, so nothing happens.
     */
    public void deleteSensor(String sensorId) {
        try {
            List<VSTSensor> listSensor = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(
                    VSTSensorDao.Properties.SensorId.eq(sensorId)
            ).list();
            VSTSensor sensor = listSensor.get(0);
            MyApplication.daoSession.getVSTSensorDao().delete(sensor);
        } catch (Exception e) {
        }
    }

    /**
     * Same exact-id, first-match deletion as deleteSensor, applied to motion rows.
     */
    public void deleteMotion(String motionId) {
        try {
            List<VSTMotion> motion = MyApplication.daoSession.getVSTMotionDao().queryBuilder()
                    .where(
                            VSTMotionDao.Properties.MotionId.eq(motionId)
                    ).list();
            VSTMotion vstMotion = motion.get(0);
            MyApplication.daoSession.getVSTMotionDao().delete(vstMotion);
        } catch (Exception e) {
        }
    }

    /**
     * Same exact-id, first-match deletion as deleteSensor, applied to door rows.
     */
    public void deleteDoor(String doorId) {
        try {
            List<VSTDoor> door = MyApplication.daoSession.getVSTDoorDao().queryBuilder().where(
                    VSTDoorDao.Properties.DoorId.eq(doorId)
            ).list();
            VSTDoor vstDoor = door.get(0);
            MyApplication.daoSession.getVSTDoorDao().delete(vstDoor);
        } catch (Exception e) {
        }

    }

    /**
     * On each return to the screen, this sends a node-information request through MyService and
     * reloads the list using whatever vstRoom and isOption hold now.
     */
    @Override
    public void onResume() {
        super.onResume();
        scanNodeInfo();
        viewList();
    }

    /**
     * Calls MyApplication.updateListDevice as the activity is destroyed, so it runs after any
     * deletions made on this screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.updateListDevice();
    }

    /**
     * The request is HEADER_SEND_REQUEST_NODE_INFORMATION followed by the password from onCreate.
     * Any exception from building or sending it is ignored.
     */
    public void scanNodeInfo() {
        try {
            String where = ValuesConfigure.HEADER_SEND_REQUEST_NODE_INFORMATION + pass;
            MyService.checkNodeInfo(where);
        } catch (Exception e) {
        }
    }

    public void getListNode() {
        listNode.clear();
        listNode.addAll(MyApplication.nodeController.getAllListNode());
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads the list through loadOption, then shows the list when it has rows or the empty-state
     * frame when it has none. A room filter that matches nothing also shows the empty frame.
     */
    private void viewList() {
        loadOption();
        if (listNode.size() > 0) {
            list_node_frameLayout.setVisibility(View.GONE);
            list_node_listView.setVisibility(View.VISIBLE);
        } else {
            list_node_frameLayout.setVisibility(View.VISIBLE);
            list_node_listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera result (1) is reported. Results for read (2) and write (3) only
        // move on to the next request, since one request may be pending at a time.
        switch (requestCode) {
            case 2:
                requestPermissionWrite();
                break;
            case 3:
                requestPermissionCamera();
                break;
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();

                }
                else {
                    Toast.makeText(this, "Camera is required", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Request codes that onRequestPermissionsResult uses to advance the read, write and camera
     * chain. They must stay distinct for the switch to route each result.
     */
    final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
    final int MY_PERMISSIONS_REQUEST_READ = 2;
    final int MY_PERMISSIONS_REQUEST_WRITE = 3;

    /**
     * Both rationale branches issue the same request. When read access is already granted, the
     * chain moves straight to write. Otherwise it continues from onRequestPermissionsResult with
     * code 2, whatever the answer.
     */
    public void requestPermissionRead() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ);
            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ);
            }
        } else {
            requestPermissionWrite();
        }
    }

    /**
     * Works like requestPermissionRead, one step later. If write access is already granted it
     * moves to camera; otherwise code 3 resumes the chain after the answer.
     */
    public void requestPermissionWrite() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE);
            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE);
            }
        } else {
            requestPermissionCamera();
        }
    }

    /**
     * Last step of the chain. Its result, code 1, produces the granted or required toast, and
     * nothing happens when camera access is already granted. The self-check uses
     * MyApplication.context, while the request itself is made from this activity.
     */
    public void requestPermissionCamera() {
        if (ContextCompat.checkSelfPermission(MyApplication.context,
                android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            }
        }
    }
}
