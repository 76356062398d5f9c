/*
 * Lets the user pick a room from a spinner filled from the VSTRoom table, then set the state that
 * SensorContextConfig.listRoomContext keeps for each device in that room. Selecting a room refills
 * currentListDeviceContext with the device objects of the matching RoomContext, so each status or
 * content change made here lands on those shared config objects. Tapping a row cycles its status.
 * For a dimmable light (type 0), air conditioner (3), RGB (5) or blinds (9), it also opens a
 * detail screen when the new status is 1. onActivityResult then writes the returned content into
 * the device at the last tapped position. onCreate must build the device adapter before
 * registering the spinner listener, since that listener notifies the adapter.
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

public class ChooseDeviceSensorContext extends AppCompatActivity {
    ListView lvListDevice;
    Spinner spinnerChooseRoom;
    VSTRoom currentRoom;
    /**
     * All rooms from the database in query order; spinner position i maps to listRoom.get(i),
     * which is how the selection listener finds the chosen room.
     */
    List<VSTRoom> listRoom;
    AdapterListRoomContext spinnerAdapter;
    /**
     * Backing list of the device adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter built in viewDevice keeps showing it, and its elements are the
     * RoomContext's own device objects rather than copies.
     */
    ArrayList<ODeviceContext> currentListDeviceContext = new ArrayList<>();
    AdapterListDeviceContext adapterDevice;
    /**
     * The spinner position of the selected room.
     */
    int roomContextPosition;
    /**
     * Row position of the last tapped device; onActivityResult uses it to pick which device
     * receives the returned content, so it is set before any detail screen starts.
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
        spinnerAdapter = new AdapterListRoomContext(ChooseDeviceSensorContext.this,R.layout.layout_adapter_list_room_context,listRoom);
        spinnerChooseRoom.setAdapter(spinnerAdapter);

        // viewDevice has to run before spinnerChangeRoom because both selection callbacks call
        // adapterDevice.notifyDataSetChanged(), and the tap handler reads the same list.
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
     * Registers the row tap handler: the device's status is advanced by changeContentStatus and
     * written back, some types then open a detail screen, and the list is redrawn.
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
                    // Name, type, content and dimming flag are read before the status changes, so
                    // a detail screen receives the content as it was before this tap.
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

                            // Only a dimmable light moving to status 1 opens DimmingContext: a
                            // dimmable light at 2 goes to 1 and opens it, one at 1 goes to 0 and
                            // does not, and a non-dimmable light only cycles its status.
                            if (isDimming && status_temp == 1) {
                                Intent clickDimming = new Intent(ChooseDeviceSensorContext.this,DimmingContext.class);
                                Bundle bclickDimming=new Bundle();
                                bclickDimming.putString("content", content);
                                bclickDimming.putString("name", name);
                                clickDimming.putExtra("DATA",bclickDimming);
                                startActivityForResult(clickDimming,1);
                            }

                            break;
                        // Types 1, 4, 6, 7 and 8, and any unlisted type such as 2 through default,
                        // only cycle the status with no detail screen.
                        case 1:
                            status_temp = changeContentStatus(status_temp);
                            currentListDeviceContext.get(position).setStatus(status_temp);
                            break;
                        case 3: // ac
                            status_temp = changeContentStatus(status_temp);
                            currentListDeviceContext.get(position).setStatus(status_temp);

                            // The air conditioner, and likewise RGB and blinds below, opens its
                            // screen whenever the new status is 1, passing only the content;
                            // blinds and dimming also pass the device name.
                            if (status_temp == 1) {
                                Intent clickAirconditioner = new Intent(ChooseDeviceSensorContext.this,AirConditionerContext.class);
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
                                Intent clickRGB = new Intent(ChooseDeviceSensorContext.this,RgbControlContext.class);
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
                                Intent clickBlinds = new Intent(ChooseDeviceSensorContext.this,BlindsContext.class);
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
                    // The device object was changed directly rather than through the adapter, so
                    // the adapter is told to redraw the row with its new status.
                    adapterDevice.notifyDataSetChanged();
                }
            });
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled and the request code is not checked, so any detail screen
        // returning 1 updates the device at devicePosition in the selected room.
        if (resultCode == 1) {
            try {
                // The detail screen must return its result under the same DATA key with a content
                // string; a missing bundle or string throws here and the catch drops the result.
                Bundle btm= data.getBundleExtra("DATA");
                String result = btm.getString("content");
                // A returned content of "xxx", compared ignoring case, leaves the device's content
                // as it was; the status set on tap stays in either case.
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

                // Position i indexes listRoom because the spinner adapter was built over that same
                // list.
                roomContextPosition = i;
                VSTRoom sRoom = listRoom.get(i);
                String sRoomId = sRoom.getRoomId();

                // Clearing and adding keeps the adapter's list instance, and the rows now shown
                // are the matching RoomContext's own device objects.
                currentListDeviceContext.clear();
                currentListDeviceContext.addAll(getCurrentListDeviceContext(sRoomId));
                adapterDevice.notifyDataSetChanged();

                currentRoom = sRoom;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With no selection the first room is shown if one exists; with no rooms at all
                // the previous device list stays.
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
     * Scans SensorContextConfig.listRoomContext for the first room context whose id equals roomID
     * ignoring case and returns that context's own device list, or null when no id matches.
     */
    public ArrayList<ODeviceContext> getCurrentListDeviceContext(String roomID) {
        for (RoomContext sRoomContext : SensorContextConfig.listRoomContext) {
            if (sRoomContext.getRoomId().equalsIgnoreCase(roomID)) {
                return sRoomContext.getListDevice();
            }
        }
        return null;
    }

    /**
     * Binds the adapter to currentListDeviceContext once; later room changes refill that list
     * instead of creating a new adapter.
     */
    public void viewDevice() {
        adapterDevice = new AdapterListDeviceContext(ChooseDeviceSensorContext.this,R.layout.layout_adapter_list_device_context,currentListDeviceContext);
        lvListDevice.setAdapter(adapterDevice);
        adapterDevice.setNotifyOnChange(true);
    }

    // Cycles the status 1 -> 0 -> 2 -> 1
    public int changeContentStatus(int s) {

        // Any value other than 0 or 1 is treated as the last step of the cycle, so for example
        // both 2 and 5 become 1.
        if (s == 1)
            return 0;
        else if (s == 0)
            return 2;
        else
            return 1;
    }

}
