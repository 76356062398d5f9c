package com.jaltario.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltario.connection.internet.EConnection;
import com.jaltario.controller.ReceiverController;
import com.jaltario.database.VsmartLock;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.security.MyCheckSum;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.WebStandIn;

/** [smart-lock]: F1 lock screen and key sync, F2 unlock, F5 temporary keys. */
@RunWith(RobolectricTestRunner.class)
public class SmartLockTest {
    static final String NODE = "A1B2C3D4E5F6";
    static final String LOCK = NODE + "1";
    final List<String> frames = new ArrayList<>();
    WebStandIn web;

    @Before
    public void setUp() {
        MyService.eConnection = new EConnection((android.content.Context) null) {
            @Override
            public void sendMessage(String message, String to) {
                frames.add(message);
            }
        };
        web = WebStandIn.start();
        web.pointApp();
        MyApplication.isSmartLockOption = 1;
        MyApplication.vsmartLockController.createLock(LOCK);
    }

    @After
    public void tearDown() {
        web.stop();
    }

    static Intent data(Class<?> screen, String address, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        bundle.putInt("index", index);
        intent.putExtra("DATA", bundle);
        return intent;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void receive(String frame) {
        ReceiverController.getInstance().receiverProcessing(RuntimeEnvironment.getApplication(), frame);
        idle();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    String last(String prefix) {
        for (int i = frames.size() - 1; i >= 0; i--) if (frames.get(i).startsWith(prefix)) return frames.get(i);
        return null;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The lock confirms a key frame (header, index, start, end, key, channel, node) with the checksum of its data. */
    void confirmKey(String frame, String index) {
        String keyData = frame.substring(ValuesConfigure.HEADER_NEW_PASS.length() + index.length(), frame.length() - LOCK.length());
        receive(ValuesConfigure.HEADER_TEMP_PASSWORD_FB + "@?@" + new MyCheckSum().getStringChecksum(keyData));
    }

    // ---- F5 add, F1 key sync ----

    @Test
    public void newKeyIsSentSavedBackedUpAndSyncedBack() throws Exception {
        MainSmartLockActivity lock = Robolectric.buildActivity(MainSmartLockActivity.class, data(MainSmartLockActivity.class, LOCK, 0)).setup().get();
        lock.findViewById(R.id.fabAddNewTempPassword).performClick();
        Intent next = shadowOf(lock).getNextStartedActivity();
        NewKey newKey = Robolectric.buildActivity(NewKey.class, next).setup().get();

        // the touch-pad password can't be a temporary key
        VsmartLock vsmartLock = MyApplication.vsmartLockController.getVsmartLockByAddress(LOCK);
        vsmartLock.setTouchPadPassword("123456");
        MyApplication.vsmartLockController.updateLock(vsmartLock);
        type(newKey, R.id.editTempPassUserName, "Lan");
        type(newKey, R.id.editNewKey, "123456");
        newKey.findViewById(R.id.btnOk).performClick();
        assertNull(last(ValuesConfigure.HEADER_NEW_PASS));
        type(newKey, R.id.editNewKey, "135790");
        newKey.findViewById(R.id.btnOk).performClick();
        String frame = last(ValuesConfigure.HEADER_NEW_PASS);
        assertTrue(frame, frame.endsWith("135790" + "1" + NODE));

        confirmKey(frame, "0" + next.getBundleExtra("DATA").getInt("index"));
        assertTrue(newKey.isFinishing());
        List<TempPassword> keys = MyApplication.vsmartLockController.getTempPassword(LOCK);
        assertEquals(1, keys.size());
        assertEquals("135790", keys.get(0).getSmartLockPassword());
        waitFor(() -> !web.received(MyApplication.urlSmartLockUpdateKey).isEmpty());
        assertTrue(web.received(MyApplication.urlSmartLockUpdateKey).get(0).get("data").contains("\"name\":\"Lan\""));

        // the phone loses its keys; the lock screen gets them back from the web service
        MyApplication.vsmartLockController.deleteTempPass(LOCK);
        MainSmartLockActivity again = Robolectric.buildActivity(MainSmartLockActivity.class, data(MainSmartLockActivity.class, LOCK, 0)).setup().get();
        RecyclerView list = again.findViewById(R.id.recyclerListTempPassword);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Lan", MyApplication.vsmartLockController.getTempPassword(LOCK).get(0).getUserName());
    }

    // ---- F5 edit ----

    @Test
    public void editedKeyStoresTheTypedKey() {
        MyApplication.vsmartLockController.addNewTempPassword(LOCK,
                new TempPassword(LOCK, 3, 1, "Minh", "111222", 1700000000L, 1700007200L, 1700000000L));
        UpdateTempPass edit = Robolectric.buildActivity(UpdateTempPass.class, data(UpdateTempPass.class, LOCK, 3)).setup().get();
        assertEquals("111222", ((TextView) edit.findViewById(R.id.editNewKey)).getText().toString());
        type(edit, R.id.editNewKey, "246802");
        edit.findViewById(R.id.btnOk).performClick();
        String frame = last(ValuesConfigure.HEADER_NEW_PASS);
        assertTrue(frame, frame.startsWith(ValuesConfigure.HEADER_NEW_PASS + "03") && frame.endsWith("246802" + "1" + NODE));

        confirmKey(frame, "03");
        assertEquals("246802", MyApplication.vsmartLockController.getTempPassByIndex(LOCK, 3).getSmartLockPassword());
    }

    // ---- F2 ----

    @Test
    public void unlockAsksATokenAndSendsThePasswordBoundToIt() {
        VsmartLock lock = MyApplication.vsmartLockController.getVsmartLockByAddress(LOCK);
        lock.setEnterPass(ValuesConfigure.ENTER_PASSWORD_ENABLE);
        lock.setMotorPosition(ValuesConfigure.MOTOR_LOCK);
        MyApplication.vsmartLockController.updateLock(lock);

        ActivityUnLock unlock = Robolectric.buildActivity(ActivityUnLock.class, data(ActivityUnLock.class, LOCK, 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(last("%%RQRTO") != null);
        receive("%%RTOKK@AB12CD34@" + LOCK);

        // a wrong password sends nothing
        type(unlock, R.id.editEnterPasswordUnlock, "87654321");
        unlock.findViewById(R.id.btnOkEnterPassword).performClick();
        assertEquals(unlock.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertNull(last(ValuesConfigure.HEADER_SEND_UNLOCK));

        type(unlock, R.id.editEnterPasswordUnlock, "12345678");
        unlock.findViewById(R.id.btnOkEnterPassword).performClick();
        MyCheckSum sum = new MyCheckSum();
        String expected = sum.getStringChecksum(sum.getStringChecksum("1A2B31425C6D7384") + "12345678");
        assertEquals(ValuesConfigure.HEADER_SEND_UNLOCK + expected + "1" + NODE, last(ValuesConfigure.HEADER_SEND_UNLOCK));
        assertTrue(unlock.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(unlock.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
    }
}
