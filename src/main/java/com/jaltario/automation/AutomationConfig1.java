/*
 * Edits the motion automation of one sensor, whose address comes in the DATA bundle extra.
 * onCreate loads the stored automation, or default values, into the static fields. It then merges
 * in every current room, binds the device list and wires the switch and the buttons. Each time the
 * screen resumes, the visible list is rebuilt from listRoomContext, so choices made in
 * ChooseDevice show on return. SaveAutomation is started for a result, and a reply with result
 * code 101 whose result is 1 closes this screen.
 */
package com.jaltario.automation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.Toast;

import com.jaltario.controller.AutomationController;
import com.jaltario.database.VSTAutomation;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTRoom;
import com.jaltario.security.MyCheckSum;
import com.jaltario.setting.context.RoomContext;
import com.jaltario.setting.context.adapter.AdapterListDeviceContext;
import com.jaltario.setting.context.object.ODeviceContext;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Motion automation of one motion sensor: the devices switched on when it sees motion. The public
 * statics are the handoff to ChooseDevice and SaveAutomation, which read them instead of extras.
 */
public class AutomationConfig1 extends AppCompatActivity {

    public static String motionAddress;
    public static String contextId;
    public static String myData;
    public static String serverContext;
    /**
     * 1 means automation on, 0 means off.
     */
    public static int autoOnOff;
    public static int light;
    /**
     * Shared room list. A device with status 2 is not selected and stays out of the visible list.
     */
    public static ArrayList<RoomContext> listRoomContext = new ArrayList<>();

    Switch swOnOffAuto;
    ListView listDeviceAutomation;
    ImageView addDevice;
    Button btnSaveAuto;
    ArrayList<ODeviceContext> currentListDeviceContext = new ArrayList<>();
    AdapterListDeviceContext adapterDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_automation_config1);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("" + getString(R.string.auto_config));
        actionBar.setDisplayHomeAsUpEnabled(true);
        swOnOffAuto = (Switch) findViewById(R.id.swOnOffAuto);
        listDeviceAutomation = (ListView) findViewById(R.id.listDeviceAutomation);
        addDevice = (ImageView) findViewById(R.id.addDevice);
        btnSaveAuto = (Button) findViewById(R.id.btnSaveAuto);

        // The starting intent must carry a DATA bundle. Without it, getBundleExtra returns null
        // and this line throws.
        motionAddress = getIntent().getBundleExtra("DATA").getString("motionAddress");
        // Data is loaded before the adapter is made, and the adapter exists before the first
        // loadDevice in onPostResume calls notifyDataSetChanged on it.
        getAutomationData();
        viewDevice();

        addDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AutomationConfig1.this, ChooseDevice.class));
            }
        });
        loadAutoOnOff();
        btnSaveAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AutomationConfig1.this, SaveAutomation.class), 101);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The test is on the result code, not the request code 101 sent above. Within such a
        // reply, a DATA result of 1 shows success and closes the screen. Any other value shows
        // failure and keeps the screen open.
        if (resultCode == 101) {
            // A null intent or a missing DATA bundle throws inside this block and is swallowed, so
            // no message appears and the screen stays.
            try {
                int result = data.getBundleExtra("DATA").getInt("result");
                if (result == 1) {
                    Toast.makeText(this, "" + getString(R.string.config_success), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this, "" + getString(R.string.config_not_success), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Reloads the chosen devices, also on return from ChooseDevice.
        loadDevice();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A stored context id of "x" means no automation yet: the id is derived from the address and
     * the automation starts on with no device chosen.
     */
    public void getAutomationData() {
        VSTAutomation automation = AutomationController.getInstance().getAutomation(motionAddress);
        // listRoomContext is static and outlives this activity, so it is emptied first. Otherwise
        // rooms left from an earlier sensor would stay, and hasRoomContext would skip their fresh
        // entries.
        listRoomContext.clear();
        if (automation.getContextId().isEmpty() || automation.getContextId().equalsIgnoreCase("x")) {
            // The checksum input is the address followed by AUTOMATION, so a new automation for a
            // given sensor always starts from the same string.
            contextId = MyCheckSum.getInstance().getStringChecksum(motionAddress + "AUTOMATION");
            autoOnOff = 1;
            light = 0;
        } else {
            contextId = automation.getContextId();
            autoOnOff = automation.getOnOff();
            light = automation.getLight();
            // Stored rooms come back with their saved device statuses and contents, and
            // initListRoomContext later leaves them untouched.
            listRoomContext.addAll(AutomationController.getInstance().getRoomContextFromMyData(automation.getMyContextData()));
        }
        // Rooms not in the stored data are added from the current rooms.
        initListRoomContext();
    }

    /**
     * Adds one RoomContext per room not yet in listRoomContext, its devices at status 2.
     */
    public void initListRoomContext() {
        List<VSTRoom> listRoom = MyApplication.roomController.getAllRoom();
        for (VSTRoom room : listRoom) {
            String roomId = room.getRoomId();
            // A room already present keeps its stored entry, so saved choices are not reset to
            // status 2.
            if (hasRoomContext(roomId)) continue;
            ArrayList<ODeviceContext> listDeviceContext = new ArrayList<>();
            for (VSTDevice device : MyApplication.deviceController.getControlContextDeviceOfRoom(roomId)) {
                int type = device.getType();
                // Devices of type 12 never enter the list, not even as unselected entries.
                if (type == 12) continue;
                ODeviceContext deviceContext = new ODeviceContext();
                deviceContext.setDeviceName(device.getName());
                deviceContext.setDeviceType(type);
                deviceContext.setDeviceId(device.getDeviceId());
                deviceContext.setDimming(device.getIsDimming() == 1);
                deviceContext.setStatus(2);
                // Same default content per type as the other context screens.
                switch (type) {
                    case 1:
                        deviceContext.setContent("2@0");
                        break;
                    case 3:
                        deviceContext.setContent("25@1@1@001");
                        break;
                    case 5:
                        deviceContext.setContent("100100000@100@125");
                        break;
                    default:
                        deviceContext.setContent("0");
                        break;
                }
                listDeviceContext.add(deviceContext);
            }
            listRoomContext.add(new RoomContext(roomId, room.getName(), false, 0, listDeviceContext));
        }
    }

    /**
     * Linear scan that compares room ids without regard to case. With N rooms, the merge in
     * initListRoomContext costs about N times N comparisons.
     */
    public boolean hasRoomContext(String roomId) {
        for (RoomContext roomContext : listRoomContext) {
            if (roomContext.getRoomId().equalsIgnoreCase(roomId)) return true;
        }
        return false;
    }

    public void loadDevice() {
        // The visible list is refilled in place rather than replaced, because the adapter was
        // built on this same list object. Every device whose status is not 2 is kept, in room
        // order.
        currentListDeviceContext.clear();
        for (RoomContext roomContext : listRoomContext) {
            for (ODeviceContext device : roomContext.getListDevice()) {
                if (device.getStatus() != 2) {
                    currentListDeviceContext.add(device);
                }
            }
        }
        adapterDevice.notifyDataSetChanged();
    }

    public void viewDevice() {
        adapterDevice = new AdapterListDeviceContext(this, R.layout.layout_adapter_list_device_context, currentListDeviceContext);
        listDeviceAutomation.setAdapter(adapterDevice);
    }

    public void loadAutoOnOff() {
        // The switch is set from autoOnOff before its listener is attached, so setting the
        // starting state does not write back into autoOnOff.
        swOnOffAuto.setChecked(autoOnOff != 0);
        swOnOffAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes into the static field on every toggle, so while this screen is open the
                // static holds the switch's latest state.
                autoOnOff = isChecked ? 1 : 0;
            }
        });
    }
}
