/*
 * Links a stored node as the daughter of one channel on a mother node. onCreate reads the mother
 * address, channel and room id from the "DATA" bundle and loads the node config password. onResume
 * fills the list from the database and asks nodes for their information, and each later
 * ListNodeMessage refreshes the list. A tap builds a config message and sends it to the mother at
 * once, then again every 2000 ms through handler2, while a progress dialog shows. A matching
 * HEADER_CONFIG_FINISH reply stops the sending, stores the link on the channel's device row and
 * closes the screen; if none comes, a timeout posted on handler stops it.
 */
package com.jaltario.setting.node.NodeDevice4;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaltario.controller.eventbusobject.ListNodeMessage;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceDao;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTNodeDao;
import com.jaltario.define.VSTDefineValue;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.node.AdapterListNode;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that lists nodes for a chosen mother node and channel; a tap links the node to that
 * channel. The start/stop pair drives the repeated send on handler2.
 */
public class ChildNodeSetting extends AppCompatActivity {
    /**
     * Non-cancelable; the timeout in setupChildNode reads isShowing to tell whether a finish reply
     * has already closed it.
     */
    ProgressDialog myProgress;
    ListView listView;
    /**
     * Carries only the one-shot timeout; the repeating send has its own handler2, and
     * stopSendMessage removes only runnable, so the timeout stays queued.
     */
    Handler handler;
    AdapterListNode adapter;
    /**
     * The same list object is handed to the adapter in initUi, so getListNode refills it in place
     * rather than replacing it.
     */
    List<VSTNode> listNode = new ArrayList<>();
    /**
     * channel is a two-digit string such as the "00" that Node1Setting passes; daughterNodeAddress
     * is set by a tap and saved only once the link is confirmed.
     */
    String channel, motherNodeAddress, daughterNodeAddress, roomId;
    String pass;
    String daughterNodeType;
    /**
     * Payload that runnable resends; setupChildNode overwrites it before startSendMessage is
     * called.
     */
    String sendMessage = "hello";

    /**
     * Checked by runnable before each resend, and by onMessageEvent, which accepts a finish reply
     * only while a link attempt is pending.
     */
    private boolean started = false;
    private Handler handler2 = new Handler();

    /**
     * While started, sends sendMessage to the mother node and re-posts itself every 2000 ms.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (started) {
                MyService.sendMessage(sendMessage, motherNodeAddress);
                // Sets started again and queues the next run 2000 ms later, so the chain lasts
                // until stopSendMessage removes it.
                startSendMessage();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_node_setting);
        listView = (ListView) findViewById(R.id.childNodeSettingListView);
        handler = new Handler();
        // The screen needs the "DATA" extra: without it bundle is null and the getString calls
        // throw.
        Bundle bundle = getIntent().getBundleExtra("DATA");
        motherNodeAddress = bundle.getString("nodeAddress");
        channel = bundle.getString("channel");
        roomId = bundle.getString("roomId");

        myProgress = new ProgressDialog(this);
        myProgress.setTitle("Configure ...");
        myProgress.setMessage("Please wait...");
        myProgress.setCancelable(false);

        // Needs at least one stored password row; get(0) throws on an empty table and nothing here
        // catches it.
        pass = MyApplication.daoSession.getVSTPasswordDao().queryBuilder().list().get(0).getNodeConfigPassword();

        // initUi must come first: it creates the adapter that getListNode notifies when onResume
        // runs.
        initUi();
        listViewOnClick();

    }

    public void listViewOnClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VSTNode node = listNode.get(position);
                daughterNodeAddress = node.getAddress();
                daughterNodeType = node.getType();
                // The checksum is required only when ENCODE_LOCAL equals OK and the node is not a
                // sensor, motion or door node; e.g. with encoding on, a door node links directly,
                // while a node of any other type must pass the check below.
                if (VSTDefineValue.ENCODE_LOCAL == VSTDefineValue.OK && !daughterNodeType.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_SENSOR) && !daughterNodeType.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_MOTION) && !daughterNodeType.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_DOOR)) {
                    // Case-insensitive match against MyApplication.endCodeChecksum; on a mismatch
                    // an alert shows and no message is sent.
                    if (node.getCheckSum().equalsIgnoreCase(MyApplication.endCodeChecksum)) {
                        setupChildNode(node);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ChildNodeSetting.this);
                        builder.setMessage("" + (getString(R.string.not_encode_device)));
                        builder.setPositiveButton("" + (getString(R.string.yes)), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.setNegativeButton("" + getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                    }
                }
                else {
                    setupChildNode(node);
                }
            }
        });
    }

    /**
     * Links the daughter node to the mother's channel: config password, MOT, channel, then the
     * 14 characters daughter address and type (all zeros unlink it), then the mother address. It is
     * resent until the mother confirms with HEADER_CONFIG_FINISH or WAITING_FOR_NODE_CONFIG runs
     * out.
     */
    public void setupChildNode(VSTNode node){
        // Built once per tap from this screen's channel and the tapped node, then reused unchanged
        // by every resend.
        sendMessage = ValuesConfigure.HEADER_SEND_CONFIG + pass + ValuesConfigure.HEADER_CONFIG_MOTHER + channel
                + node.getAddress() + node.getType() + motherNodeAddress;
        // The first send goes out now; startSendMessage only schedules the next one 2000 ms later.
        MyService.sendMessage(sendMessage, motherNodeAddress);
        startSendMessage();
        myProgress.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A confirmed link has already cancelled the dialog and left the screen, so only
                // an unanswered attempt reaches stopSendMessage here; the user can then tap again.
                if (myProgress.isShowing()) {
                    stopSendMessage();
                    myProgress.cancel();
                }
            }
        }, ValuesConfigure.WAITING_FOR_NODE_CONFIG);
    }

    /**
     * Stores the daughter address as the child of the mother's channel device (mother address +
     * channel); the node screens read a child of 12 characters or more as a linked channel.
     */
    public void saveDaughterNode() {
        // Device ids are the mother address followed by the channel, e.g. the mother address plus
        // "00" for the first channel.
        String deviceId = motherNodeAddress + channel;
        List<VSTDevice> list = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(deviceId)).list();
        // An existing row is reused so its name and type are kept; otherwise a new row starts with
        // an empty name, type 0, this screen's roomId and the current time.
        VSTDevice device = list.size() > 0 ? list.get(0)
                : new VSTDevice("", deviceId, 0, roomId, 0, 0, 0, "", 0, 0, Calendar.getInstance().getTimeInMillis());
        device.setChild(daughterNodeAddress);
        // addNewDevice counts rows with the id, so a reused row is updated and a new one is
        // inserted.
        addNewDevice(device);
    }


    /**
     * Any exception from the count, update or insert is swallowed, so a failed write ends with no
     * message to the user.
     */
    private void addNewDevice(VSTDevice device) {
        try {
            long countDeviceId = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(device.getDeviceId())).count();
            if (countDeviceId > 0) {
                MyApplication.daoSession.getVSTDeviceDao().update(device);
            } else {
                MyApplication.daoSession.getVSTDeviceDao().insert(device);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        listNode.clear();
        // Reloads stored nodes each time the screen returns to the foreground, then asks the nodes
        // to report again.
        scanNodeInfo();
    }

    public void scanNodeInfo() {
        getListNode();
        // nodes that answer are stored by NodeController, which posts ListNodeMessage
        MyService.checkNodeInfo(ValuesConfigure.HEADER_SEND_REQUEST_NODE_INFORMATION + pass);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop; a finish reply that comes while the
        // screen is stopped is lost, and the timeout then ends the attempt.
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
            // HEADER_CONFIG_FINISH@channel@motherAddress@1 confirms the link
            if (message.startsWith(ValuesConfigure.HEADER_CONFIG_FINISH)) {
                String[] data = message.split("@");
                // Replies for another channel or mother, a last field other than "1", or any reply
                // after the timeout has cleared started are ignored, and the resend keeps going
                // until the timeout.
                if (started && data.length == 4 && data[1].equalsIgnoreCase(channel) && data[2].equalsIgnoreCase(motherNodeAddress) && data[3].equalsIgnoreCase("1")) {
                    stopSendMessage();
                    // Saved before finish so the link is already in the database when Node1Setting
                    // next checks the channel.
                    saveDaughterNode();
                    myProgress.cancel();
                    finish();
                }
            } else {
                // Any other message reloads the list from the database.
                getListNode();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Deletes the first node row with this address; with no match, get(0) throws, the exception is
     * caught and nothing is deleted.
     */
    public void deleteNode(String daughterNodeAddress) {
        try {
            VSTNode deleteNode = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(VSTNodeDao.Properties.Address.eq(daughterNodeAddress)).list().get(0);
            MyApplication.daoSession.getVSTNodeDao().delete(deleteNode);
        } catch (Exception ex) {

        }
    }

    /**
     * Returns true only when no listed node has this address, ignoring case; a match, or an
     * exception such as a null address in the list, gives false.
     */
    public boolean checkNewNode(String nodeAddres) {
        try {
            for (VSTNode node : listNode) {
                if (node.getAddress().equalsIgnoreCase(nodeAddres)) {
                    return false;
                }
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    private void initUi() {
        adapter = new AdapterListNode(ChildNodeSetting.this, R.layout.adapter_list_node, listNode);
        listView.setAdapter(adapter);
        adapter.setNotifyOnChange(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VSTNode touchedNode = listNode.get(position);
                String nodeType = touchedNode.getType();
                String nodeAddress = touchedNode.getAddress();
                String roomId = touchedNode.getRoomId();
                String roomName = touchedNode.getRoomName();

                Bundle bundle = new Bundle();
                bundle.putString("roomName", roomName);
                bundle.putString("nodeAddress", nodeAddress);
                bundle.putString("roomId", roomId);
                bundle.putString("nodeType", nodeType);

                nodeType.equals(VSTDefineValue.NODE_TYPE_COLOR_LED);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the resend chain when the screen is destroyed; the timeout on handler may still
        // run later, but it only acts while the dialog shows.
        stopSendMessage();
    }

    public void getListNode() {
        listNode.clear();
        // All stored nodes are listed, whatever their room or type.
        listNode.addAll(MyApplication.daoSession.getVSTNodeDao().queryBuilder().list());
        adapter.notifyDataSetChanged();
    }

    public void stopSendMessage() {
        started = false;
        // Clearing started and removing the queued run together end the chain; removeCallbacks
        // drops every pending post of runnable.
        handler2.removeCallbacks(runnable);
    }

    public void startSendMessage() {
        started = true;
        // Each call queues one more run, and the first resend comes 2000 ms after this call.
        handler2.postDelayed(runnable, 2000);
    }
}
