/*
 * Covers alerts that arrive as gateway frames. A lock's low-battery frame opens a screen naming
 * the lock, its room and the level, and a Base64 request frame opens a pending screen that leads
 * to the request list. A Base64 JSON notification frame posts a single notification that opens the
 * alarm log. setUp adds room R1 and clears the shown-alert flag.
 */
package com.jaltario.alarms;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.jaltario.addingclient.ListAuthorityRequest;
import com.jaltario.controller.ReceiverController;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTSensorAlarm;
import com.jaltario.smarthome2019.AlarmNewAuthorDevicePending;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.smarthome2019.SmartLockLowBatteryAlert;
import com.jaltario.swipefragment.logfile.AlarmLogfile;
import com.jaltario.testsupport.SentFrames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lock and new-user request alerts; a pushed alarm notification. */
@RunWith(RobolectricTestRunner.class)
public class LockAndNotificationTest {
    Context app;

    @Before
    public void setUp() {
        // The returned recorder is not kept, since nothing here checks outgoing frames.
        SentFrames.install();
        app = RuntimeEnvironment.getApplication();
        MyApplication.isAlertShow = false;
        MyApplication.daoSession.getVSTRoomDao().insert(new VSTRoom("Phong khach", "R1", 1, 0, 0, "", "H1"));
    }

    /**
     * Removes and returns the next activity the application started, failing if there is none.
     * Each call consumes one intent, so the second call in a test sees the screen started by the
     * second frame.
     */
    private Intent next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void lowBatteryFrameShowsTheLockAndLevelAndNewUserRequestLeadsToTheRequests() {
        // A device of type 14 in R1, whose id is the address named in the frame.
        MyApplication.daoSession.getVSTDeviceDao().insert(new VSTDevice("Khoa cua", "AABBCCDDEEF1", 14, "R1", 0, 0, 0, "", 0, 0, 0L));
        ReceiverController.getInstance().receiverProcessing(app, "%%LOWBA@20@AABBCCDDEEF1");
        Intent intent = next();
        assertEquals(SmartLockLowBatteryAlert.class.getName(), intent.getComponent().getClassName());
        SmartLockLowBatteryAlert lock = Robolectric.buildActivity(SmartLockLowBatteryAlert.class, intent).setup().get();
        String text = ((TextView) lock.findViewById(R.id.txtSmartLockAlarm)).getText().toString();
        // The 20 from the frame comes back as the "20 %" that ends the text, after the lock name
        // and the room.
        assertTrue(text, text.startsWith("Khoa cua") && text.contains("Phong khach") && text.endsWith("20 %"));

        // The request text is Base64-encoded with NO_WRAP, so the whole frame stays on a single
        // line.
        String request = Base64.encodeToString("ALARM_AUTHOR_LOGIN_REQUEST".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        ReceiverController.getInstance().receiverProcessing(app, "%%ECHOS@" + request);
        intent = next();
        assertEquals(AlarmNewAuthorDevicePending.class.getName(), intent.getComponent().getClassName());
        AlarmNewAuthorDevicePending pending = Robolectric.buildActivity(AlarmNewAuthorDevicePending.class, intent).setup().get();
        pending.findViewById(R.id.btnLoadPendingList).performClick();
        // The button starts ListAuthorityRequest from the pending screen itself, so the test asks
        // that activity's shadow rather than the application's.
        assertEquals(ListAuthorityRequest.class.getName(), shadowOf(pending).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushedAlarmNotificationHasTitleAndOpensTheAlarmLog() {
        MyApplication.daoSession.getVSTDeviceDao().insert(new VSTDevice("Coi", "AABBCCDDEEFF01", 11, "R1", 0, 0, 0, "", 0, 0, 0L));
        // The JSON's object field holds the sensor id, which shows up as its name, "Cua chinh", in
        // the notification's big text.
        MyApplication.daoSession.getVSTSensorAlarmDao().insert(new VSTSensorAlarm("AABBCCDDEEFF1", "Cua chinh", 1, "AABBCCDDEEFF", "R1", 0, 1, 0L));
        String json = "{\"home_id\":\"h\",\"title\":\"Canh bao\",\"message\":\"m\",\"type\":\"ra\",\"object\":\"AABBCCDDEEFF1\"}";
        ReceiverController.getInstance().receiverProcessing(app, "%%NOTFN@"
                + Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted; its title comes from the JSON title, and its content
        // intent opens AlarmLogfile.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Canh bao", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString().contains("Cua chinh"));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AlarmLogfile.class.getName(), open.getComponent().getClassName());
    }
}
