/*
 * Lets the user set up one sensor's automation context and starts its save. onCreate reads the
 * sensor address and type from the "DATA" bundle, getAutomationData loads the stored context or
 * builds a fresh one into the static fields, and the list shows only devices whose status is not
 * 2. Taps cycle a device's status and the switch sets autoOnOff. The static fields are the
 * hand-off to SaveSensorContext, which reads them when the save button starts it, and
 * onActivityResult logs, confirms and closes when that activity reports result 1.
 */
package com.jaltario.sensorcontext;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.Toast;

import com.jaltario.controller.AutomationController;
import com.jaltario.controller.LogfileController;
import com.jaltario.controller.SensorContextController;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTSensorContext;
import com.jaltario.security.MyCheckSum;
import com.jaltario.setting.context.RoomContext;
import com.jaltario.setting.context.adapter.AdapterListDeviceContext;
import com.jaltario.setting.context.object.ODeviceContext;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.room2.Room2Activity;

import java.util.ArrayList;
import java.util.List;

public class SensorContextConfig extends AppCompatActivity {

    /**
     * These statics are read and partly overwritten by SaveSensorContext, so getAutomationData
     * must fill them before the save starts; being static, they hold whichever sensor was
     * configured last.
     */
    public static String sensorAddress;
    public static String contextId;
    public static String myData;
    public static String serverContext;
    public static int autoOnOff;
    /**
     * Stored rooms come first, then initListRoomContext adds each current room whose id no entry
     * has yet.
     */
    public static ArrayList<RoomContext> listRoomContext = new ArrayList<>();
    Switch swOnOffAuto;
    LinearLayout frameLightOption;
    ListView listDeviceAutomation;
    ImageView addDevice;
    /**
     * The adapter's backing list, rebuilt in place by loadDevice from listRoomContext; replacing
     * the object would detach it from the adapter.
     */
    ArrayList<ODeviceContext> currentListDeviceContext = new ArrayList<>();
    AdapterListDeviceContext adapterDevice;
    Button btnSaveAuto;
    int type;
    /**
     * Compared with the type from the intent in onActivityResult; any other type still saves but
     * logs nothing.
     */
    int MOTION = 1;
    int DOOR = 2;

    public static int light = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_context_config);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("" + getString(R.string.auto_config));
        actionBar.setDisplayHomeAsUpEnabled(true);
        swOnOffAuto = (Switch) findViewById(R.id.swOnOffAuto);
        frameLightOption = (LinearLayout) findViewById(R.id.frameLightOption);
        listDeviceAutomation = (ListView) findViewById(R.id.listDeviceAutomation);
        addDevice = (ImageView) findViewById(R.id.addDevice);
        btnSaveAuto = (Button) findViewById(R.id.btnSaveAuto);

        Intent fragment = getIntent();
        Bundle bundle = fragment.getBundleExtra("DATA");
        // The starting intent must carry a "DATA" bundle; sensorAddress has to be set before
        // getAutomationData looks the sensor up by it.
        sensorAddress = bundle.getString("sensorAddress");
        type = bundle.getInt("type");
        getAutomationData();
        // viewDevice creates the adapter that loadDevice notifies, so it must run before
        // onPostResume calls loadDevice.
        viewDevice();

        addDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SensorContextConfig.this, ChooseDeviceSensorContext.class));
            }
        });
        deviceOnClick();
        loadAutoOnOff();

        btnSaveAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent saveAutomation = new Intent(SensorContextConfig.this, SaveSensorContext.class);
                // Request code 102 is what onActivityResult checks; no extras are passed because
                // SaveSensorContext reads this class's static fields.
                startActivityForResult(saveAutomation, 102);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the bundle's result is read, not resultCode: 1 means the gateway confirmed. The log
        // code is 24 with automation on and 25 with it off, and the flag is true for MOTION and
        // false for DOOR. If no data comes back, the exception is caught and nothing is shown.
        if (requestCode == 102) {
            try {
                Bundle recData = data.getBundleExtra("DATA");
                int num = recData.getInt("result");
                if (num == 1) {
                    if (autoOnOff==1) {
                        if (type == MOTION) {
                            LogfileController.getInstance().getAlarmContextControlMessage(SensorContextConfig.this, 24, Room2Activity.roomId, true);
                        } else if (type == DOOR) {
                            LogfileController.getInstance().getAlarmContextControlMessage(SensorContextConfig.this, 24, Room2Activity.roomId, false);
                        }
                    } else {
                        if (type == MOTION) {
                            LogfileController.getInstance().getAlarmContextControlMessage(SensorContextConfig.this, 25, Room2Activity.roomId, true);
                        } else if (type == DOOR) {
                            LogfileController.getInstance().getAlarmContextControlMessage(SensorContextConfig.this, 25, Room2Activity.roomId, false);
                        }
                    }
                    Toast.makeText(SensorContextConfig.this, "" + getString(R.string.config_success), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(SensorContextConfig.this, "" + getString(R.string.config_not_success), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Runs each time the screen comes back to the foreground, including after
     * ChooseDeviceSensorContext closes.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        loadDevice(); //Load lại các thiết bị đã được chọn.
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void getAutomationData() {
        VSTSensorContext automation = SensorContextController.getInstance().getSensorContext(sensorAddress);
        // A context id that is empty or "x" counts as no stored context; a new id is then made
        // from the checksum of the address plus "SENSOR_CONTEXT", and automation starts switched
        // on.
        if (automation.getContextId().isEmpty() || automation.getContextId().equalsIgnoreCase("x")) {
            String rand = sensorAddress + "SENSOR_CONTEXT";
            contextId = MyCheckSum.getInstance().getStringChecksum(rand);
            autoOnOff = 1;
            // The static list is cleared before refilling so rooms from a previously configured
            // sensor do not carry over.
            listRoomContext.clear();
            initListRoomContext();
        } else {
            contextId = automation.getContextId();
            listRoomContext.clear();
            listRoomContext.addAll(AutomationController.getInstance().getRoomContextFromMyData(automation.getMyContextData()));
            // The switch is later set from this stored value, so it shows the saved on/off state.
            autoOnOff = automation.getOnOff();
            // Rooms missing from the stored data (or all rooms, when it decodes to none) are
            // added from the current rooms.
            initListRoomContext();
        }
    }

    /**
     * Builds one RoomContext per room not yet in listRoomContext, listing each control-context
     * device with a default content string for its type and status 2.
     */
    public void initListRoomContext() {
        List<VSTRoom> listRoom = MyApplication.roomController.getAllRoom();
        for (VSTRoom room : listRoom) {
            String name = room.getName();
            String roomId = room.getRoomId();
            // Rooms already present from stored data are skipped, keeping their saved device
            // settings.
            if (hasRoomContext(roomId)) continue;
            List<VSTDevice> listDevice = MyApplication.deviceController.getControlContextDeviceOfRoom(roomId);
            ArrayList<ODeviceContext> listDeviceContext = new ArrayList<>();
            for (VSTDevice device : listDevice) {
                String deviceName = device.getName();
                String deviceId = device.getDeviceId();
                int type = device.getType();
                boolean isDimming = device.getIsDimming() == 1;
                String content = "";
                // Each device type gets a fixed default content string; type 12 devices are left
                // out entirely, since continue inside the switch moves on to the next device
                // instead of leaving the switch.
                switch (type) {
                    case 0: {
                        content = "0";
                        break;
                    }
                    case 1: {
                        content = "2@0";
                        break;
                    }
                    case 3: {
                        content = "25@1@1@001";
                        break;
                    }
                    case 4: {
                        content = "0";
                        break;
                    }
                    case 5: {
                        content = "100100000@100@125";
                        break;
                    }
                    case 6: {
                        content = "0";
                        break;
                    }
                    case 7: {
                        content = "0";
                        break;
                    }
                    case 8: {
                        content = "0";
                        break;
                    }
                    case 9: {
                        content = "0";
                        break;
                    }
                    case 11: {
                        content = "0";
                        break;
                    }
                    case 12: {
                        continue;
                    }
                    case 13: {
                        content = "0";
                        break;
                    }
                    case 14: {
                        content = "0";
                        break;
                    }
                    default: {
                        content = "0";
                        break;
                    }
                }
                ODeviceContext device1 = new ODeviceContext();
                device1.setDeviceName(deviceName);
                device1.setDeviceType(type);
                device1.setDeviceId(deviceId);
                device1.setDimming(isDimming);
                // Status 2 keeps a new device out of the displayed list until its status changes.
                device1.setStatus(2);
                device1.setContent(content);
                listDeviceContext.add(device1);
            }
            RoomContext roomContext = new RoomContext(roomId, name, false, 0, listDeviceContext);
            listRoomContext.add(roomContext);
        }
    }

    public boolean hasRoomContext(String roomId) {
        for (RoomContext roomContext : listRoomContext) {
            // Room ids are matched ignoring case.
            if (roomContext.getRoomId().equalsIgnoreCase(roomId)) return true;
        }
        return false;
    }

    public void loadDevice() {
        currentListDeviceContext.clear();
        for (RoomContext roomContext : listRoomContext) {
            for (ODeviceContext device : roomContext.getListDevice()) {
                // Flattens all rooms into one list, keeping only devices whose status is not 2.
                if (device.getStatus() != 2) {
                    currentListDeviceContext.add(device);
                }
            }
        }
        // Needs the adapter that viewDevice creates, so viewDevice must have run first.
        adapterDevice.notifyDataSetChanged();
    }

    public void viewDevice() {
        adapterDevice = new AdapterListDeviceContext(SensorContextConfig.this, R.layout.layout_adapter_list_device_context, currentListDeviceContext);
        listDeviceAutomation.setAdapter(adapterDevice);
        adapterDevice.setNotifyOnChange(true);
    }

    public void deviceOnClick() {
        // Cycle the status of the tapped device.
        listDeviceAutomation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // changeContentStatus never returns 2, so a tapped device stays in the list after
                // loadDevice rebuilds it.
                int newStatus = changeContentStatus(currentListDeviceContext.get(position).getStatus());
                currentListDeviceContext.get(position).setStatus(newStatus);
                loadDevice();
            }
        });
    }

    public void loadAutoOnOff() {
        // The switch is set before its listener is attached, so showing the loaded value does not
        // rewrite autoOnOff.
        if (autoOnOff == 0) {
            swOnOffAuto.setChecked(false);
        } else {
            swOnOffAuto.setChecked(true);
        }
        swOnOffAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only the static value changes here; it is sent when the save button starts
                    // SaveSensorContext.
                    autoOnOff = 1;
                } else {
                    autoOnOff = 0;
                }
            }
        });
    }

    /**
     * Cycles a status 2 → 1 → 0 → -2 → 1; any value other than 0, 1 or 2, -2 included, maps to 1.
     */
    public int changeContentStatus(int status) {
        if (status == 1) {
            return 0;
        } else if (status == 0) {
            return -2;
        } else if (status == 2) {
            return 1;
        }
        return 1;
    }
}
