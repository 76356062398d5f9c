/*
 * Drives the room screens: the room overview list, the rooms grid and its room detail screen, the
 * sensor list of a room, and gas sampling. Helpers insert sensor and door records straight into
 * the database and read text or background resource ids out of built views. Each test follows
 * navigation by taking the intent an activity started and building the next activity from it.
 * Outgoing frames are checked on the shared gateway, and incoming frames are injected with
 * receive, after which views are rebuilt from their adapters to see the change.
 */
package com.jaltario.rooms;

import static com.jaltario.testsupport.Records.device;
import static com.jaltario.testsupport.Records.room;
import static com.jaltario.testsupport.Screens.bundle;
import static com.jaltario.testsupport.Screens.data;
import static com.jaltario.testsupport.Screens.idle;
import static com.jaltario.testsupport.Screens.next;
import static com.jaltario.testsupport.Screens.receive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltario.database.VSTCamera;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTPinSensorTag;
import com.jaltario.database.VSTSensor;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.camera.ListCameraOfRoomMain;
import com.jaltario.setting.node.GasSampling;
import com.jaltario.setting.room.AddRoom;
import com.jaltario.smarthome2019.MainActivity;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.smarthome2019.sensor.ListMySensorOfRoom;
import com.jaltario.smarthome2019.sensor.RenameDevice;
import com.jaltario.smarthome2019.sensor.SensorMenu;
import com.jaltario.swipefragment.device.ChangeDeviceName;
import com.jaltario.swipefragment.room.RoomFragment;
import com.jaltario.swipefragment.room.RoomItemOnClickOptionActivity;
import com.jaltario.swipefragment.room.missing.AlertSensorInfo;
import com.jaltario.swipefragment.room.multidoor.ViewPinMultiDoor;
import com.jaltario.swipefragment.room.multimotion.ViewPinMultiMotion;
import com.jaltario.swipefragment.room.pin.ActivityPinInfomation;
import com.jaltario.swipefragment.room2.Room2Activity;
import com.jaltario.swipefragment.room2.Room2Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Room overview, rooms grid and room detail, sensors of a room, gas sampling. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest extends RoomsTestBase {
    /**
     * NODE is the node part shared by the two devices seeded in the grid test, which add "01" and
     * "02".
     */
    static final String NODE = "A1B2C3D4E5F6";

    static void sensor(int type, String id, String roomId, int value) {
        // Inserts one VSTSensor with the given type, room and value. The remaining constructor
        // arguments are fixed: gateway "GW1", the current time, and "s" + id as the last argument.
        db().getVSTSensorDao().insert(new VSTSensor(type, 1, id, roomId, value, "GW1", System.currentTimeMillis(), "s" + id));
    }

    static void door(String id, String roomId, int open, String name) {
        // Inserts one VSTDoor with the given id, room, open value and name, on gateway "GW1" with
        // the current time.
        db().getVSTDoorDao().insert(new VSTDoor(id, roomId, open, "GW1", 1, name, System.currentTimeMillis()));
    }

    /**
     * Returns the text of the TextView with that id under root. The Activity overload searches the
     * window's decor view, so it finds ids anywhere on the screen.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static int background(View root, int id) {
        // Returns the resource id that a view's background drawable was created from, read through
        // Robolectric's shadow.
        return shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void overviewShowsAveragesAndLeadsToDoorBatteries() {
        room("R1", "Phòng khách");
        room("R2", "Bếp");
        // Room R1 has two type-0 sensors, at 25 and 27, and its row is expected to show their
        // average, "26". The kitchen has none and shows "...".
        sensor(0, "T1", "R1", 25);
        sensor(0, "T2", "R1", 27);
        // D1 is inserted with open 1 and D2 with 0, and the room's door image is expected to show
        // the open icon.
        door("D1", "R1", 1, "Cửa chính");
        door("D2", "R1", 0, "Cửa sổ");
        // D1's stored battery value of 1415 is expected to read as 50%. D2 has no battery record
        // and reads no_info.
        db().getVSTPinSensorTagDao().insert(new VSTPinSensorTag("D1", 1415));
        MyApplication.initListRoomInfo();
        RoomFragment page = page(RoomFragment.class, 1);
        ListView list = page.getView().findViewById(R.id.listViewRoom);
        Activity host = page.getActivity();

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Phòng khách", text(row, R.id.room_adapter_room_name));
        assertEquals("26", text(row, R.id.room_adapter_temperature));
        assertEquals(R.drawable.home_door_open, background(row, R.id.room_dapter_img_door));
        View kitchen = list.getAdapter().getView(1, null, list);
        assertEquals("...", text(kitchen, R.id.room_adapter_temperature));

        // a room without door or motion sensor has nothing to arm: the info screen says so
        kitchen.findViewById(R.id.room_adapter_room_alert).performClick();
        // The kitchen has no door or motion sensor, and its alert button starts AlertSensorInfo.
        assertEquals(AlertSensorInfo.class.getName(), next(host).getComponent().getClassName());

        // The door image starts RoomItemOnClickOptionActivity, and its battery button starts
        // ViewPinMultiDoor. That screen is titled with the room name and lists both doors in
        // insertion order.
        row.findViewById(R.id.room_dapter_img_door).performClick();
        Intent option = next(host);
        RoomItemOnClickOptionActivity menu = Robolectric.buildActivity(RoomItemOnClickOptionActivity.class, option).setup().get();
        menu.findViewById(R.id.room_onClick_option_btnPin).performClick();
        Intent pins = next(menu);
        assertEquals(ViewPinMultiDoor.class.getName(), pins.getComponent().getClassName());

        ViewPinMultiDoor batteries = Robolectric.buildActivity(ViewPinMultiDoor.class, pins).setup().get();
        assertEquals("Phòng khách", text(batteries, R.id.txtListPinMotionTitle2));
        ListView doors = batteries.findViewById(R.id.lvViewPinMultiDoor);
        assertEquals(2, doors.getAdapter().getCount());
        View first = doors.getAdapter().getView(0, null, doors);
        assertEquals("Cửa chính", text(first, R.id.txtNameAdapterMultiPinDoor));
        assertEquals(batteries.getString(R.string.pin_value) + " 50%", text(first, R.id.txtValueAdapterMultiPinDoor));
        View second = doors.getAdapter().getView(1, null, doors);
        assertEquals(batteries.getString(R.string.no_info), text(second, R.id.txtValueAdapterMultiPinDoor));
    }

    @Test
    public void motionBatteryListNamesTheRoomAndFollowsMotionFrames() {
        room("R1", "Hành lang");
        db().getVSTMotionDao().insert(new VSTMotion("M1", "R1", 0, "GW1", 1, "PIR 1", System.currentTimeMillis()));
        db().getVSTMotionDao().insert(new VSTMotion("M2", "R1", 0, "GW1", 1, "PIR 2", System.currentTimeMillis()));
        // Both PIR records are stored with state 0. The option menu is built directly with type
        // "motion", which leads its battery button to ViewPinMultiMotion.
        RoomItemOnClickOptionActivity menu = Robolectric.buildActivity(RoomItemOnClickOptionActivity.class,
                data(RoomItemOnClickOptionActivity.class, "roomId", "R1", "roomName", "Hành lang", "type", "motion")).setup().get();
        menu.findViewById(R.id.room_onClick_option_btnPin).performClick();
        ViewPinMultiMotion batteries = Robolectric.buildActivity(ViewPinMultiMotion.class, next(menu)).setup().get();
        assertEquals("Hành lang", text(batteries, R.id.txtListPinMotionTitle2));
        ListView rows = batteries.findViewById(R.id.lvViewPinMultiDoor);
        assertEquals(R.drawable.room_motion_no, background(rows.getAdapter().getView(0, null, rows), R.id.imgAdapterMultiPinDoor));

        // After "%%STPIR@1@M1", a freshly built first row shows the motion-yes background instead
        // of motion-no.
        receive("%%STPIR@1@M1");
        assertEquals(R.drawable.room_motion_yes, background(rows.getAdapter().getView(0, null, rows), R.id.imgAdapterMultiPinDoor));
    }

    @Test
    public void gridDrivesDevicesAndRoomDetailFollowsFeedback() {
        room("R1", "Phòng ngủ");
        device(NODE + "01", "Đèn", 0, "R1", 0, 0);
        device(NODE + "02", "Quạt", 1, "R1", 9, 0);
        // The two cameras are needed for the picker later in the test, which must list both.
        db().getVSTCameraDao().insert(new VSTCamera("C1", "Cam 1", "127.0.0.1", 554, "KBVISION", "u", "p", "R1", "Phòng ngủ", "", "", "", "", "", "", ""));
        db().getVSTCameraDao().insert(new VSTCamera("C2", "Cam 2", "127.0.0.1", 555, "KBVISION", "u", "p", "R1", "Phòng ngủ", "", "", "", "", "", "", ""));
        Room2Fragment page = page(Room2Fragment.class, 0);
        ListView list = page.getView().findViewById(R.id.listViewRoom2);
        Activity host = page.getActivity();

        View card = list.getAdapter().getView(0, null, list);
        assertEquals("Phòng ngủ", text(card, R.id.adapter_room2_txtRoomName));
        // With two devices in the room, the third device image on the card is GONE. Clicking the
        // second image, the fan stored at 9, sends state 0.
        assertEquals(View.GONE, card.findViewById(R.id.adapter_room2_imgDevice3).getVisibility());
        card.findViewById(R.id.adapter_room2_imgDevice2).performClick();
        assertEquals("%%DRIVE002" + NODE, gateway.last("%%DRIVE"));

        // The room image starts Room2Activity. Its grid lists both devices, and clicking cell 0
        // sends the lamp's on command.
        card.findViewById(R.id.adapter_room2_imgRoom).performClick();
        Intent detail = next(host);
        Room2Activity room = Robolectric.buildActivity(Room2Activity.class, detail).setup().get();
        assertEquals("Phòng ngủ", text(room, R.id.room_adapter_room_name));
        GridView grid = room.findViewById(R.id.gridListDevice);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals("%%DRIVE901" + NODE, gateway.last("%%DRIVE"));

        receive("%%DVSFB@9@" + NODE + "01");
        // The looper is idled 600 ms after the feedback, and only then is the cell rebuilt and its
        // icon read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(R.drawable.device_light_on,
                shadowOf(((ImageView) cell.findViewById(R.id.adapter_room2_imgDevice)).getDrawable()).getCreatedFromResId());

        // switching camera: the picker answers with the chosen position and the room reopens on it
        room.findViewById(R.id.imgCameraMain).performClick();
        // The camera picker is started for a result. Picking position 1 sets result code 1, and
        // that result is handed back to the room by hand. The room then starts an intent whose
        // "DATA" bundle holds position 1, and it finishes.
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        ListCameraOfRoomMain picker = Robolectric.buildActivity(ListCameraOfRoomMain.class, pick).setup().get();
        ListView cameras = picker.findViewById(R.id.list_camera_listView);
        assertEquals(2, cameras.getAdapter().getCount());
        cameras.performItemClick(null, 1, 1);
        assertEquals(1, shadowOf(picker).getResultCode());
        shadowOf(room).receiveResult(pick, 1, shadowOf(picker).getResultIntent());
        Intent reopened = next(room);
        assertEquals(1, reopened.getBundleExtra("DATA").getInt("position"));
        assertTrue(room.isFinishing());

        // a room added and a device renamed while the launcher is behind: its pages show them when it comes back
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup().pause();
        AddRoom add = Robolectric.buildActivity(AddRoom.class).setup().get();
        ((EditText) add.findViewById(R.id.editRoomName)).setText("Phòng làm việc");
        add.findViewById(R.id.btnAddRoomOk).performClick();
        ChangeDeviceName rename = Robolectric.buildActivity(ChangeDeviceName.class, data(ChangeDeviceName.class, "deviceId", NODE + "01")).setup().get();
        ((EditText) rename.findViewById(R.id.editChangeName)).setText("Đèn trần");
        rename.findViewById(R.id.btnChangeNameOk).performClick();
        // Pages 0, 1 and 2 are the grid, the overview and the device list. The pager is moved to
        // page 1 and the looper idled before those pages' lists are looked up in the launcher
        // window.
        launcher.resume();
        ViewPager pager = launcher.get().findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        idle();
        assertEquals(2, ((ListView) launcher.get().findViewById(R.id.listViewRoom2)).getAdapter().getCount());
        assertEquals(2, ((ListView) launcher.get().findViewById(R.id.listViewRoom)).getAdapter().getCount());
        ListView devices = launcher.get().findViewById(R.id.lvDeviceFragment);
        assertEquals("Đèn trần", text(devices.getAdapter().getView(0, null, devices), R.id.adapter_list_device_name));
    }

    @Test
    public void sensorsAreNamedRenamedAndShowTheirBattery() {
        room("R1", "Phòng khách");
        // The sensor ids are 14 characters long, and the battery record is keyed by their first
        // 12. Its value of 1700 is expected to read as 100%.
        sensor(0, "T1AAAAAAAAAA01", "R1", 25);
        sensor(0, "T2AAAAAAAAAA01", "R1", 27);
        db().getVSTPinSensorTagDao().insert(new VSTPinSensorTag("T1AAAAAAAAAA", 1700));
        Bundle b = bundle("roomId", "R1", "roomName", "Phòng khách");
        b.putInt("type", ValuesConfigure.TEMPERATURE);
        ListMySensorOfRoom screen = Robolectric.buildActivity(ListMySensorOfRoom.class, data(ListMySensorOfRoom.class, b)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerListSensor);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is created and bound by hand through the adapter, and it shows the generic
        // temperature-sensor text instead of the record's own name.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals(screen.getString(R.string.temperature_sensor), text(holder.itemView, R.id.layout_adapter_txtName));

        // Clicking the row starts SensorMenu. Its battery entry starts ActivityPinInfomation,
        // which shows 100% and the sensor-type text.
        holder.itemView.performClick();
        Intent menuIntent = next(screen);
        assertEquals(SensorMenu.class.getName(), menuIntent.getComponent().getClassName());
        SensorMenu menu = Robolectric.buildActivity(SensorMenu.class, menuIntent).setup().get();
        menu.findViewById(R.id.viewBattery).performClick();
        ActivityPinInfomation battery = Robolectric.buildActivity(ActivityPinInfomation.class, next(menu)).setup().get();
        assertEquals(battery.getString(R.string.pin_value) + " 100%", text(battery, R.id.txtValuePinInfo));
        assertEquals(screen.getString(R.string.temperature_sensor), text(battery, R.id.txtContentPinInfo));

        // A second SensorMenu is built from the same intent for the rename path. An empty name is
        // rejected with a toast before a real name is saved.
        menu = Robolectric.buildActivity(SensorMenu.class, menuIntent).setup().get();
        menu.findViewById(R.id.renameDevice).performClick();
        RenameDevice rename = Robolectric.buildActivity(RenameDevice.class, next(menu)).setup().get();
        EditText field = rename.findViewById(R.id.editNewDeviceName);
        field.setText("");
        rename.findViewById(R.id.btnOk).performClick();
        assertEquals(rename.getString(R.string.text_field_can_not_be_empty), ShadowToast.getTextOfLatestToast());
        field.setText("Nhiệt độ góc");
        rename.findViewById(R.id.btnOk).performClick();
        db().clear();
        // The new name is read back through sensorController using the full 14-character id, after
        // db().clear().
        assertEquals("Nhiệt độ góc", MyApplication.sensorController.getSensorById("T1AAAAAAAAAA01").getName());
        assertTrue(rename.isFinishing());
    }

    @Test
    public void gasSamplingAsksEachSensorAndFollowsItsAnswers() {
        room("R1", "Bếp");
        room("R2", "Phòng ngủ");
        // Only R1 has a gas sensor. R2 is used at the end as the room without one.
        sensor(3, "G1G2G3G4G5G601", "R1", 10);
        Bundle b = bundle("roomId", "R1", "roomName", "Bếp", "deviceId", "G1G2G3G4G5G601", "deviceName", "Gas");
        b.putInt("type", ValuesConfigure.GAS);
        SensorMenu menu = Robolectric.buildActivity(SensorMenu.class, data(SensorMenu.class, b)).setup().get();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.sampling).getVisibility());
        menu.findViewById(R.id.sampling).performClick();
        GasSampling sampling = Robolectric.buildActivity(GasSampling.class, next(menu)).setup().get();
        // Opening GasSampling sends "%%FACCA" followed by the sensor id's 12-character node part,
        // without the suffix.
        assertEquals("%%FACCAG1G2G3G4G5G6", gateway.last("%%FACCA"));

        // FACFB with state 1 shows the accepted toast and keeps the screen open. State 2 shows the
        // completed toast and finishes the screen.
        receive("%%FACFB@1@G1G2G3G4G5G6");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Yêu cầu lấy mẫu đã được tiếp nhận"));
        assertTrue(!sampling.isFinishing());
        receive("%%FACFB@2@G1G2G3G4G5G6");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Yêu cầu lấy mẫu đã được hoàn thành"));
        assertTrue(sampling.isFinishing());

        // a room without gas sensor: nothing is sent, the screen says so and closes
        gateway.frames.clear();
        GasSampling empty = Robolectric.buildActivity(GasSampling.class, data(GasSampling.class, "roomId", "R2")).setup().get();
        assertEquals(empty.getString(R.string.empty_gas_sensor), ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
        assertTrue(gateway.frames.isEmpty());
        // After 46 seconds of idle time the latest toast is still the empty-room one, so no later
        // toast appeared in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        assertEquals(empty.getString(R.string.empty_gas_sensor), ShadowToast.getTextOfLatestToast());
    }
}
