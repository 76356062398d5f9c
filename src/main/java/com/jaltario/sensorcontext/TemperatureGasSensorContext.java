/*
 * Lets the user set up the automation rule for one sensor, named by the sensorAddress string in
 * the launching intent's "DATA" bundle. onCreate loads the saved rule or starts a new one, builds
 * per-room device lists, then wires the on/off switch, the alert-level seek bar and the device
 * list. The rule lives in public static fields (listRoomContext, autoOnOff, alertLevel, contextId,
 * sensorAddress), so every instance shares it and other classes can reach it without it being
 * passed along. On each resume the shown list is rebuilt from listRoomContext. Saving goes through
 * another screen, whose result decides whether this one closes.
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
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltario.controller.AutomationController;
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

import java.util.ArrayList;
import java.util.List;

public class TemperatureGasSensorContext extends AppCompatActivity {
    SeekBar seekBarAlertLevel;
    TableRow tblAlertLevel;
    TextView txtAlertLevel;
    /**
     * Shown level, 1 to 4; the seek bar's progress 0..MAX maps to it by adding 1.
     */
    public static int alertLevel;
    /**
     * Zero means automation off; loadAutoOnOff and loadAlertLevel treat any other value as on.
     */
    public static int autoOnOff;
    Switch swOnOffAuto;
    LinearLayout frameLightOption;
    ListView listDeviceAutomation;
    /**
     * Selected devices only, in room order. It holds the same ODeviceContext objects as
     * listRoomContext, so a change made through this list changes the rule itself.
     */
    ArrayList<ODeviceContext> currentListDeviceContext;
    ImageView addDevice;
    AdapterListDeviceContext adapterDevice;
    /**
     * One entry per room. Being static, it keeps its contents after this activity closes, until
     * getAutomationData clears it on the next onCreate.
     */
    public static ArrayList<RoomContext> listRoomContext = new ArrayList<>();
    /**
     * Seek bar maximum; progress 0..3 gives four alert levels.
     */
    final int MAX = 3;
    public static int light;
    public static String sensorAddress;
    public static String myData;
    Button btnSaveAuto;
    /**
     * Rule id: the saved one, or a checksum made from the sensor address for a new rule.
     */
    public static String contextId;
    public static String serverContext;

    public TemperatureGasSensorContext() {
        currentListDeviceContext = new ArrayList<>();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temperature_gas_sensor_context);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("" + getString(R.string.auto_config));
        actionBar.setDisplayHomeAsUpEnabled(true);
        seekBarAlertLevel = (SeekBar) findViewById(R.id.seekBarAlertLevel);
        tblAlertLevel = (TableRow) findViewById(R.id.tblAlertLevel);
        txtAlertLevel = (TextView) findViewById(R.id.txtAlertLevel);
        swOnOffAuto = (Switch) findViewById(R.id.swOnOffAuto);
        frameLightOption = (LinearLayout) findViewById(R.id.frameLightOption);
        listDeviceAutomation = (ListView) findViewById(R.id.listDeviceAutomation);
        addDevice = (ImageView) findViewById(R.id.addDevice);
        btnSaveAuto = (Button) findViewById(R.id.btnSaveAuto);

        // The extras must hold a "DATA" bundle with "sensorAddress"; getAutomationData looks the
        // sensor up by this value.
        Intent itent = getIntent();
        Bundle bundle = itent.getBundleExtra("DATA");
        sensorAddress = bundle.getString("sensorAddress");
        // Order matters: getAutomationData sets the autoOnOff and alertLevel that loadAutoOnOff
        // reads below, and viewDevice creates adapterDevice before onPostResume calls loadDevice.
        getAutomationData();
        viewDevice();
        addDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(TemperatureGasSensorContext.this, ChooseDeviceTemperatureSensorContext.class);
                // Started without expecting a result; any change made to listRoomContext meanwhile
                // shows up when onPostResume rebuilds the list on return.
                startActivity(i);
            }
        });
        deviceOnClick();
        loadAutoOnOff();
        changeAlertLevel();
        btnSaveAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TemperatureGasSensorContext.this, SaveTemperatureSensorContext.class);
                // Request code 102 is the one onActivityResult checks.
                startActivityForResult(intent, 102);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            try {
                // A missing intent or bundle throws here; the empty catch drops it, so neither
                // toast appears and the screen stays open.
                Bundle bundle = data.getBundleExtra("DATA");
                int result = bundle.getInt("result");
                // Only result 1 counts as success and closes this screen. Any other value,
                // including a missing key read as 0, shows the failure toast.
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
        // Runs after every resume, including the first, so the list is filled after onCreate and
        // refreshed whenever another screen returns.
        loadDevice();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void getAutomationData() {
        VSTSensorContext sensorContext = SensorContextController.getInstance().getSensorContext(sensorAddress);
        // The level the seek bar shows first.
        alertLevel = 1;
        // An empty id or "x" means no rule is saved yet, so the else branch starts a new one.
        if (!sensorContext.getContextId().isEmpty() && !sensorContext.getContextId().equalsIgnoreCase("x")) {
            contextId = sensorContext.getContextId();

            listRoomContext.clear();
            // The saved rooms are parsed from the sensor's stored context data and replace the old
            // static list.
            ArrayList<RoomContext> listRoomContext1 = AutomationController.getInstance().getRoomContextFromMyData(sensorContext.getMyContextData());
            TemperatureGasSensorContext.listRoomContext.addAll(listRoomContext1);
            autoOnOff = sensorContext.getOnOff();
            // Rooms missing from the saved data (or all rooms, when it yields none) are added
            // from the current rooms; the saved contextId and autoOnOff are kept.
            initListRoomContext();
        } else {
            // A new rule gets an id derived from the sensor address plus a fixed suffix, and it
            // starts switched on.
            contextId = MyCheckSum.getInstance().getStringChecksum(sensorAddress + "SENSOR_CONTEXT");
            autoOnOff = 1;
            listRoomContext.clear();
            initListRoomContext();
        }
    }

    /**
     * Adds one RoomContext per room not yet in listRoomContext, holding its control devices, all at
     * status 2 so none is shown until selected.
     */
    public void initListRoomContext() {
        List<VSTRoom> listRoom = MyApplication.roomController.getAllRoom();
        for (VSTRoom vstRoom : listRoom) {
            String name = vstRoom.getName();
            String roomId = vstRoom.getRoomId();
            // Skips rooms already in the list, so rooms loaded from saved data keep their settings
            // and each room appears once.
            if (hasRoomContext(roomId)) continue;
            List<VSTDevice> list = MyApplication.deviceController.getControlContextDeviceOfRoom(roomId);
            ArrayList<ODeviceContext> listDevice = new ArrayList<>();
            for (VSTDevice vstDevice : list) {
                String deviceName = vstDevice.getName();
                String deviceId = vstDevice.getDeviceId();
                int vstDeviceType = vstDevice.getType();
                boolean isDimming = vstDevice.getIsDimming() == 1 ? true : false;

                // Devices of type 12 are left out of the list
                if (vstDeviceType != 12) {
                    // Default content per device type; types other than 1, 3 and 5 all get "0".
                    String content;
                    switch (vstDeviceType) {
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
                        case 11:
                            content = "0";
                            break;
                        case 13:
                            content = "0";
                            break;
                        case 14:
                            content = "0";
                            break;
                        default:
                            content = "0";
                            break;
                    }

                    ODeviceContext deviceContext = new ODeviceContext();
                    deviceContext.setDeviceName(deviceName);
                    deviceContext.setDeviceType(vstDeviceType);
                    deviceContext.setDeviceId(deviceId);
                    deviceContext.setDimming(isDimming);
                    deviceContext.setStatus(2);
                    deviceContext.setContent(content);
                    listDevice.add(deviceContext);
                }

            }
            // A room gets an entry even when it has no eligible devices, so later calls still skip
            // it.
            RoomContext roomContext = new RoomContext(roomId, name, false, 0, listDevice);
            listRoomContext.add(roomContext);
        }
    }

    public void loadDevice() {
        // Refilled in place, never replaced, because viewDevice handed this list object to the
        // adapter.
        currentListDeviceContext.clear();
        // Lấy ra danh sách các thiết bị được chọn
        for (RoomContext roomContext : listRoomContext) {
            List<ODeviceContext> listDevice = roomContext.getListDevice();
            for (ODeviceContext deviceContext : listDevice) {
                if (deviceContext.getStatus() != 2) {
                    currentListDeviceContext.add(deviceContext);
                }
            }
        }
        // Needed because the list was changed directly rather than through the adapter.
        adapterDevice.notifyDataSetChanged();
    }

    public void viewDevice() {
        adapterDevice = new AdapterListDeviceContext(this, R.layout.layout_adapter_list_device_context, currentListDeviceContext);
        listDeviceAutomation.setAdapter(adapterDevice);
        adapterDevice.setNotifyOnChange(true);
    }

    public void deviceOnClick() {
        listDeviceAutomation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes currentListDeviceContext, the list the adapter shows.
                int status = currentListDeviceContext.get(position).getStatus();
                // The new status is stored on the shared object, then loadDevice rebuilds the
                // shown list from the rooms.
                status = changeContentStatus(status);
                currentListDeviceContext.get(position).setStatus(status);
                loadDevice();
            }
        });
    }

    public void loadAutoOnOff() {
        // The switch is set before its listener is attached, so this setChecked does not fire the
        // listener; loadAlertLevel is called directly instead.
        if (autoOnOff == 0) {
            swOnOffAuto.setChecked(false);
        } else {
            swOnOffAuto.setChecked(true);
        }
        loadAlertLevel();
        swOnOffAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    autoOnOff = 1;
                } else {
                    autoOnOff = 0;
                }
                loadAlertLevel();
            }
        });
    }

    /**
     * Room ids are matched ignoring case.
     */
    public boolean hasRoomContext(String roomId) {
        for (RoomContext roomContext : listRoomContext) {
            if (roomContext.getRoomId().equalsIgnoreCase(roomId)) return true;
        }
        return false;
    }

    public void changeAlertLevel() {
        // Only the range is set here. The bar's position is not set to match alertLevel, which
        // stays at 1 until the user moves the bar.
        seekBarAlertLevel.setMax(MAX);
        seekBarAlertLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 0..3 becomes level 1..4; for example, progress 2 gives level 3.
                alertLevel = i + 1;
                loadAlertLevel();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void loadAlertLevel() {
        // With automation off, the level row and bar are hidden, but alertLevel keeps its value.
        if (autoOnOff == 0) {
            tblAlertLevel.setVisibility(View.GONE);
            seekBarAlertLevel.setVisibility(View.GONE);
        } else {
            tblAlertLevel.setVisibility(View.VISIBLE);
            seekBarAlertLevel.setVisibility(View.VISIBLE);
        }
        // A level outside 1..4 leaves the text unchanged.
        switch (alertLevel) {
            case 1:
                txtAlertLevel.setText("" + getString(R.string.alert_level_1));
                break;
            case 2:
                txtAlertLevel.setText("" + getString(R.string.alert_level_2));
                break;
            case 3:
                txtAlertLevel.setText("" + getString(R.string.alert_level_3));
                break;
            case 4:
                txtAlertLevel.setText("" + getString(R.string.alert_level_4));
                break;
        }
    }

    /**
     * Cycles a clicked device: 1 goes to 0, 0 goes to -2, and 2 or any other value, such as -2,
     * goes to 1. Repeated clicks therefore go 1, 0, -2, 1. No result is 2, so a click never
     * removes a device from the shown list.
     */
    public int changeContentStatus(int status) {
        if (status == 1) {
            return 0;
        } else {
            if (status == 0) {
                return -2;
            } else if (status == 2) {
                return 1;
            } else {
                return 1;
            }
        }
    }
}
