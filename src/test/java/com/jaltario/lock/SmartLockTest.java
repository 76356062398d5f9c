package com.jaltario.lock;

import static com.jaltario.testsupport.Screens.data;
import static com.jaltario.testsupport.Screens.idle;
import static com.jaltario.testsupport.Screens.node;
import static com.jaltario.testsupport.Screens.receive;
import static com.jaltario.testsupport.Screens.tap;
import static com.jaltario.testsupport.Screens.type;
import static com.jaltario.testsupport.Screens.waitFor;
import static com.jaltario.testsupport.Screens.yes;
import static com.jaltario.testsupport.WebForms.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioButton;
import com.jaltario.controller.ClientController;
import com.jaltario.controller.ReceiverController;
import com.jaltario.smarthome2019.viewlock.BatteryContent;
import com.jaltario.testsupport.SentFrames;
import com.jaltario.viewlog.MainViewLog;
import com.jaltario.swipefragment.logfile.LogfileObject;
import com.jaltario.vsmartlock.ConfirmNewPass;
import com.jaltario.smarthome2019.viewlock.DeleteTempPassword;
import android.widget.PopupMenu;
import org.robolectric.shadows.ShadowPopupMenu;
import com.jaltario.vsmartlock.SmartLockSettingMenu;
import com.jaltario.swipefragment.device.ChangeDeviceName;
import com.jaltario.database.VSTRoom;
import com.jaltario.define.VSTDefineValue;
import com.jaltario.setting.node.ListNode;
import com.jaltario.setting.node.chooseroom.ChooseRoom2;
import com.jaltario.vsmartlock.LockOptionMenu;
import com.jaltario.vsmartlock.SetLockPassword;
import com.jaltario.vsmartlock.SetTouchPadPassword;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jaltario.database.VsmartLock;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.security.MyCheckSum;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.smarthome2019.viewlock.MainSmartLockActivity;
import com.jaltario.smarthome2019.viewlock.NewKey;
import com.jaltario.smartlockdemo.viewlock.UpdateTempPass;
import com.jaltario.vsmartlock.ActivityUnLock;
import com.jaltario.vsmartlock.TempPassword;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubs.WebStandIn;

/** The smart lock: lock screen and key sync, unlocking, temporary keys. */
@RunWith(RobolectricTestRunner.class)
public class SmartLockTest {
    /**
     * NODE is the twelve-character node address, and LOCK appends channel digit 1. Outgoing frames
     * end with that same pair written as "1" + NODE, so LOCK.length() is the width of their tail.
     */
    static final String NODE = "A1B2C3D4E5F6";
    static final String LOCK = NODE + "1";
    SentFrames gateway;
    WebStandIn web;

    @Before
    public void setUp() {
        gateway = SentFrames.install();
        web = WebStandIn.start();
        web.pointApp();
        // The same password is used to open ListNode in the settings test.
        MyApplication.passwordController.setNodeConfigPassword("Abcd1234");
        // Each test starts from a lock record for LOCK created here.
        MyApplication.vsmartLockController.createLock(LOCK);
    }

    @After
    public void tearDown() {
        web.stop();
    }

    /** The lock confirms a key frame (header, index, start, end, key, channel, node) with the checksum of its data. */
    void confirmKey(String frame, String index) {
        // Cuts the header and the index from the front and the channel-plus-node tail from the
        // back. For example, HEADER_NEW_PASS + "03" + data + "1A1B2C3D4E5F6" leaves only data.
        String keyData = frame.substring(ValuesConfigure.HEADER_NEW_PASS.length() + index.length(), frame.length() - LOCK.length());
        // The feedback carries the checksum of that data after a placeholder field; the key is
        // only accepted once this arrives.
        receive(ValuesConfigure.HEADER_TEMP_PASSWORD_FB + "@?@" + new MyCheckSum().getStringChecksum(keyData));
    }

    // ---- temporary key: add; key sync ----

    @Test
    public void newKeyIsSentSavedBackedUpAndSyncedBack() throws Exception {
        MainSmartLockActivity lock = Robolectric.buildActivity(MainSmartLockActivity.class, data(MainSmartLockActivity.class, "address", LOCK)).setup().get();
        lock.findViewById(R.id.fabAddNewTempPassword).performClick();
        Intent next = shadowOf(lock).getNextStartedActivity();
        NewKey newKey = Robolectric.buildActivity(NewKey.class, next).setup().get();

        // the touch-pad password can't be a temporary key
        VsmartLock vsmartLock = MyApplication.vsmartLockController.getVsmartLockByAddress(LOCK);
        // A touch-pad password is stored first so that a new key equal to it can be tried and
        // refused.
        vsmartLock.setTouchPadPassword("123456");
        MyApplication.vsmartLockController.updateLock(vsmartLock);
        type(newKey, R.id.editTempPassUserName, "Lan");
        type(newKey, R.id.editNewKey, "123456");
        newKey.findViewById(R.id.btnOk).performClick();
        // Nothing is sent for the refused key, so last(...) finds no frame with this header.
        assertNull(gateway.last(ValuesConfigure.HEADER_NEW_PASS));
        type(newKey, R.id.editNewKey, "135790");
        newKey.findViewById(R.id.btnOk).performClick();
        String frame = gateway.last(ValuesConfigure.HEADER_NEW_PASS);
        // The accepted key's frame ends with the key, then the channel digit and the node.
        assertTrue(frame, frame.endsWith("135790" + "1" + NODE));

        // The slot comes from the DATA bundle NewKey was started with and is padded with one "0"
        // here, giving two characters for a one-digit slot, as in "03".
        confirmKey(frame, "0" + next.getBundleExtra("DATA").getInt("index"));
        // Only after the matching confirmation does NewKey finish and the key appear in the
        // phone's list. The backup post is polled with waitFor rather than checked at once.
        assertTrue(newKey.isFinishing());
        List<TempPassword> keys = MyApplication.vsmartLockController.getTempPassword(LOCK);
        assertEquals(1, keys.size());
        assertEquals("135790", keys.get(0).getSmartLockPassword());
        waitFor(() -> !web.received(MyApplication.urlSmartLockUpdateKey).isEmpty());
        // The uploaded data field is JSON text that holds the user name typed above.
        assertTrue(web.received(MyApplication.urlSmartLockUpdateKey).get(0).get("data").contains("\"name\":\"Lan\""));

        // the phone loses its keys; the lock screen gets them back from the web service
        MyApplication.vsmartLockController.deleteTempPass(LOCK);
        MainSmartLockActivity again = Robolectric.buildActivity(MainSmartLockActivity.class, data(MainSmartLockActivity.class, "address", LOCK)).setup().get();
        RecyclerView list = again.findViewById(R.id.recyclerListTempPassword);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Lan", MyApplication.vsmartLockController.getTempPassword(LOCK).get(0).getUserName());
    }

    // ---- temporary key: edit ----

    @Test
    public void editedKeyStoresTheTypedKey() {
        // Slot 3 holds key 111222 for user Minh before the edit screen opens.
        MyApplication.vsmartLockController.addNewTempPassword(LOCK,
                new TempPassword(LOCK, 3, 1, "Minh", "111222", 1700000000L, 1700007200L, 1700000000L));
        Intent toEdit = data(UpdateTempPass.class, "address", LOCK);
        // UpdateTempPass picks the key by the DATA bundle's index, so 3 selects the key added
        // above and its key fills the field.
        toEdit.getBundleExtra("DATA").putInt("index", 3);
        UpdateTempPass edit = Robolectric.buildActivity(UpdateTempPass.class, toEdit).setup().get();
        assertEquals("111222", ((TextView) edit.findViewById(R.id.editNewKey)).getText().toString());
        type(edit, R.id.editNewKey, "246802");
        edit.findViewById(R.id.btnOk).performClick();
        String frame = gateway.last(ValuesConfigure.HEADER_NEW_PASS);
        // The edit frame carries the slot as 03 right after the header, and the new key before the
        // channel and node.
        assertTrue(frame, frame.startsWith(ValuesConfigure.HEADER_NEW_PASS + "03") && frame.endsWith("246802" + "1" + NODE));

        // Only the confirmation makes the edited key replace the stored one.
        confirmKey(frame, "03");
        assertEquals("246802", MyApplication.vsmartLockController.getTempPassByIndex(LOCK, 3).getSmartLockPassword());
    }

    // ---- unlock ----

    @Test
    public void unlockAsksATokenAndSendsThePasswordBoundToIt() throws Exception {
        VsmartLock lock = MyApplication.vsmartLockController.getVsmartLockByAddress(LOCK);
        // The unlock flow is tested from this state: the password prompt is enabled and the motor
        // is in the locked position.
        lock.setEnterPass(ValuesConfigure.ENTER_PASSWORD_ENABLE);
        lock.setMotorPosition(ValuesConfigure.MOTOR_LOCK);
        MyApplication.vsmartLockController.updateLock(lock);

        ActivityUnLock unlock = Robolectric.buildActivity(ActivityUnLock.class, data(ActivityUnLock.class, "address", LOCK)).setup().get();
        // After 1.6 s the screen has asked the lock for a token with a %%RQRTO frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(gateway.last("%%RQRTO") != null);
        // The lock answers with token AB12CD34 for LOCK. The 11 s of idling that follow must not
        // close the screen while the password is still being typed.
        receive("%%RTOKK@AB12CD34@" + LOCK);
        // typing the password may take longer than the wait for the token
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(unlock.isFinishing());

        // a wrong password sends nothing
        type(unlock, R.id.editEnterPasswordUnlock, "87654321");
        unlock.findViewById(R.id.btnOkEnterPassword).performClick();
        assertEquals(unlock.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertNull(gateway.last(ValuesConfigure.HEADER_SEND_UNLOCK));

        type(unlock, R.id.editEnterPasswordUnlock, "12345678");
        unlock.findViewById(R.id.btnOkEnterPassword).performClick();
        MyCheckSum sum = new MyCheckSum();
        // The expected payload is the checksum of a string made of two parts: the checksum of a
        // fixed 16-character string, followed by the typed password. The channel digit and the
        // node come after it, and the screen then finishes.
        String expected = sum.getStringChecksum(sum.getStringChecksum("1A2B31425C6D7384") + "12345678");
        assertEquals(ValuesConfigure.HEADER_SEND_UNLOCK + expected + "1" + NODE, gateway.last(ValuesConfigure.HEADER_SEND_UNLOCK));
        assertTrue(unlock.isFinishing());
        // the unlock is logged once, as event 41
        waitFor(() -> !web.received(MyApplication.updateControlLogfile).isEmpty());
        assertEquals("41", web.received(MyApplication.updateControlLogfile).get(0).get("event_type"));
        // the lock reports it opened, on the XMPP thread (no Looper): the web service gets the notification
        Thread xmpp = new Thread(() -> ReceiverController.getInstance().receiverProcessing(RuntimeEnvironment.getApplication(),
                ValuesConfigure.HEADER_RECEIVER_MOTOR_STATUS + "@0@1@1@100@" + LOCK));
        xmpp.start();
        xmpp.join();
        waitFor(() -> !web.received(MyApplication.urlWebServiceLockNotification).isEmpty());
        // Exactly one notification reaches the web service for the single status frame.
        assertEquals(1, web.received(MyApplication.urlWebServiceLockNotification).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Another 11 s later, the latest toast is still the earlier wrong-password one, so nothing
        // new was shown.
        assertEquals(unlock.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
    }

    // ---- lock password ----

    @Test
    public void firstLockPasswordIsSetThenConfirmedAfterAChange() {
        MainSmartLockActivity lock = Robolectric.buildActivity(MainSmartLockActivity.class, data(MainSmartLockActivity.class, "address", LOCK)).setup().get();
        lock.findViewById(R.id.btnMainLockChangePassword).performClick();
        // In this state the change button shows a dialog first; yes() accepts it, and the next
        // intent opens SetLockPassword.
        yes();
        SetLockPassword set = Robolectric.buildActivity(SetLockPassword.class, shadowOf(lock).getNextStartedActivity()).setup().get();

        type(set, R.id.editLockPassword, "24681357");
        type(set, R.id.editLockPasswordConfirm, "24681350");
        set.findViewById(R.id.btnLockPasswordOk).performClick();
        // A confirmation that differs gets a toast and sends no config frame.
        assertEquals(set.getString(R.string.incorrect_confirm_password), ShadowToast.getTextOfLatestToast());
        assertNull(gateway.last(ValuesConfigure.HEADER_SEND_CONFIG_LOCK_PASS));

        type(set, R.id.editLockPasswordConfirm, "24681357");
        set.findViewById(R.id.btnLockPasswordOk).performClick();
        String crc = new MyCheckSum().getStringChecksum("24681357");
        // The config frame ends with RPW, the password, its checksum, then channel and node.
        assertTrue(gateway.last("%%CONFG").endsWith("RPW24681357" + crc + "1" + NODE));
        // The lock echoes the same checksum; only then is the password stored and the screen
        // finished.
        receive(ValuesConfigure.HEADER_RECEIVE_CONFIG_LOCK_PASS_OK + "@" + crc + "@" + LOCK);
        assertTrue(set.isFinishing());
        assertEquals("24681357", MyApplication.vsmartLockController.getVsmartLockByAddress(LOCK).getLockPassword());

        // another phone changed it: this one must confirm the new password once
        VsmartLock changed = MyApplication.vsmartLockController.getVsmartLockByAddress(LOCK);
        changed.setLockPassword("99887766");
        MyApplication.vsmartLockController.updateLock(changed);
        // The stored password was changed while the screen still knows the previous one, so
        // checkOldPass returns 1 and a dialog leads to ConfirmNewPass.
        assertEquals(1, lock.checkOldPass());
        yes();
        ConfirmNewPass confirm = Robolectric.buildActivity(ConfirmNewPass.class, shadowOf(lock).getNextStartedActivity()).setup().get();
        type(confirm, R.id.editConfirmNewPass, "24681357");
        confirm.findViewById(R.id.btnConfirm).performClick();
        // Typing the previous password is rejected with a toast.
        assertEquals(confirm.getString(R.string.wrong_pass), ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.editConfirmNewPass, "99887766");
        confirm.findViewById(R.id.btnConfirm).performClick();
        // Once the new password is confirmed, checkOldPassword reports 2 for this lock.
        assertEquals(2, MyApplication.vsmartLockController.checkOldPassword(LOCK));
    }

    // ---- options ----

    @Test
    public void optionsSwitchAutoLockSetTheTouchPadAndThePasswordPrompt() {
        VsmartLock vsmartLock = MyApplication.vsmartLockController.getVsmartLockByAddress(LOCK);
        // The old password is set equal to the current one, so the change button opens
        // LockOptionMenu without the dialog the password test answers.
        vsmartLock.setOldPassword(vsmartLock.getLockPassword());
        MyApplication.vsmartLockController.updateLock(vsmartLock);
        MainSmartLockActivity lock = Robolectric.buildActivity(MainSmartLockActivity.class, data(MainSmartLockActivity.class, "address", LOCK)).setup().get();
        lock.findViewById(R.id.btnMainLockChangePassword).performClick();
        Intent options = shadowOf(lock).getNextStartedActivity();

        LockOptionMenu menu = Robolectric.buildActivity(LockOptionMenu.class, options).setup().get();
        // The menu labels its auto-lock item from the lock's state, starting as turn off.
        assertEquals(menu.getString(R.string.turn_off_auto_lock), ((TextView) menu.findViewById(R.id.lockMenuSetAuto)).getText().toString());
        menu.findViewById(R.id.lockMenuSetAuto).performClick();
        // Tapping sends the header, 01 and the node, with no channel digit. The lock's feedback
        // with 0 flips the label, which is checked on a newly built menu.
        assertEquals(ValuesConfigure.HEADER_SEND_SET_AUTO_LOCK + "01" + NODE, gateway.last(ValuesConfigure.HEADER_SEND_SET_AUTO_LOCK));
        receive(ValuesConfigure.HEADER_RECEIVER_SET_AUTO_LOCK_FB + "@0@" + LOCK);
        menu = Robolectric.buildActivity(LockOptionMenu.class, options).setup().get();
        assertEquals(menu.getString(R.string.turn_on_auto_lock), ((TextView) menu.findViewById(R.id.lockMenuSetAuto)).getText().toString());

        menu.findViewById(R.id.lockMenuTouchPadPassword).performClick();
        SetTouchPadPassword touch = Robolectric.buildActivity(SetTouchPadPassword.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // A five-digit touch-pad password only shows a notice, so the newest config frame must
        // stay equal to this one.
        String before = gateway.last("%%CONFG");
        type(touch, R.id.editTouchPadPassword, "12345");
        type(touch, R.id.editTouchPadPasswordConfirm, "12345");
        touch.findViewById(R.id.btnTouchPadPasswordOk).performClick();
        assertEquals(touch.getString(R.string.touch_pad_password_notice), ShadowToast.getTextOfLatestToast());
        assertEquals(before, gateway.last("%%CONFG"));
        type(touch, R.id.editTouchPadPassword, "654321");
        type(touch, R.id.editTouchPadPasswordConfirm, "654321");
        touch.findViewById(R.id.btnTouchPadPasswordOk).performClick();
        // Six digits are sent: TPW, the password, its checksum, channel and node. The OK feedback
        // then stores the password and closes the screen.
        assertTrue(gateway.last("%%CONFG").endsWith("TPW654321" + new MyCheckSum().getStringChecksum("654321") + "1" + NODE));
        receive(ValuesConfigure.HEADER_RECEIVER_CONFIG_TOUCHPAD_PASS_OK + "@0@" + LOCK);
        assertTrue(touch.isFinishing());
        assertEquals("654321", MyApplication.vsmartLockController.getVsmartLockByAddress(LOCK).getTouchPadPassword());

        // the room page's long press: only the password prompt choice
        Intent prompt = data(LockOptionMenu.class, "address", LOCK);
        // Built from a plain address intent rather than the one the lock screen started, as the
        // room page opens it. Checking the enable radio writes ENTER_PASSWORD_ENABLE to the lock
        // at once.
        LockOptionMenu roomMenu = Robolectric.buildActivity(LockOptionMenu.class, prompt).setup().get();
        ((RadioButton) roomMenu.findViewById(R.id.lockMenuEnableEnterPassword)).setChecked(true);
        assertEquals(ValuesConfigure.ENTER_PASSWORD_ENABLE, (int) MyApplication.vsmartLockController.getVsmartLockByAddress(LOCK).getEnterPass());
    }

    // ---- battery ----

    @Test
    public void batteryLevelReportedByTheLockIsShown() {
        // The level arrives before the lock screen opens, so BatteryContent shows it from the
        // stored lock state as 35%.
        receive(ValuesConfigure.HEADER_SMARTLOCK_PIN_VALUE + "@0@0@35@" + LOCK);
        MainSmartLockActivity lock = Robolectric.buildActivity(MainSmartLockActivity.class, data(MainSmartLockActivity.class, "address", LOCK)).setup().get();
        lock.findViewById(R.id.btnMainLockBattery).performClick();
        BatteryContent battery = Robolectric.buildActivity(BatteryContent.class, shadowOf(lock).getNextStartedActivity()).setup().get();
        String text = ((TextView) battery.findViewById(R.id.txtBatteryContent)).getText().toString();
        assertTrue(text, text.contains("35%"));
    }

    // ---- event log ----

    void serverLog(String eventType) throws Exception {
        post(MyApplication.updateControlLogfile, "home_id", ClientController.getInstance().getVSTClient().getUser(), "code", "LK",
                "type", "1", "object", LOCK, "content", "x", "event_type", eventType, "event_data1", "1", "event_data2", "0",
                "time", "" + System.currentTimeMillis());
    }

    @Test
    public void lockLogListsEachEventOnceAndTheNoticeTabLoadsAtOnce() throws Exception {
        // Three event types are seeded. The control tab must show each of three messages in one
        // row, and the notice tab only the incorrect touch-password message.
        serverLog("05");
        serverLog("06");
        serverLog("08");
        MainSmartLockActivity lock = Robolectric.buildActivity(MainSmartLockActivity.class, data(MainSmartLockActivity.class, "address", LOCK)).setup().get();
        lock.findViewById(R.id.btnMainLockLogFile).performClick();
        // visible() attaches the views so that the pager creates its first two pages, which are
        // read by child index.
        MainViewLog log = Robolectric.buildActivity(MainViewLog.class, shadowOf(lock).getNextStartedActivity()).setup().visible().get();
        ViewPager pager = log.findViewById(R.id.viewpager);
        ListView control = pager.getChildAt(0).findViewById(R.id.smartLockControl);
        ListView notice = pager.getChildAt(1).findViewById(R.id.smartLockControl);
        String stuck = log.getString(R.string.log_event_lock_stucked_content);
        String wrongTouch = log.getString(R.string.log_event_incorrect_touch_pwd_content);
        // Polls until both tabs hold the wrong-touch row; the notice tab is never selected, so
        // this shows it loads at once.
        waitFor(() -> rows(control, wrongTouch) >= 1 && rows(notice, wrongTouch) >= 1);
        assertEquals(1, rows(control, stuck));
        assertEquals(1, rows(control, wrongTouch));
        assertEquals(1, rows(control, " " + log.getString(R.string.log_event_motor_change_position_data1_1)));
        assertEquals(1, notice.getAdapter().getCount());
        assertEquals(1, rows(notice, wrongTouch));
    }

    /**
     * Counts the rows whose LogfileObject content contains the text. It is a substring match, so
     * one row can count for several texts.
     */
    static int rows(ListView list, String text) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((LogfileObject) list.getAdapter().getItem(i)).getContent().contains(text)) n++;
        }
        return n;
    }

    // ---- lock settings ----

    @Test
    public void lockSettingsRenameTheLock() {
        // A room r1 must exist for the room chooser; the node info frame then announces LOCK as a
        // lock node.
        MyApplication.roomController.insertRoom(new VSTRoom("Phòng khách", "r1", 0, 0, 0, "x", "x"));
        receive(ValuesConfigure.HEADER_NODE_INFO + "@" + VSTDefineValue.NODE_TYPE_LOCK + "@x@c0ffee01@" + LOCK);
        ListNode list = Robolectric.buildActivity(ListNode.class, data(ListNode.class, "password", "Abcd1234")).setup().get();
        ListView nodes = list.findViewById(R.id.list_node_listView);

        // the lock gets its device row once it is put in a room
        tap(nodes, node(LOCK));
        SmartLockSettingMenu menu = Robolectric.buildActivity(SmartLockSettingMenu.class, shadowOf(list).getNextStartedActivity()).setup().get();
        menu.findViewById(R.id.btnChangeRoom).performClick();
        ChooseRoom2 rooms = Robolectric.buildActivity(ChooseRoom2.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ((ListView) rooms.findViewById(R.id.choose_room_listView)).performItemClick(null, 0, 0);
        assertEquals("r1", MyApplication.deviceController.getDeviceById(LOCK).getRoomId());

        // The node is tapped again to open a fresh settings menu, this time for renaming.
        tap(nodes, node(LOCK));
        menu = Robolectric.buildActivity(SmartLockSettingMenu.class, shadowOf(list).getNextStartedActivity()).setup().get();
        menu.findViewById(R.id.btnChangeName).performClick();
        ChangeDeviceName rename = Robolectric.buildActivity(ChangeDeviceName.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals(rename.getString(R.string.device_smart_lock), ((TextView) rename.findViewById(R.id.editChangeName)).getText().toString());
        type(rename, R.id.editChangeName, "");
        rename.findViewById(R.id.btnChangeNameOk).performClick();
        // An empty name is ignored, and the default smart-lock name stays.
        assertEquals(rename.getString(R.string.device_smart_lock), MyApplication.deviceController.getDeviceById(LOCK).getName());
        type(rename, R.id.editChangeName, "Cửa chính");
        rename.findViewById(R.id.btnChangeNameOk).performClick();
        assertEquals("Cửa chính", MyApplication.deviceController.getDeviceById(LOCK).getName());

        // the lock's own screens show the new name
        MainSmartLockActivity lock = Robolectric.buildActivity(MainSmartLockActivity.class, data(MainSmartLockActivity.class, "address", LOCK)).setup().get();
        // A newly built lock screen and its battery page both read the new name.
        assertEquals("Cửa chính", lock.getSupportActionBar().getTitle().toString());
        lock.findViewById(R.id.btnMainLockBattery).performClick();
        BatteryContent battery = Robolectric.buildActivity(BatteryContent.class, shadowOf(lock).getNextStartedActivity()).setup().get();
        assertEquals("Cửa chính", ((TextView) battery.findViewById(R.id.txtLockName)).getText().toString());
    }

    // ---- temporary key: share, delete ----

    void chooseFromKeyMenu(RecyclerView list, int item) {
        // Always opens the option icon of the first row, whatever item is asked for. It then calls
        // the popup's listener directly with that menu item, and idle() runs the work the choice
        // posted.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgAdapterTempPassWordOption).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        idle();
    }

    @Test
    public void keyIsSharedThenDeletedOnTheLockAndTheServer() throws Exception {
        MyApplication.vsmartLockController.addNewTempPassword(LOCK,
                new TempPassword(LOCK, 2, 1, "Lan", "135790", 1700000000L, 1700007200L, 1700000000L));
        // The key is also put on the server, so the lock screen's single get-key request finds it
        // there.
        post(MyApplication.urlSmartLockUpdateKey, "home_id", ClientController.getInstance().getVSTClient().getUser(),
                "data", MyApplication.vsmartLockController.getListTempPassUpload(MyApplication.vsmartLockController.getTempPassword(LOCK)));
        MainSmartLockActivity lock = Robolectric.buildActivity(MainSmartLockActivity.class, data(MainSmartLockActivity.class, "address", LOCK)).setup().visible().get();
        RecyclerView list = lock.findViewById(R.id.recyclerListTempPassword);
        waitFor(() -> web.received(MyApplication.urlSmartLockGetKey).size() == 1);
        // Measuring and laying out the list makes the RecyclerView create its row views, which
        // findViewHolderForAdapterPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        chooseFromKeyMenu(list, R.id.temp_pass_share);
        // Sharing asks first. Yes leads to an ACTION_SEND intent whose text holds the user name
        // and the key.
        yes();
        Intent share = shadowOf(lock).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains(":Lanlà: 135790 "));

        chooseFromKeyMenu(list, R.id.temp_pass_delete);
        DeleteTempPassword delete = Robolectric.buildActivity(DeleteTempPassword.class, shadowOf(lock).getNextStartedActivity()).setup().get();
        delete.findViewById(R.id.btnDeleteTempPassOk).performClick();
        // The delete frame is the header, slot 02, the channel digit and the node.
        assertEquals(ValuesConfigure.HEADER_DELETE_TEMP_PASS + "02" + "1" + NODE, gateway.last(ValuesConfigure.HEADER_DELETE_TEMP_PASS));
        // a confirmation for another slot changes nothing
        receive(ValuesConfigure.HEADER_DELETE_TEMP_PASS_FB + "@03@" + LOCK);
        assertEquals(1, MyApplication.vsmartLockController.getTempPassword(LOCK).size());
        // Only the feedback for slot 02 removes the key and closes DeleteTempPassword.
        receive(ValuesConfigure.HEADER_DELETE_TEMP_PASS_FB + "@02@" + LOCK);
        assertTrue(delete.isFinishing());
        assertEquals(0, MyApplication.vsmartLockController.getTempPassword(LOCK).size());
        // Removing the key posts the list again, so the second upload to the key URL carries an
        // empty JSON array.
        waitFor(() -> web.received(MyApplication.urlSmartLockUpdateKey).size() == 2);
        assertEquals("[]", web.received(MyApplication.urlSmartLockUpdateKey).get(1).get("data"));
    }
}
