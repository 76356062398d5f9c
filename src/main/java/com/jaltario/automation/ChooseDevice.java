/*
 * Lets the user pick a room from a spinner filled with every room in the database, then lists that
 * room's device contexts from AutomationConfig1.listRoomContext. Tapping a row toggles that
 * device's status. Because the list holds the room's own device objects, status and content
 * changes land directly in the shared AutomationConfig1 state. Dimmable devices (type 0 with the
 * dimming flag) and RGB devices (type 5) that are switched to status 1 open a detail screen. The
 * content that screen returns is written onto the device remembered in devicePosition. viewDevice
 * must run before the spinner listener is set, since that listener calls adapterDevice.
 */
package com.jaltario.automation;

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

public class ChooseDevice extends AppCompatActivity {

    ListView lvListDevice;
    Spinner spinnerChooseRoom;
    List<VSTRoom> listRoom;

    AdapterListRoomContext spinnerAdapter;
    AdapterListDeviceContext adapterDevice;


    VSTRoom currentRoom;
    /**
     * Backing list of the device adapter. It is emptied and refilled in place on each room change,
     * because the adapter keeps a reference to this exact instance.
     */
    ArrayList<ODeviceContext> currentListDeviceContext = new ArrayList<>();

    /**
     * Index of the last tapped row. onActivityResult uses it to know which device receives the
     * content returned by the dimming or RGB screen.
     */
    int devicePosition;
    int roomContextPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_device);

        ActionBar ab = getSupportActionBar();
        ab.setTitle("" + getString(R.string.choose_device));
        ab.setDisplayHomeAsUpEnabled(true);

        lvListDevice = findViewById(R.id.lvListDevice);
        spinnerChooseRoom = findViewById(R.id.spinnerChooseRoom);

        // Spinner positions follow the order of this query result, so the selection listener can
        // index listRoom directly with the spinner position.
        listRoom = (ArrayList<VSTRoom>) MyApplication.daoSession.getVSTRoomDao().queryBuilder().list();
        spinnerAdapter = new AdapterListRoomContext(this, R.layout.layout_adapter_list_room_context, listRoom);
        spinnerChooseRoom.setAdapter(spinnerAdapter);

        // Creates adapterDevice before the spinner listener is attached, because that listener
        // calls notifyDataSetChanged as soon as a room is selected.
        viewDevice();
        spinnerChangeRoom();
        listDeviceOnClick();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The up arrow closes the screen with no result. Status and content edits are already
            // stored in the shared device objects, so they are kept.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Every tap flips the device status through changeContentStatus. Types 0 and 5 can
     * additionally open a detail screen, while every other type only toggles. The whole
     * registration is wrapped in a catch that ignores errors.
     */
    public void listDeviceOnClick() {
        try {
            lvListDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Stored before any detail screen opens, so the result callback can find this
                    // row again.
                    devicePosition = i;

                    // The row's device is the same object held in the selected room of
                    // AutomationConfig1.listRoomContext.
                    ODeviceContext device = currentListDeviceContext.get(i);

                    String deviceName = device.getDeviceName();
                    int deviceType = device.getDeviceType();
                    String content = device.getContent();
                    boolean isDimming = device.isDimming();
                    int status = device.getStatus();

                    // Worked example: an RGB device (type 5) with status 2 becomes 1, which
                    // launches RgbControlContext with its content. The same device with status 1
                    // becomes 2 and opens nothing.
                    switch (deviceType) {
                        case 1:
                            int status_light = changeContentStatus(status);
                            currentListDeviceContext.get(i).setStatus(status_light);
                            break;
                        case 0:
                            int status_dimming = changeContentStatus(status);
                            currentListDeviceContext.get(i).setStatus(status_dimming);

                            // Only devices flagged as dimming, and only when switched on (status
                            // 1), open DimmingContext. It receives the content and name in a
                            // "DATA" bundle.
                            if (isDimming) {
                                if (status_dimming == 1) {
                                    Intent dimmingIntent = new Intent(ChooseDevice.this, DimmingContext.class);
                                    Bundle dimming = new Bundle();
                                    dimming.putString("content", content);
                                    dimming.putString("name", deviceName);
                                    dimmingIntent.putExtra("DATA", dimming);
                                    // Both detail screens use request code 1. onActivityResult
                                    // checks only the result code and devicePosition to decide
                                    // where the returned content goes.
                                    startActivityForResult(dimmingIntent, 1);
                                }
                            }
                            break;
                        case 8:
                            int status_fan = changeContentStatus(status);
                            currentListDeviceContext.get(i).setStatus(status_fan);
                            break;
                        case 5:
                            int status_rgb = changeContentStatus(status);
                            currentListDeviceContext.get(i).setStatus(status_rgb);

                            if (status_rgb == 1) {
                                Intent rgbIntent = new Intent(ChooseDevice.this, RgbControlContext.class);
                                Bundle rgb = new Bundle();
                                rgb.putString("content", content);
                                rgbIntent.putExtra("DATA", rgb);
                                startActivityForResult(rgbIntent, 1);
                            }
                            break;
                        case 6:
                            int status_fan_rgb = changeContentStatus(status);
                            currentListDeviceContext.get(i).setStatus(status_fan_rgb);
                            break;
                        case 4:
                            int status_tivi = changeContentStatus(status);
                            currentListDeviceContext.get(i).setStatus(status_tivi);
                            break;
                        default:
                            int status_general = changeContentStatus(status);
                            currentListDeviceContext.get(i).setStatus(status_general);
                            break;
                    }
                    // Redraws the rows so the new status is shown.
                    adapterDevice.notifyDataSetChanged();
                }
            });
        } catch (Exception ignored) {
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dimming and RGB screens return result code 1 with the new content. "xxx" means keep
        // the current content.
        if (resultCode == 1) {
            try {
                // If the screen returns no intent or no "DATA" bundle, the exception is swallowed
                // and the device keeps its previous content.
                String content = data.getBundleExtra("DATA").getString("content");
                if (!content.equalsIgnoreCase("xxx")) {
                    currentListDeviceContext.get(devicePosition).setContent(content);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Reloads the device list whenever the spinner selection changes, or when nothing is selected.
     * It keeps currentRoom and roomContextPosition in step with that selection.
     */
    public void spinnerChangeRoom() {

        spinnerChooseRoom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                roomContextPosition = i;

                VSTRoom item = listRoom.get(i);
                String roomId = item.getRoomId();

                // Cleared and refilled instead of reassigned, so the adapter keeps showing the
                // same list instance.
                currentListDeviceContext.clear();
                currentListDeviceContext.addAll(getCurrentListDeviceContext(roomId));
                adapterDevice.notifyDataSetChanged();

                currentRoom = item;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

                // Falls back to the first room, but only when at least one room exists. An empty
                // room table leaves the list untouched.
                if (listRoom.size() > 0) {
                    VSTRoom item = listRoom.get(0);

                    roomContextPosition = 0;
                    currentRoom = item;

                    currentListDeviceContext.clear();
                    currentListDeviceContext.addAll(getCurrentListDeviceContext(item.getRoomId()));

                    adapterDevice.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Does a case-insensitive linear search on room id and returns the matching room's own device
     * list, not a copy of it. Returns null when no room matches.
     */
    public ArrayList<ODeviceContext> getCurrentListDeviceContext(String roomId) {
        for (RoomContext r : AutomationConfig1.listRoomContext) {
            if (r.getRoomId().equalsIgnoreCase(roomId)) {
                return r.getListDevice();
            }
        }
        return null;
    }

    public void viewDevice() {
        // The adapter renders whatever is currently in currentListDeviceContext. With
        // notify-on-change enabled, its own mutators refresh the view automatically.
        adapterDevice = new AdapterListDeviceContext(this, R.layout.layout_adapter_list_device_context, currentListDeviceContext);
        lvListDevice.setAdapter(adapterDevice);
        adapterDevice.setNotifyOnChange(true);
    }

    /**
     * Maps status 1 to 2 and 2 to 1; any other value, for example 0, becomes 1. So a device in an
     * unknown state is switched to 1 on its first tap.
     */
    public int changeContentStatus(int status) {
        int result = 1;
        switch (status) {
            case 1:
                result = 2;
                break;
            case 2:
                result = 1;
                break;
        }
        return result;
    }
}
