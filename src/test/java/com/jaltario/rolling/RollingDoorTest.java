/*
 * Robolectric tests for the rolling door screens, which talk to the door through frames sent to a
 * gateway and react to frames the door sends back. SentFrames.install captures each outgoing frame
 * so a test can read the latest one with a given prefix, while receive feeds in a frame as if the
 * door had sent it. Each test opens a screen with a DATA bundle and presses buttons. It then
 * builds the next activity from the intent that screen started, checking the frame it sent and how
 * it reacts to the reply. setUp stores the door, sets the config password and reports a clean
 * status, so each test starts from a known door state; WebStandIn records notifications, log posts
 * and scene uploads.
 */
package com.jaltario.rolling;

import static com.jaltario.testsupport.Screens.answer;
import static com.jaltario.testsupport.Screens.data;
import static com.jaltario.testsupport.Screens.next;
import static com.jaltario.testsupport.Screens.receive;
import static com.jaltario.testsupport.Screens.type;
import static com.jaltario.testsupport.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaltario.controller.ClientController;
import com.jaltario.controller.RollingDoorController;
import com.jaltario.controller.TimerController;
import com.jaltario.database.VSTClient;
import com.jaltario.database.VSTContext;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTRoom;
import com.jaltario.rollingdoor.ChangeAdminRollingDoorPassword;
import com.jaltario.rollingdoor.DelayRollingDoorConfigFB;
import com.jaltario.rollingdoor.DelayRollingDoorLockFB;
import com.jaltario.rollingdoor.RollingDoorConfigWaiting;
import com.jaltario.rollingdoor.RollingDoorControl;
import com.jaltario.rollingdoor.RollingDoorEnterPassword;
import com.jaltario.rollingdoor.RollingDoorLogfile;
import com.jaltario.rollingdoor.RollingDoorOptionMenu;
import com.jaltario.rollingdoor.RollingDoorSetting;
import com.jaltario.rollingdoor.RollingDoorSettingMenu;
import com.jaltario.rollingdoor.RollingDoorTimer;
import com.jaltario.rollingdoor.ViewRollingDoorError;
import com.jaltario.rollingdoor.linkingrollingdoor.LinkingEmeContext;
import com.jaltario.rollingdoor.linkingrollingdoor.PostRollingContextToserver;
import com.jaltario.rollingdoor.linkingrollingdoor.RollingDoorContextConfig;
import com.jaltario.setting.configwifi.ConfigWifi2;
import com.jaltario.setting.context.DelayConfigTouchContext;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.room2.Room2Activity;
import com.jaltario.testsupport.SentFrames;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.WebStandIn;

/** The rolling door: control, options, configuration and Wi-Fi, emergency scenes. */
@RunWith(RobolectricTestRunner.class)
public class RollingDoorTest {
    /**
     * Address of the door under test; each frame sent to it and each frame it sends back ends with
     * it.
     */
    static final String DOOR = "D0D1D2D3D4D5";
    /**
     * Node config password set in setUp; %%CONFG frames carry it right after the prefix.
     */
    static final String CFG = "Abcd1234";
    /**
     * Records outgoing frames in order; last(prefix) gives the newest one with that prefix, or
     * null if none was sent.
     */
    SentFrames gateway;
    WebStandIn web;

    @Before
    public void setUp() {
        gateway = SentFrames.install();
        web = WebStandIn.start();
        web.pointApp();
        MyApplication.passwordController.setNodeConfigPassword(CFG);
        // The fourth argument, room id 1, is the room the lock-timeout test opens, which is how
        // the door appears in that room's grid.
        MyApplication.daoSession.getVSTDeviceDao().insert(
                new VSTDevice("Cửa cuốn", DOOR, 13, "1", 0, 0, 0, "", 0, 0, 0L));
        // the door reports itself: closed, unlocked, stopped, no errors
        receive("%%RDSTT@0@0@0@0@0@0@0@0@" + DOOR);
    }

    @After
    public void tearDown() {
        web.stop();
    }

    // ---- helpers ----

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Reads the message text of the newest dialog, for dialogs that show it in
     * android.R.id.message, such as an AlertDialog with a message.
     */
    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    static VSTDevice door() {
        return RollingDoorController.getInstance().getRollingDoorByAddress(DOOR);
    }

    /**
     * Changes the stored account's user type; with type 0 the options menu hides the
     * change-password button.
     */
    static void userType(int type) {
        VSTClient client = ClientController.getInstance().getVSTClient();
        client.setUserType(type);
        ClientController.getInstance().updateClient(client);
    }

    /** Options menu opened for the door, after the door has answered with its password. */
    RollingDoorOptionMenu optionMenu(String doorPassword) {
        // The menu must send the password request and stay hidden until the door's %%RDCPW answer
        // arrives; the password in that answer is the one the password screen later accepts.
        RollingDoorOptionMenu menu = open(RollingDoorOptionMenu.class, data(RollingDoorOptionMenu.class, "deviceId", DOOR));
        assertEquals(REQUEST_DOOR_PASSWORD + DOOR, gateway.last(REQUEST_DOOR_PASSWORD));
        assertEquals(View.GONE, menu.findViewById(R.id.menu).getVisibility());
        receive("%%RDCPW@?@" + doorPassword + "@" + DOOR);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menu).getVisibility());
        return menu;
    }

    static final String REQUEST_DOOR_PASSWORD = "%%RQRDP";

    // ---- control ----

    @Test
    public void controlDrivesTheDoorAndFollowsItsStatus() {
        RollingDoorControl control = open(RollingDoorControl.class, data(RollingDoorControl.class, "deviceId", DOOR));
        // Up, pause and down each send one DRIVE frame, so the last three frames are compared in
        // the order pressed.
        control.findViewById(R.id.btnRollingUp).performClick();
        control.findViewById(R.id.btnRollingPause).performClick();
        control.findViewById(R.id.btnRollingDown).performClick();
        assertEquals(java.util.Arrays.asList("%%DRIVE900" + DOOR, "%%DRIVE901" + DOOR, "%%DRIVE902" + DOOR),
                gateway.frames.subList(gateway.frames.size() - 3, gateway.frames.size()));

        // the door reports: half open, moving up, limit-switch errors on bits 0 and 2
        receive("%%RDSTT@2@0@1@5@0@0@0@0@" + DOOR);
        // This status shows the spinner and the error icon, and its first field, 2, is stored as
        // the door's on/off value.
        assertEquals(View.VISIBLE, control.findViewById(R.id.rollingDoorRunning).getVisibility());
        assertEquals(View.VISIBLE, control.findViewById(R.id.imgError).getVisibility());
        assertEquals(2, door().getDeviceOnOff());

        // The siren asks for confirmation first; answering yes sends %%SIREN1 to the door.
        control.findViewById(R.id.alarmRollingDoor).performClick();
        assertEquals(control.getString(R.string.turn_on_rolling_door_alarm), dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("%%SIREN1" + DOOR, gateway.last("%%SIREN"));

        control.findViewById(R.id.imgError).performClick();
        ViewRollingDoorError errors = open(ViewRollingDoorError.class, next(control));
        ListView list = errors.findViewById(R.id.listError);
        // Two set error bits give two rows; the second row shows the text for the higher bit.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(errors.getString(R.string.lim_sw_unstable_top_signal_error_2),
                ((TextView) row.findViewById(R.id.txtErrorMessage)).getText().toString());

        // stopped and closed, errors cleared: spinner and error icon go
        receive("%%RDSTT@0@0@0@0@0@0@0@0@" + DOOR);
        assertEquals(View.GONE, control.findViewById(R.id.rollingDoorRunning).getVisibility());
        assertEquals(View.GONE, control.findViewById(R.id.imgError).getVisibility());
    }

    // ---- options ----

    @Test
    public void userLocksTheDoorSecurityWithTheDoorPassword() throws Exception {
        userType(0);
        RollingDoorOptionMenu menu = optionMenu("1234");
        assertEquals(View.GONE, menu.findViewById(R.id.btnRollingChangePassword).getVisibility());
        menu.findViewById(R.id.btnRollingDoorLockSecurity).performClick();
        Intent toPassword = next(menu);
        assertEquals(RollingDoorEnterPassword.class.getName(), toPassword.getComponent().getClassName());

        RollingDoorEnterPassword enter = open(RollingDoorEnterPassword.class, toPassword);
        // A wrong password shows a dialog and raises the door's wrong count from 0 to 1.
        type(enter, R.id.editPassword, "9999");
        enter.findViewById(R.id.btnOk).performClick();
        assertTrue(dialogMessage().contains(enter.getString(R.string.pass_wrong)));
        assertEquals(1, RollingDoorController.getInstance().getRollingDoorPasswordWrongCount(DOOR));
        // the wrong try is told to the home's other phones
        waitFor(() -> !web.received(MyApplication.urlsendNotification).isEmpty());
        assertTrue(web.received(MyApplication.urlsendNotification).get(0).get("message")
                .contains(enter.getString(R.string.message_control_rolling_password_wrong)));

        // The right password resets the count to 0 and opens a waiting screen that sends %%RDLCK1
        // with the typed password before the address.
        type(enter, R.id.editPassword, "1234");
        enter.findViewById(R.id.btnOk).performClick();
        assertEquals(0, RollingDoorController.getInstance().getRollingDoorPasswordWrongCount(DOOR));
        DelayRollingDoorLockFB waiting = open(DelayRollingDoorLockFB.class, next(enter));
        assertEquals("%%RDLCK1" + "1234" + DOOR, gateway.last("%%RDLCK"));
        // The door's lock-state answer closes the waiting screen with result 0 and stores the door
        // as locked.
        receive("%%RDLST@1@1@0@" + DOOR);
        assertTrue(waiting.isFinishing());
        assertEquals(0, shadowOf(waiting).getResultIntent().getBundleExtra("DATA").getInt("result"));
        assertEquals(1, (int) door().getIsLock());
    }

    @Test
    public void adminSetsLockTimersChangesThePasswordAndReadsTheEventLog() throws Exception {
        userType(1);
        RollingDoorOptionMenu menu = optionMenu("1234");
        // The timer screen lists five rows; switching on the first and confirming sends a %%TIME2
        // frame for the door and stores the timer's repeat settings.
        menu.findViewById(R.id.btnRollingDoorTimerLockSecurity).performClick();
        RollingDoorTimer timer = open(RollingDoorTimer.class, next(menu));
        ListView rows = timer.findViewById(R.id.timerList);
        assertEquals(5, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        ((android.widget.CompoundButton) row.findViewById(R.id.adapter_timerSettingSwitchOn_2)).setChecked(true);
        timer.findViewById(R.id.timer_ok).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        String sent = gateway.last("%%TIME2");
        assertNotNull(sent);
        assertTrue(sent.startsWith("%%TIME2015") && sent.endsWith(DOOR));
        assertTrue(TimerController.getInstance().getTimerRepeat(TimerController.getInstance().getDeviceTimerById(DOOR))
                .contains("\"isTimerOn\":9"));
        // an on-timer is logged as "timer on" (34), not "timer off" (35)
        waitFor(() -> lastLog("event_type") != null && lastLog("event_type").matches("3[45]"));
        // Waiting for either code lets a wrong 35 fail on this assertion instead of timing out in
        // waitFor.
        assertEquals("34", lastLog("event_type"));

        ChangeAdminRollingDoorPassword change = open(ChangeAdminRollingDoorPassword.class,
                data(ChangeAdminRollingDoorPassword.class, "nodeAddress", DOOR));
        // A confirmation that differs by one digit must give the incorrect_confirm_password toast;
        // matching values go on to the waiting screen.
        type(change, R.id.newPassword, "5678");
        type(change, R.id.confirmNewPassword, "5679");
        change.findViewById(R.id.btnOk).performClick();
        assertEquals(change.getString(R.string.incorrect_confirm_password), ShadowToast.getTextOfLatestToast());
        type(change, R.id.confirmNewPassword, "5678");
        change.findViewById(R.id.btnOk).performClick();
        DelayRollingDoorConfigFB waiting = open(DelayRollingDoorConfigFB.class, next(change));
        // The frame carries the config password from setUp, then RDP and the new password, and
        // ends with the door's address; the door's %%RDPWD answer closes the waiting screen.
        assertTrue(gateway.last("%%CONFG").startsWith("%%CONFG" + CFG + "RDP5678"));
        assertTrue(gateway.last("%%CONFG").endsWith(DOOR));
        receive("%%RDPWD@0@" + DOOR);
        assertTrue(waiting.isFinishing());

        // Opening the door's log asks getUserControl for entries whose object is the door's
        // address.
        RollingDoorLogfile log = open(RollingDoorLogfile.class, data(RollingDoorLogfile.class, "deviceId", DOOR));
        ListView lines = log.findViewById(R.id.listLogFile);
        waitFor(() -> lines.getAdapter().getCount() > 0);
        assertTrue(lines.getAdapter().getCount() > 0);
        assertEquals(DOOR, web.received(MyApplication.getUserControl).get(0).get("object"));
    }

    /**
     * Value of key in the newest control-log post WebStandIn received, or null before any post;
     * waitFor callers check for null first because posts may not have arrived yet.
     */
    private String lastLog(String key) {
        List<Map<String, String>> logs = web.received(MyApplication.updateControlLogfile);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).get(key);
    }

    // ---- configuration ----

    @Test
    public void configurationSendsTheLoadedSettingsAndWifi() {
        // the door reports its settings: close 30 s, open 45 s, signal line 1, sensor 2, force 1, context 0, auto-stop 0
        receive("%%RDSFB@30@45@1@2@1@0@0@" + DOOR);
        // The settings report arrives before the screen opens, so the form starts filled from it.
        RollingDoorSettingMenu settingMenu = open(RollingDoorSettingMenu.class, data(RollingDoorSettingMenu.class, "nodeAddress", DOOR));
        settingMenu.findViewById(R.id.btnConfig).performClick();
        RollingDoorSetting setting = open(RollingDoorSetting.class, next(settingMenu));
        assertEquals("30", ((EditText) setting.findViewById(R.id.timeRollingDoorClose)).getText().toString());
        assertTrue(((RadioButton) setting.findViewById(R.id.radioPauseSignalLineOption1)).isChecked());
        assertTrue(((RadioButton) setting.findViewById(R.id.radioAutoStopDisable)).isChecked());
        setting.findViewById(R.id.btnConfig).performClick();
        Intent toWaiting = next(setting);
        // 30 is sent as 030 and 45 as 045, followed by one digit for each option and the address.
        assertEquals("%%RDCFG030045" + "1" + "2" + "1" + "0" + "0" + DOOR, toWaiting.getBundleExtra("DATA").getString("message"));

        // The waiting screen sends the message it was given; %%RDCFB@1 from the door closes it.
        RollingDoorConfigWaiting waiting = open(RollingDoorConfigWaiting.class, toWaiting);
        assertEquals("%%RDCFG030045121" + "00" + DOOR, gateway.last("%%RDCFG"));
        receive("%%RDCFB@1@" + DOOR);
        assertTrue(waiting.isFinishing());
        // Robolectric does not deliver the waiting screen's result, so it is passed back by hand;
        // the setting screen then shows config_complete.
        shadowOf(setting).receiveResult(toWaiting, shadowOf(waiting).getResultCode(), shadowOf(waiting).getResultIntent());
        assertEquals(setting.getString(R.string.config_complete), ShadowToast.getTextOfLatestToast());

        settingMenu = open(RollingDoorSettingMenu.class, data(RollingDoorSettingMenu.class, "nodeAddress", DOOR));
        settingMenu.findViewById(R.id.btnWifiSetting).performClick();
        ConfigWifi2 wifi = open(ConfigWifi2.class, next(settingMenu));
        // An SSID with * is refused and no %%CONFG frame goes out; in the accepted frame below, *
        // separates SSID from password.
        type(wifi, R.id.editSSID, "Nha*Toi");
        type(wifi, R.id.editPassword, "matkhau1");
        wifi.findViewById(R.id.btnOk).performClick();
        assertNull(gateway.last("%%CONFG"));
        type(wifi, R.id.editSSID, "NhaToi");
        wifi.findViewById(R.id.btnOk).performClick();
        assertEquals("%%CONFG" + CFG + "WFC" + "NhaToi*matkhau1" + DOOR, gateway.last("%%CONFG"));
    }

    // ---- emergency scenes ----

    @Test
    public void emergencySceneIsCreatedLinkedAndUnlinked() throws Exception {
        // Node address plus a two-digit suffix; the frames sent for its scene carry only the
        // 12-character address.
        String device = "A1A2A3A4A5A6" + "01";
        LinkingEmeContext linking = open(LinkingEmeContext.class, data(LinkingEmeContext.class, "deviceId", device));
        ListView scenes = linking.findViewById(R.id.lvContextFragment);
        // Scene count before adding, so after reopening the new scene is expected at index before.
        int before = scenes.getAdapter().getCount();
        linking.findViewById(R.id.fab).performClick();
        RollingDoorContextConfig config = open(RollingDoorContextConfig.class, next(linking));
        // Confirming with no name gives the context_name_is_empty toast; after naming, the
        // negative dialog answer leads to PostRollingContextToserver, which uploads the scene and
        // finishes.
        config.findViewById(R.id.btnVSTContextOk).performClick();
        assertEquals(config.getString(R.string.context_name_is_empty), ShadowToast.getTextOfLatestToast());
        type(config, R.id.txtAlertContextName, "Khẩn cấp");
        config.findViewById(R.id.btnVSTContextOk).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        PostRollingContextToserver post = open(PostRollingContextToserver.class, next(config));
        waitFor(post::isFinishing);
        assertEquals("Khẩn cấp", web.received(MyApplication.urlAddContext).get(0).get("name"));

        // Reopening the screen reloads the scene list, which is now one longer.
        linking = open(LinkingEmeContext.class, data(LinkingEmeContext.class, "deviceId", device));
        scenes = linking.findViewById(R.id.lvContextFragment);
        assertEquals(before + 1, scenes.getAdapter().getCount());
        VSTContext scene = (VSTContext) scenes.getAdapter().getItem(before);
        assertEquals("Khẩn cấp", scene.getName());
        // Tapping the new scene and confirming starts DelayConfigTouchContext with a %%SETCT frame
        // holding the scene's context id.
        shadowOf(scenes).performItemClick(before);
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent toDelay = next(linking);
        assertEquals(DelayConfigTouchContext.class.getName(), toDelay.getComponent().getClassName());
        assertEquals("%%SETCT011" + scene.getContextId() + "A1A2A3A4A5A6", toDelay.getBundleExtra("DATA").getString("message"));

        // Deleting the link sends a %%SETCT frame of zeros and the address, without the scene's
        // id, and closes the screen.
        linking.findViewById(R.id.deleteLinkingContext).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("%%SETCT01000000000A1A2A3A4A5A6", gateway.last("%%SETCT"));
        assertTrue(linking.isFinishing());
    }

    // ---- faults ----

    @Test
    public void fifthWrongPasswordLocksTheUserOut() throws Exception {
        // Starting at 4 makes the next counted failure the fifth, which locks the user.
        RollingDoorController.getInstance().updateCountPasswordWrong(4, DOOR);
        Intent intent = data(RollingDoorEnterPassword.class, "macAddress", DOOR, "password", "1234");
        intent.getBundleExtra("DATA").putInt("type", 1);
        RollingDoorEnterPassword enter = open(RollingDoorEnterPassword.class, intent);
        // Input that is too short gives the password_4_characters toast and is not counted: the
        // count goes from 4 to 5 only with the 4321 try.
        type(enter, R.id.editPassword, "12");
        enter.findViewById(R.id.btnOk).performClick();
        assertEquals(enter.getString(R.string.password_4_characters), ShadowToast.getTextOfLatestToast());
        type(enter, R.id.editPassword, "4321");
        enter.findViewById(R.id.btnOk).performClick();
        assertEquals(enter.getString(R.string.user_locked), dialogMessage());
        assertEquals(5, RollingDoorController.getInstance().getRollingDoorPasswordWrongCount(DOOR));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(enter.isFinishing());
        // At least two notifications are awaited; one must report the lock and end with the
        // five-minute text.
        waitFor(() -> web.received(MyApplication.urlsendNotification).size() >= 2);
        boolean told = false;
        for (Map<String, String> n : web.received(MyApplication.urlsendNotification)) {
            told |= n.get("message").contains(enter.getString(R.string.user_lock)) && n.get("message").endsWith(enter.getString(R.string.m5_minute));
        }
        assertTrue(told);
    }

    @Test
    public void serverTimeFiveMinutesAfterTheLockOpensTheDoorAgain() {
        // Server time in seconds, sent in hex after %%STIML; the five-minute lock is measured on
        // this clock, not the phone's.
        long now = System.currentTimeMillis() / 1000;
        receive("%%STIML" + Long.toHexString(now));
        Intent intent = data(RollingDoorEnterPassword.class, "macAddress", DOOR, "password", "1234");
        intent.getBundleExtra("DATA").putInt("type", 1);
        RollingDoorEnterPassword enter = open(RollingDoorEnterPassword.class, intent);
        // Five wrong tries from a count of zero reach the lock.
        for (int i = 0; i < 5; i++) {
            type(enter, R.id.editPassword, "4321");
            enter.findViewById(R.id.btnOk).performClick();
        }
        assertEquals(enter.getString(R.string.user_locked), dialogMessage());

        // Room id 1 is the room the door was given in setUp, so the door fills grid position 0.
        MyApplication.daoSession.getVSTRoomDao().insert(new VSTRoom("Gara", "1", 0, 0, 0, "", "h1"));
        Room2Activity room = open(Room2Activity.class, data(Room2Activity.class, "roomId", "1", "roomName", "Gara"));
        GridView grid = room.findViewById(R.id.gridListDevice);
        grid.performItemClick(null, 0, 0);
        assertEquals(room.getString(R.string.user_locked), dialogMessage());
        // While the lock holds, tapping the door shows the locked dialog and starts no screen.
        assertNull(next(room));

        // the server's time five minutes later: a tap lifts the lock, the next opens the door's control
        receive("%%STIML" + Long.toHexString(now + 300));
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 0, 0);
        assertEquals(RollingDoorControl.class.getName(), next(room).getComponent().getClassName());
    }
}
