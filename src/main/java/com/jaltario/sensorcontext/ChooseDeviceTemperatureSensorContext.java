/*
 * Shows the rooms from the VSTRoom table in a spinner and lets the user set, device by device, the
 * state held for the chosen room in TemperatureGasSensorContext.listRoomContext. When a room is
 * chosen, currentListDeviceContext is refilled with the device objects of the matching
 * RoomContext, so edits made here change those shared objects directly. A row tap advances the
 * device's status. When the new status is 1, a dimmable light (type 0), air conditioner (3), RGB
 * (5) or blinds (9) device also opens its detail screen. The content that screen returns is stored
 * on the device at devicePosition by onActivityResult. The adapter is created in viewDevice before
 * the spinner listener is set, because that listener refreshes it.
 */
package com.jaltario.sensorcontext;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import com.jaltario.database.VSTRoom;
import com.jaltario.setting.context.AirConditionerContext;
import com.jaltario.setting.context.BlindsContext;
import com.jaltario.setting.context.DimmingContext;
import com.jaltario.setting.context.RgbControlContext;
import com.jaltario.setting.context.RoomContext;
import com.jaltario.setting.context.adapter.AdapterListDeviceContext;
import com.jaltario.setting.context.adapter.AdapterListRoomContext;
import com.jaltario.setting.context.object.ODeviceContext;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeviceTemperatureSensorContext extends AppCompatActivity {
    ListView  lvListDevice;
    Spinner spinnerChooseRoom;
    VSTRoom currentRoom;
    /**
     * Every room read from the database; the spinner adapter is built over this list, so spinner
     * index i and listRoom.get(i) refer to the same room.
     */
    List<VSTRoom> listRoom;
    AdapterListRoomContext spinnerAdapter;
    /**
     * The one list the device adapter displays; it is emptied and refilled rather than reassigned,
     * and it holds the same ODeviceContext objects as the selected RoomContext, not copies.
     */
    ArrayList<ODeviceContext> currentListDeviceContext = new ArrayList<>();
    AdapterListDeviceContext adapterDevice;
    /**
     * The spinner index of the selected room.
     */
    int roomContextPosition;
    /**
     * Index of the row tapped last; it is recorded before a detail screen is launched so
     * onActivityResult knows which device to update.
     */
    int devicePosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_device_sensor_context);
        ActionBar ab = getSupportActionBar();
        ab.setTitle(""+getString(R.string.choose_device));
        ab.setDisplayHomeAsUpEnabled(true);
        lvListDevice = (ListView) findViewById(R.id.lvListDevice);
        spinnerChooseRoom = (Spinner) findViewById(R.id.spinnerChooseRoom);
        // LOAD ROOM
        listRoom = (ArrayList<VSTRoom>) MyApplication.daoSession.getVSTRoomDao().queryBuilder().list();
        spinnerAdapter = new AdapterListRoomContext(ChooseDeviceTemperatureSensorContext.this,R.layout.layout_adapter_list_room_context,listRoom);
        spinnerChooseRoom.setAdapter(spinnerAdapter);

        // Order matters: the spinner callbacks call notifyDataSetChanged on adapterDevice, so the
        // adapter must exist before spinnerChangeRoom registers them.
        viewDevice();
        spinnerChangeRoom();
        listDeviceOnClick();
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
     * Sets the tap handler for device rows: the status is moved one step by changeContentStatus
     * and stored on the device, certain types open a detail screen, then the list redraws.
     */
    public void listDeviceOnClick() {
        try {
            lvListDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    devicePosition = position;
                    // The row's device is the same object held in the selected room of the
                    // shared config.
                    ODeviceContext sDevice = currentListDeviceContext.get(position);
                    // These values are captured before the status changes, so the detail screen
                    // gets the content the device held before this tap.
                    String name = sDevice.getDeviceName();
                    int deviceType = sDevice.getDeviceType();
                    String content = sDevice.getContent();
                    boolean isDimming = sDevice.isDimming();
                    int status_temp = sDevice.getStatus();


                    // CHECK TYPE OF DEVICE //
                    switch (deviceType) {
                        case 0: // light
                            status_temp = changeContentStatus(status_temp);
                            currentListDeviceContext.get(position).setStatus(status_temp);

                            // DimmingContext opens only for a dimmable light whose new status is
                            // 1: from 2 it becomes 1 and opens, from 1 it becomes 0 and does not;
                            // a non-dimmable light just cycles.
                            if (isDimming && status_temp == 1) {
                                Intent clickDimming = new Intent(ChooseDeviceTemperatureSensorContext.this,DimmingContext.class);
                                Bundle bclickDimming=new Bundle();
                                bclickDimming.putString("content", content);
                                bclickDimming.putString("name", name);
                                clickDimming.putExtra("DATA",bclickDimming);
                                startActivityForResult(clickDimming,1);
                            }

                            break;
                        // Types 1, 4, 6, 7, 8 and anything unlisted, such as 2 via default, only
                        // change status and open nothing.
                        case 1:
                            status_temp = changeContentStatus(status_temp);
                            currentListDeviceContext.get(position).setStatus(status_temp);
                            break;
                        case 3: // ac
                            status_temp = changeContentStatus(status_temp);
                            currentListDeviceContext.get(position).setStatus(status_temp);

                            // Air conditioner here, and RGB and blinds below, open their screen
                            // whenever the new status is 1 with the content only; blinds and
                            // dimming also send the device name.
                            if (status_temp == 1) {
                                Intent clickAirconditioner = new Intent(ChooseDeviceTemperatureSensorContext.this,AirConditionerContext.class);
                                Bundle bclickAircondition=new Bundle();
                                bclickAircondition.putString("content", content);
                                clickAirconditioner.putExtra("DATA",bclickAircondition);
                                startActivityForResult(clickAirconditioner,1);
                            }
                            break;
                        case 4:
                            status_temp = changeContentStatus(status_temp);
                            currentListDeviceContext.get(position).setStatus(status_temp);
                            break;
                        case 5: // rgb
                            status_temp = changeContentStatus(status_temp);
                            currentListDeviceContext.get(position).setStatus(status_temp);
                            if (status_temp == 1) {
                                Intent clickRGB = new Intent(ChooseDeviceTemperatureSensorContext.this,RgbControlContext.class);
                                Bundle bclickRGB=new Bundle();
                                bclickRGB.putString("content", content);
                                clickRGB.putExtra("DATA",bclickRGB);
                                startActivityForResult(clickRGB,1);
                            }
                            break;
                        case 6:
                            status_temp = changeContentStatus(status_temp);
                            currentListDeviceContext.get(position).setStatus(status_temp);

                            break;
                        case 7:
                            status_temp = changeContentStatus(status_temp);
                            currentListDeviceContext.get(position).setStatus(status_temp);
                            break;
                        case 8:
                            status_temp = changeContentStatus(status_temp);
                            currentListDeviceContext.get(position).setStatus(status_temp);
                            break;
                        case 9: //blinds
                            status_temp = changeContentStatus(status_temp);
                            currentListDeviceContext.get(position).setStatus(status_temp);
                            if (status_temp == 1) {
                                Intent clickBlinds = new Intent(ChooseDeviceTemperatureSensorContext.this,BlindsContext.class);
                                Bundle bclickBlinds=new Bundle();
                                bclickBlinds.putString("content", content);
                                bclickBlinds.putString("name", name);
                                clickBlinds.putExtra("DATA",bclickBlinds);
                                startActivityForResult(clickBlinds,1);
                            }
                            break;
                        default:
                            status_temp = changeContentStatus(status_temp);
                            currentListDeviceContext.get(position).setStatus(status_temp);
                            break;
                    }
                    // The device was modified directly, not through adapter methods, so the
                    // adapter is told to refresh and show the new status.
                    adapterDevice.notifyDataSetChanged();
                }
            });
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is ignored and only result code 1 is accepted. The result always goes
        // to the device at devicePosition in the selected room.
        if (resultCode == 1) {
            try {
                // The detail screen must reply with a DATA bundle holding a content string; when
                // either is absent this block throws and the catch discards the reply.
                Bundle btm= data.getBundleExtra("DATA");
                String result = btm.getString("content");
                // A reply whose content is "xxx", ignoring case, keeps the device's current
                // content; the status changed on tap is kept either way.
                if (!result.equalsIgnoreCase("xxx")) {
                    currentListDeviceContext.get(devicePosition).setContent(result);
                }
            } catch (Exception ex) {

            }
        }
    }

    public void spinnerChangeRoom() {
        spinnerChooseRoom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The spinner adapter wraps listRoom, so index i selects the matching room.
                roomContextPosition = i;
                VSTRoom sRoom = listRoom.get(i);
                String sRoomId = sRoom.getRoomId();

                // Clearing then adding keeps the same list instance bound to the adapter; the rows
                // now hold the chosen RoomContext's own device objects.
                currentListDeviceContext.clear();
                currentListDeviceContext.addAll(getCurrentListDeviceContext(sRoomId));
                adapterDevice.notifyDataSetChanged();

                currentRoom = sRoom;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // When nothing is selected, the first room is used if the list is not empty; with
                // no rooms the current device list is left unchanged.
                if (listRoom.size() > 0) {
                    VSTRoom sRoom = listRoom.get(0);
                    roomContextPosition = 0;
                    currentRoom = sRoom;
                    currentListDeviceContext.clear();
                    currentListDeviceContext.addAll(getCurrentListDeviceContext(sRoom.getRoomId()));
                    adapterDevice.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Looks through TemperatureGasSensorContext.listRoomContext for the first room context whose
     * id equals roomID ignoring case and hands back its own device list, or null if none matches.
     */
    public ArrayList<ODeviceContext> getCurrentListDeviceContext(String roomID) {
        for (RoomContext sRoomContext : TemperatureGasSensorContext.listRoomContext) {
            if (sRoomContext.getRoomId().equalsIgnoreCase(roomID)) {
                return sRoomContext.getListDevice();
            }
        }
        return null;
    }

    /**
     * The adapter is bound once to currentListDeviceContext; switching rooms refills that list and
     * never builds a new adapter.
     */
    public void viewDevice() {
        adapterDevice = new AdapterListDeviceContext(ChooseDeviceTemperatureSensorContext.this,R.layout.layout_adapter_list_device_context,currentListDeviceContext);
        lvListDevice.setAdapter(adapterDevice);
        adapterDevice.setNotifyOnChange(true);
    }

    // Cycles the status 1 -> 0 -> 2 -> 1
    public int changeContentStatus(int s) {

        // Values other than 0 and 1 fall through to the final branch, so both 2 and, for example,
        // 5 become 1.
        if (s == 1)
            return 0;
        else if (s == 0)
            return 2;
        else
            return 1;
    }

}
