package com.jaltario.alarms;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.Switch;

import com.jaltario.controller.DeviceController;
import com.jaltario.controller.ReceiverController;
import com.jaltario.controller.TimerController;

import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTSensorAlarm;
import com.jaltario.setting.alerttimer.AlertSettingMenu;
import com.jaltario.setting.alerttimer.AlertTimerSetting;
import com.jaltario.setting.alerttimer.AlertTimerSettingSaveMenu;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.smarthome2019.alert.AlarmRepeatSettingDelay;
import com.jaltario.smarthome2019.alert.AlertConfigActivity;
import com.jaltario.smarthome2019.alert.AlertDeviceSetting;
import com.jaltario.smarthome2019.alert.AlertModeSetting;
import com.jaltario.testsupport.Screens;
import com.jaltario.testsupport.SentFrames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import stubs.WebStandIn;

import static com.jaltario.testsupport.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A room's alert switch, its alarm mode, and the alarm device's repeat, sensors and timers. */
@RunWith(RobolectricTestRunner.class)
public class AlertSettingsTest {
    static final String GW = "AABBCCDDEEFF";
    SentFrames sent;

    @Before
    public void setUp() {
        sent = SentFrames.install();
        MyApplication.daoSession.getVSTRoomDao().insert(new VSTRoom("Phong khach", "R1", 1, 0, 0, "", "H1"));
    }

    /**
     * Puts the room id and name into the DATA bundle that every screen here reads; the third test
     * also adds deviceId to that same bundle.
     */
    private Intent room(Class<?> screen) {
        return Screens.data(screen, "roomId", "R1", "roomName", "Phong khach");
    }

    @Test
    public void alertSwitchIsSentToTheDoorsAndKeptForTheRoom() {
        // A door on the gateway in R1 gives the switch a target for its frame.
        MyApplication.daoSession.getVSTDoorDao().insert(new VSTDoor(GW + "3", "R1", 0, GW, 0, "Cua", 0L));
        AlertConfigActivity screen = Robolectric.buildActivity(AlertConfigActivity.class, room(AlertConfigActivity.class)).setup().get();
        ((Switch) screen.findViewById(R.id.alert_config_switch_alert_on)).setChecked(true);
        // Leaving the screen asks for confirmation. The positive button saves, and idling the main
        // looper runs any work that was posted before the checks.
        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // The frame goes to the door's gateway and the room row now has alertOnOff 1. A freshly
        // built screen shows the switch on, so the value is read back from storage.
        assertTrue(sent.frames.toString(), sent.frames.contains("%%SETAL13" + GW));
        assertEquals(1, (int) MyApplication.roomController.getRoomById("R1").getAlertOnOff());
        AlertConfigActivity again = Robolectric.buildActivity(AlertConfigActivity.class, room(AlertConfigActivity.class)).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.alert_config_switch_alert_on)).isChecked());
    }

    @Test
    public void alarmOnIsSentToTheAlarmGatewayAndLogged() throws Exception {
        MyApplication.daoSession.getVSTDeviceDao().insert(new VSTDevice("Coi", GW + "01", 11, "R1", 0, 0, 0, "", 0, 0, 0L));
        WebStandIn web = WebStandIn.start();
        try {
            web.pointApp();
            AlertModeSetting screen = Robolectric.buildActivity(AlertModeSetting.class, room(AlertModeSetting.class)).setup().get();
            screen.findViewById(R.id.btnTurnOnAlert).performClick();

            assertTrue(sent.frames.toString(), sent.frames.contains("%%ALMMO1" + GW));
            assertTrue(screen.isFinishing());
            Screens.waitFor(() -> !web.received(MyApplication.updateControlLogfile).isEmpty());
            List<Map<String, String>> logs = web.received(MyApplication.updateControlLogfile);
            assertEquals("8", logs.get(0).get("event_type"));
            assertEquals("R1", logs.get(0).get("room_id"));
        } finally {
            web.stop();
        }
    }

    @Test
    public void alarmDeviceMenuSetsRepeatSensorsAndTimers() {
        // The node, alarm device and sensor all belong to gateway GW in R1; deviceId tells the
        // menu which alarm device to configure.
        MyApplication.daoSession.getVSTNodeDao().insert(new VSTNode(GW, "GS", "R1", "Phong khach", "", "", 0, ""));
        MyApplication.daoSession.getVSTDeviceDao().insert(new VSTDevice("Coi", GW + "01", 11, "R1", 0, 0, 0, "", 0, 0, 0L));
        MyApplication.daoSession.getVSTSensorAlarmDao().insert(new VSTSensorAlarm(GW + "1", "Cua chinh", 1, GW, "R1", 0, 0, 0L));
        Intent menu = room(AlertSettingMenu.class);
        menu.getBundleExtra("DATA").putString("deviceId", GW + "01");

        AlertSettingMenu screen = Robolectric.buildActivity(AlertSettingMenu.class, menu).setup().get();
        screen.findViewById(R.id.btnAlarmRepeat).performClick();
        // Opening the repeat screen sends its frame at once. The gateway's status reply is fed
        // through the receiver and run on the main looper; it closes the screen and sets the
        // device's isLock to 1.
        AlarmRepeatSettingDelay repeat = Robolectric.buildActivity(AlarmRepeatSettingDelay.class, next(screen)).setup().get();
        assertTrue(sent.frames.toString(), sent.frames.contains("%%SETOB1" + GW));
        ReceiverController.getInstance().receiverProcessing(MyApplication.context, "%%OBSTT@1@1@" + GW);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(repeat.isFinishing());
        assertEquals(1, (int) DeviceController.getInstance().getDeviceById(GW + "01").getIsLock());

        // Each sub-screen is reached from a fresh menu built from the same intent.
        screen = Robolectric.buildActivity(AlertSettingMenu.class, menu).setup().get();
        screen.findViewById(R.id.btnAlertSensorSetting).performClick();
        ActivityController<AlertDeviceSetting> sensors = Robolectric.buildActivity(AlertDeviceSetting.class, next(screen)).setup();
        ((ListView) sensors.get().findViewById(R.id.listViewSensorAlertDeviceSetting)).performItemClick(null, 0, 0);
        sensors.pause().stop().destroy();
        assertTrue(sent.frames.toString(), sent.frames.contains("%%SETAL1" + GW));
        assertEquals(1, MyApplication.vstSensorAlarmController.getListSensorByGatewayAddress(GW).get(0).getIsAlert());

        screen = Robolectric.buildActivity(AlertSettingMenu.class, menu).setup().get();
        screen.findViewById(R.id.btnAlertTimer).performClick();
        AlertTimerSetting timers = Robolectric.buildActivity(AlertTimerSetting.class, next(screen)).setup().get();
        ListView list = timers.findViewById(R.id.timerList);
        // Row 0's on switch is clicked through a view that the adapter builds, and then OK leads
        // to the save menu.
        list.getAdapter().getView(0, null, list).findViewById(R.id.adapter_timerSettingSwitchOn).performClick();
        timers.findViewById(R.id.timer_ok).performClick();
        AlertTimerSettingSaveMenu save = Robolectric.buildActivity(AlertTimerSettingSaveMenu.class, next(timers)).setup().get();
        save.findViewById(R.id.btnSaveOnly).performClick();
        // Save-only stores the alarm device's timers as JSON; the stored text starts with an entry
        // whose id is 0, and some entry has isTimerOn 2.
        String stored = TimerController.getInstance().getAlertTimerRepeat(TimerController.getInstance().getAlertDeviceTimerById(GW + "01"));
        assertTrue(stored, stored.startsWith("[{\"id\":0,") && stored.contains("\"isTimerOn\":2"));
    }
}
