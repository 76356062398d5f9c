/*
 * Tests IR learning screens, IR remotes, the smart air unit, and the timer flows of both kinds of
 * air conditioner. SentFrames, installed in setUp, captures outgoing gateway frames. The tests
 * compare gateway.last(prefix) against exact strings built from a prefix, a code or value fields,
 * and a node address. setUp also stores one room, so every room picker's first row is ROOM.
 * Screens are chained by hand through nextOf and receiveResult. Stored timers are read back after
 * clearing the DAO session, so the values come from the database rather than from entities cached
 * in the session.
 */
package com.jaltario.irrgb;

import static com.jaltario.testsupport.Records.stored;
import static com.jaltario.testsupport.Screens.data;
import static com.jaltario.testsupport.Screens.node;
import static com.jaltario.testsupport.Screens.nextOf;
import static com.jaltario.testsupport.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltario.controller.Base64Controller;
import com.jaltario.controller.DeviceController;
import com.jaltario.controller.NodeController;
import com.jaltario.controller.ReceiverController;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTTimer;
import com.jaltario.setting.node.ChooseRoomSetingIR;
import com.jaltario.setting.node.ListNode;
import com.jaltario.setting.node.SmartAirControl.ActivityTimerControlSetting;
import com.jaltario.setting.node.chooseroom.ChooseRoom;
import com.jaltario.setting.node.ir.ActivityAirControlVer2;
import com.jaltario.setting.node.ir.AirConditionerControl2;
import com.jaltario.setting.node.ir.AirconditionerConfigure2;
import com.jaltario.setting.node.ir.TiviConfigure;
import com.jaltario.setting.node.ir.TiviControl2;
import com.jaltario.setting.node.SmartAirControl.ActivitySmartAirControl;
import com.jaltario.setting.node.SmartAirControl.ActivitySmartAirMenu;
import com.jaltario.setting.node.SmartAirControl.ActivitySmartAirTimer;
import com.jaltario.setting.node.chooseroom.ChooseRoom2;
import com.jaltario.setting.node.ir.ActivityAirConfigureVer2;
import com.jaltario.setting.node.ir.TVMini;
import com.jaltario.setting.node.ir.timer.ActivityAirConditionerTimer;
import com.jaltario.setting.node.ir.timer.ActivityAirConditionerTimerSetting;
import com.jaltario.setting.node.ir.timer.ActivitySmartTemperatureTimerSetting;
import com.jaltario.setting.node.ir.timer.AirConditionerMenu;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.testsupport.SentFrames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** IR learning and remotes, the smart air unit, the IR air-conditioner timer. */
@RunWith(RobolectricTestRunner.class)
public class IrAirTest {
    /**
     * Node and device addresses end every expected frame. The TV and air banks of the IR node use
     * IR2 with a one-letter suffix.
     */
    static final String IR2 = "A0B1C2D3E4F5";
    static final String AIR = "C1C2C3C4C5C6";
    static final String ROOM = "room-1";
    /**
     * Installed fresh for each test; last(prefix) gives the latest captured frame starting with
     * that prefix.
     */
    SentFrames gateway;

    @Before
    public void setUp() {
        gateway = SentFrames.install();
        // The only room, so picking position 0 in any room picker selects ROOM.
        MyApplication.daoSession.getVSTRoomDao().insert(new VSTRoom("Phòng khách", ROOM, 0, 0, 0, "", "h"));
    }

    /** Picks the first room on a room-picker screen. */
    /** The smart air conditioner's timer list, as its menu's timer button opens it. */
    static ActivitySmartAirTimer openSmartAirTimer() {
        // Opens the menu as a type-15 device, the type a room picker gives an A0 node, then builds
        // the timer list from the intent the timer button starts.
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", AIR);
        bundle.putString("roomId", ROOM);
        bundle.putString("deviceName", "Máy lạnh");
        bundle.putInt("deviceType", 15);
        ActivitySmartAirMenu menu = Robolectric.buildActivity(ActivitySmartAirMenu.class,
                data(ActivitySmartAirMenu.class, bundle)).setup().get();
        menu.findViewById(R.id.btnTimerSettingSmartAir).performClick();
        return Robolectric.buildActivity(ActivitySmartAirTimer.class, nextOf(menu, ActivitySmartAirTimer.class)).setup().get();
    }

    static void pickFirstRoom(Activity picker) {
        ListView list = picker.findViewById(R.id.choose_room_listView);
        // Clicks position 0, which is ROOM because setUp stores only that room.
        shadowOf(list).performItemClick(0);
    }

    @Test
    public void irAirConditionerLearnsCodesAndTakesRoomAndName() {
        NodeController.getInstance().createNode(RuntimeEnvironment.getApplication(), IR2, "I2", null);
        // roomId starts as "x", so a later ROOM can only come from the picker.
        ActivityController<ActivityAirConfigureVer2> learn = Robolectric.buildActivity(ActivityAirConfigureVer2.class,
                data(ActivityAirConfigureVer2.class, "nodeAddress", IR2, "roomId", "x")).setup();

        learn.get().findViewById(R.id.btnConfigOn).performClick();
        // Tapping On sends "%%LEAR2" with "00" and "1" before the address, which gives
        // "%%LEAR2001A0B1C2D3E4F5".
        assertEquals("%%LEAR2" + "00" + "1" + IR2, gateway.last("%%LEAR2"));

        learn.get().findViewById(R.id.airConfig_img_set_room_name).performClick();
        ChooseRoomSetingIR picker = Robolectric.buildActivity(ChooseRoomSetingIR.class, nextOf(learn.get(), ChooseRoomSetingIR.class)).setup().get();
        pickFirstRoom(picker);
        // The picker's result is handed back by hand, and the room label is expected to update
        // from it.
        shadowOf(learn.get()).receiveResult(new Intent(learn.get(), ChooseRoomSetingIR.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Phòng khách", ((TextView) learn.get().findViewById(R.id.airConfig_room_name)).getText().toString());

        ((EditText) learn.get().findViewById(R.id.editAirDeviceName)).setText("Máy lạnh khách");
        // The name and room are read back right after the screen is torn down, so this expects
        // them to be written on that path. Both the device and the node must carry ROOM.
        learn.pause().stop().destroy();
        VSTDevice device = stored(IR2);
        assertEquals("Máy lạnh khách", device.getName());
        assertEquals(ROOM, device.getRoomId());
        assertEquals(ROOM, NodeController.getInstance().getNodeById(IR2).getRoomId());
    }

    @Test
    public void smartAirUnitTakesRoomShowsStateAndSendsControl() {
        // With an A0 node, picking a room is expected to create a type-15 device in ROOM.
        NodeController.getInstance().createNode(RuntimeEnvironment.getApplication(), AIR, "A0", null);
        ChooseRoom2 picker = Robolectric.buildActivity(ChooseRoom2.class,
                data(ChooseRoom2.class, "nodeAddress", AIR, "nodeType", "A0", "roomId", "x", "roomName", "")).setup().get();
        pickFirstRoom(picker);
        VSTDevice unit = DeviceController.getInstance().getDeviceById(AIR);
        assertEquals(15, unit.getType());
        assertEquals(ROOM, unit.getRoomId());

        // deviceControl picks the screen for the device's type; nextOf expects
        // ActivitySmartAirControl.
        DeviceController.getInstance().deviceControl(picker, unit);
        ActivityController<ActivitySmartAirControl> control = Robolectric.buildActivity(ActivitySmartAirControl.class,
                nextOf(picker, ActivitySmartAirControl.class)).setup();
        TextView current = control.get().findViewById(R.id.txtCurrentTemperature);
        // the stored defaults of a new unit, not the screen's placeholder
        assertEquals("27 ℃", current.getText().toString());

        // Same feedback but for another address: the screen must ignore it and keep 27 ℃.
        ReceiverController.getInstance().receiverProcessing(control.get(), "%%AIRFB@1@24.5@29.1@65@1@2@" + "D9D9D9D9D9D9");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("27 ℃", current.getText().toString());
        // For AIR's own address, the third value, 29.1, becomes the current temperature both on
        // screen and in the stored smart-air object.
        ReceiverController.getInstance().receiverProcessing(control.get(), "%%AIRFB@1@24.5@29.1@65@1@2@" + AIR);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("29.1 ℃", current.getText().toString());
        assertEquals("29.1", DeviceController.getInstance().getSmartAirObjectValue(AIR).getCurrentTemperature());

        control.get().findViewById(R.id.frameFan1).performClick();
        // The fan tap sends the desired temperature with its point dropped: 24.5 from the feedback
        // becomes "245", giving "%%AIRCT21245C1C2C3C4C5C6".
        assertEquals("%%AIRCT" + "2" + "1" + "245" + AIR, gateway.last("%%AIRCT"));

        ActivitySmartAirTimer timer = openSmartAirTimer();
        // The smart air timer list always starts with five entries.
        assertEquals(5, ((ListView) timer.findViewById(R.id.timerList)).getAdapter().getCount());
    }

    @Test
    public void airConditionerTimerKeepsItsAutoTemperature() {
        NodeController.getInstance().createNode(RuntimeEnvironment.getApplication(), IR2, "I2", null);
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", IR2);
        bundle.putString("roomId", ROOM);
        bundle.putString("deviceName", "Máy lạnh");
        bundle.putInt("deviceType", 16);
        // A type-16 device opens the air-conditioner menu, whose timer list also shows five
        // entries.
        AirConditionerMenu menu = Robolectric.buildActivity(AirConditionerMenu.class,
                data(AirConditionerMenu.class, bundle)).setup().get();
        menu.findViewById(R.id.btnTimerSettingSmartAir).performClick();
        ActivityAirConditionerTimer timers = Robolectric.buildActivity(ActivityAirConditionerTimer.class,
                nextOf(menu, ActivityAirConditionerTimer.class)).setup().get();
        ListView list = timers.findViewById(R.id.timerList);
        assertEquals(5, list.getAdapter().getCount());

        // A ListView has no child views until populateItems, so getChildAt(0) needs this call
        // first.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.adapter_timerSettingSwitchOn_2).performClick();
        ActivityController<ActivityAirConditionerTimerSetting> setting = Robolectric.buildActivity(ActivityAirConditionerTimerSetting.class,
                nextOf(timers, ActivityAirConditionerTimerSetting.class)).setup();

        // One Add and then On on the auto-temperature screen. After the setting screen resumes, it
        // shows 26 ℃.
        setting.get().findViewById(R.id.frameAutoTemperature).performClick();
        ActivitySmartTemperatureTimerSetting auto = Robolectric.buildActivity(ActivitySmartTemperatureTimerSetting.class,
                nextOf(setting.get(), ActivitySmartTemperatureTimerSetting.class)).setup().get();
        auto.findViewById(R.id.btnAdd).performClick();
        auto.findViewById(R.id.btnOn).performClick();
        setting.pause().resume();
        assertEquals("26 ℃", ((TextView) setting.get().findViewById(R.id.txtAutoTemperature)).getText().toString());
        // The setting screen is destroyed before OK is pressed, so the entry is expected to hold
        // its values once that screen closes.
        setting.pause().stop().destroy();

        timers.findViewById(R.id.timer_ok).performClick();
        // OK asks for confirmation. The positive button saves, and idling runs any posted work
        // before the database is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Clearing the session drops cached entities, so the query reads the saved row.
        MyApplication.daoSession.clear();
        VSTTimer stored = MyApplication.daoSession.getVSTTimerDao().queryBuilder()
                .where(com.jaltario.database.VSTTimerDao.Properties.DeviceId.eq(IR2)).unique();
        // The timer is stored as base64 JSON. The first entry must be on, keep 26 as its favourite
        // temperature and keep smart mode. The frame sent must start with "%%AIRTM5".
        String json = Base64Controller.getInstance().base64Decode(stored.getTimerData());
        assertTrue(json, json.contains("\"isTimerOn\":1"));
        assertTrue(json, json.contains("\"favoriteTemperature\":26"));
        assertTrue(json, json.contains("\"smartAirMode\":1"));
        assertTrue(gateway.last("%%AIRTM").startsWith("%%AIRTM5"));
    }

    @Test
    public void roomPickerFilesAnIrAirConditionerAsType16() {
        NodeController.getInstance().createNode(RuntimeEnvironment.getApplication(), IR2, "I2", null);
        // With an I2 node, the same picker stores the device as type 16, and both the device and
        // the node get ROOM.
        ChooseRoom2 picker = Robolectric.buildActivity(ChooseRoom2.class,
                data(ChooseRoom2.class, "nodeAddress", IR2, "nodeType", "I2", "roomId", "x", "roomName", "")).setup().get();
        pickFirstRoom(picker);
        VSTDevice device = stored(IR2);
        assertEquals(16, device.getType());
        assertEquals(ROOM, device.getRoomId());
        VSTNode node = NodeController.getInstance().getNodeById(IR2);
        assertEquals(ROOM, node.getRoomId());
    }

    @Test
    public void irNodeLearnsAsTvOrAsAirConditioner() {
        NodeController.getInstance().createNode(RuntimeEnvironment.getApplication(), IR2, "I0", null);
        Bundle pass = new Bundle();
        pass.putString("password", "1234");
        // The node list is opened with a password. The loop below drains the activities it starts
        // on opening, so later nextOf calls see the screens the taps start.
        ListNode list = Robolectric.buildActivity(ListNode.class,
                data(ListNode.class, pass)).setup().get();
        ListView nodes = list.findViewById(R.id.list_node_listView);
        while (shadowOf(list).getNextStartedActivity() != null) ; // the permission requests

        // first bank as a TV: keys learnt under the node's address, then the TV goes to a room
        tap(nodes, node(IR2 + "x"));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<TiviConfigure> tv = Robolectric.buildActivity(TiviConfigure.class, nextOf(list, TiviConfigure.class)).setup();
        tv.get().findViewById(R.id.tv_vol_tv_up_c).performClick();
        // Keys learn under the node's address with fixed codes: volume up 047, yellow 051.
        assertEquals("%%LEARN047" + IR2, gateway.last("%%LEARN"));
        tv.get().findViewById(R.id.tv_yellow_c).performClick();
        assertEquals("%%LEARN051" + IR2, gateway.last("%%LEARN"));
        tv.get().findViewById(R.id.tiviConfig_img_set_room_name).performClick();
        ChooseRoom rooms = Robolectric.buildActivity(ChooseRoom.class, nextOf(tv.get(), ChooseRoom.class)).setup().get();
        pickFirstRoom(rooms);
        // As on the air screen, the picker result is handed back by hand and the TV's room label
        // must update.
        shadowOf(tv.get()).receiveResult(new Intent(tv.get(), ChooseRoom.class), shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
        assertEquals("Phòng khách", ((TextView) tv.get().findViewById(R.id.tiviConfig_room_name)).getText().toString());

        // second bank as an air conditioner: fan auto then strong, swing auto, 25 -> code 25 + 62
        tap(nodes, node(IR2 + "y"));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AirconditionerConfigure2 air = Robolectric.buildActivity(AirconditionerConfigure2.class, nextOf(list, AirconditionerConfigure2.class)).setup().get();
        air.findViewById(R.id.radio_fan_mode_auto_cf).performClick();
        air.findViewById(R.id.radio_fan_mode_strong_cf).performClick();
        air.findViewById(R.id.radio_swing_mode_auto_cf).performClick();
        air.findViewById(R.id.btnAirControlSend).performClick();
        assertEquals("%%LEARN087" + IR2, gateway.last("%%LEARN"));

        // The TV bank is stored in ROOM, and the air bank is stored as type 3.
        assertEquals(ROOM, stored(IR2 + "x").getRoomId());
        assertEquals(3, DeviceController.getInstance().getDeviceById(IR2 + "y").getType());
        // the next tap goes straight to the screen of the stored type
        tap(nodes, node(IR2 + "x"));
        // The next tap on the TV bank is expected to start TiviConfigure without the dialog, and
        // nextOf looks for that screen.
        nextOf(list, TiviConfigure.class);
    }

    @Test
    public void remotesSendTheCodesOfTheirBankAndFollowTheUnit() {
        // A bare activity is enough to host deviceControl, which only has to start the remote
        // screen for each device type.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VSTDevice tv = new VSTDevice("TV", IR2 + "z", 2, ROOM, 0, 0, 0, "[]", 0, 0, 0L);
        VSTDevice air = new VSTDevice("Máy lạnh", IR2 + "y", 3, ROOM, 0, 0, 0, "[]", 0, 0, 0L);
        // A type-16 unit with its own address uses the ActivityAirControlVer2 screen and the
        // "%%IROU2" frames, not the bank codes.
        VSTDevice air2 = new VSTDevice("Máy lạnh 2", AIR, 16, ROOM, 0, 0, 0, "0", 0, 0, 0L);
        MyApplication.daoSession.getVSTDeviceDao().insert(tv);
        MyApplication.daoSession.getVSTDeviceDao().insert(air);
        MyApplication.daoSession.getVSTDeviceDao().insert(air2);

        DeviceController.getInstance().deviceControl(host, tv);
        TVMini mini = Robolectric.buildActivity(TVMini.class, nextOf(host, TVMini.class)).setup().get();
        mini.findViewById(R.id.tvminiBtnFull).performClick();
        TiviControl2 full = Robolectric.buildActivity(TiviControl2.class, nextOf(mini, TiviControl2.class)).setup().get();
        full.findViewById(R.id.tv_vol_tv_up).performClick();
        // TV keys send their learnt code plus 124, all under IR2: volume up is 47 + 124 = 171,
        // giving "%%IROUT171A0B1C2D3E4F5".
        assertEquals("%%IROUT" + (47 + 124) + IR2, gateway.last("%%IROUT"));
        // the yellow key has a code of its own, not the green one
        full.findViewById(R.id.tv_green).performClick();
        // Green is 34 + 124 = 158 and yellow is 51 + 124 = 175, so the two keys must differ.
        assertEquals("%%IROUT" + (34 + 124) + IR2, gateway.last("%%IROUT"));
        full.findViewById(R.id.tv_yellow).performClick();
        assertEquals("%%IROUT" + (51 + 124) + IR2, gateway.last("%%IROUT"));

        // auto fan, auto swing, 20 -> code 50 of the second bank
        DeviceController.getInstance().deviceControl(host, air);
        AirConditionerControl2 remote = Robolectric.buildActivity(AirConditionerControl2.class, nextOf(host, AirConditionerControl2.class)).setup().get();
        remote.findViewById(R.id.radio_fan_mode_auto).performClick();
        remote.findViewById(R.id.radio_swing_mode_auto).performClick();
        remote.findViewById(R.id.btnAirControlOnDevice).performClick();
        // The air bank's offset is 62, so 50 + 62 = 112 and the frame is "%%IROUT112" followed by
        // IR2.
        assertEquals("%%IROUT" + (50 + 62) + IR2, gateway.last("%%IROUT"));

        DeviceController.getInstance().deviceControl(host, air2);
        ActivityAirControlVer2 v2 = Robolectric.buildActivity(ActivityAirControlVer2.class, nextOf(host, ActivityAirControlVer2.class)).setup().get();
        // Opening the version-2 screen must first send "%%CKIR2@" with the unit's address.
        assertEquals("%%CKIR2@" + AIR, gateway.last("%%CKIR2"));
        // the unit's state as the gateway reports it: on, cool, swing 0, fan 3, 24, room 28.0, smart off, favourite 25
        ReceiverController.getInstance().receiverProcessing(v2, "%%ACINF@1@1@0@3@24@28.0@0@25@1@" + AIR);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("28.0 ℃", ((TextView) v2.findViewById(R.id.txtCurrentTemperature)).getText().toString());
        // Add raises the reported 24 to 25, and Send packs the fields into "%%IROU2" as "1103",
        // "25", "0", "25" and "1" before the address.
        v2.findViewById(R.id.btnAdd).performClick();
        v2.findViewById(R.id.frameSend).performClick();
        assertEquals("%%IROU2" + "1103" + "25" + "0" + "25" + "1" + AIR, gateway.last("%%IROU2"));
    }

    @Test
    public void smartAirTimerKeepsTheControlOfItsEntry() {
        // A stored type-15 device lets the timer screens load a real unit.
        MyApplication.daoSession.getVSTDeviceDao().insert(new VSTDevice("Máy lạnh", AIR, 15, ROOM, 0, 0, 0, "0", 0, 0, 0L));
        ActivitySmartAirTimer timers = openSmartAirTimer();
        ListView list = timers.findViewById(R.id.timerList);
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.adapter_timerSettingSwitchOn_2).performClick();

        ActivityController<ActivityTimerControlSetting> control = Robolectric.buildActivity(ActivityTimerControlSetting.class,
                nextOf(timers, ActivityTimerControlSetting.class)).setup();
        // Fan 2, one Mode press and one Add give 25.5 ℃ on the entry's control screen.
        control.get().findViewById(R.id.frameFan2).performClick();
        control.get().findViewById(R.id.btnMode).performClick();
        control.get().findViewById(R.id.btnAdd).performClick();
        assertEquals("25.5 ℃", ((TextView) control.get().findViewById(R.id.txtTemperature)).getText().toString());
        // Closing the control screen before OK is what stores the entry's control.
        control.pause().stop().destroy();

        timers.findViewById(R.id.timer_ok).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(timers.isFinishing());

        MyApplication.daoSession.clear();
        VSTTimer stored = MyApplication.daoSession.getVSTTimerDao().queryBuilder()
                .where(com.jaltario.database.VSTTimerDao.Properties.DeviceId.eq(AIR)).unique();
        String json = Base64Controller.getInstance().base64Decode(stored.getTimerData());
        assertTrue(json, json.contains("\"isTimerOn\":1"));
        // The entry's control is stored with desiredTem "255" for 25.5. The frame is expected to
        // carry "31255", which is onOff 3, HVACMode 1 and 255 joined, between the "%%HVTMR5" start
        // and AIR at the end.
        assertTrue(json, json.contains("{\"onOff\":3,\"HVACMode\":1,\"desiredTem\":\"255\"}"));
        String frame = gateway.last("%%HVTMR");
        assertTrue(frame, frame.startsWith("%%HVTMR5") && frame.endsWith(AIR) && frame.contains("31255"));
    }
}
