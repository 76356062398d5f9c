/*
 * Feeds gateway frames to ReceiverController and checks what follows: the reply frame, the Alert
 * screen with its room, sensor and camera details, MyService's alarm sound loop and the dismiss
 * frame. It also checks that smoke and gas frames produce different screens and that a user
 * limited to one room gets alarms only for that room. SentFrames records the outgoing frames,
 * setUp supplies the rooms, and each test adds the devices, sensors, cameras or nodes it needs.
 */
package com.jaltario.alarms;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.addingclient.RoomAlarmObject;
import com.jaltario.controller.ClientController;
import com.jaltario.controller.ReceiverController;
import com.jaltario.database.VSTCamera;
import com.jaltario.database.VSTClient;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTSensorAlarm;
import com.jaltario.smarthome2019.Alert;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;
import com.jaltario.testsupport.SentFrames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An alarm frame from the gateway opens the alarm screen of the room. */
@RunWith(RobolectricTestRunner.class)
public class AlarmScreenTest {
    /**
     * Gateway address; device, sensor and node ids are built by appending to it, for example GW +
     * "1" for a sensor and GW + "01" for an alarm device.
     */
    static final String GW = "AABBCCDDEEFF";
    SentFrames sent;

    /**
     * Resets the static alert flag and alert buffer, as startedGas does between two alarms, then
     * adds rooms R1 and R2 for the alarms to refer to.
     */
    @Before
    public void setUp() {
        sent = SentFrames.install();
        MyApplication.isAlertShow = false;
        MyApplication.listAlertBuffer.clear();
        MyApplication.daoSession.getVSTRoomDao().insert(new VSTRoom("Phong khach", "R1", 1, 1, 1, "", "H1"));
        MyApplication.daoSession.getVSTRoomDao().insert(new VSTRoom("Bep", "R2", 1, 1, 1, "", "H1"));
    }

    /**
     * Takes the next activity the application started, which removes it from the queue, and fails
     * unless that activity is the Alert screen.
     */
    private Intent startedAlert() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no alarm screen started", intent);
        assertEquals(Alert.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void doorAlarmShowsRoomAndCamerasAndDismissTurnsAlarmDevicesOff() {
        // The alarm device, the sensor and the camera are all in R1, so the screen can name that
        // room and show the camera image.
        MyApplication.daoSession.getVSTDeviceDao().insert(new VSTDevice("Coi", GW + "01", 11, "R1", 0, 0, 1, "", 0, 0, 0L));
        MyApplication.daoSession.getVSTSensorAlarmDao().insert(new VSTSensorAlarm(GW + "1", "Cua chinh", 1, GW, "R1", 0, 1, 0L));
        MyApplication.daoSession.getVSTCameraDao().insert(new VSTCamera("C1", "Cam", "192.0.2.1", 80, "EYESIGHT", "u", "p",
                "R1", "Phong khach", "", "", "", "", "", "", ""));

        // The frame ends with the sensor id GW + "1", and the receiver replies at once with a
        // frame built from the gateway address.
        ReceiverController.getInstance().receiverProcessing(RuntimeEnvironment.getApplication(), "%%BUGAL@1@1@" + GW + "1");
        assertTrue(sent.frames.contains("%%REVBA1" + GW));

        // The captured intent is replayed into a real Alert activity, so the screen reads the same
        // extras that the receiver put in the intent.
        ActivityController<Alert> screen = Robolectric.buildActivity(Alert.class, startedAlert()).setup();
        Alert alert = screen.get();
        String text = ((TextView) alert.findViewById(R.id.alertTxtMessage2)).getText().toString();
        assertTrue(text, text.contains("Cua chinh") && text.contains("Phong khach"));
        assertEquals(View.VISIBLE, alert.findViewById(R.id.imgCameraAlert2).getVisibility());
        // each tick of the service plays the alarm on a new player and frees the one before
        MyService service = Robolectric.buildService(MyService.class).get();
        // first is whichever player was current before the ticks. After two ticks, it and the
        // player made by the first tick have both reached END, and only the newest one plays.
        MediaPlayer first = MyApplication.mp;
        service.checkAlarmMusic();
        MediaPlayer second = MyApplication.mp;
        service.checkAlarmMusic();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        assertTrue(MyApplication.mp.isPlaying());

        ((CheckBox) alert.findViewById(R.id.alertDismiss)).setChecked(true);
        // With the dismiss box checked, OK sends a frame for the gateway and finishes the screen.
        alert.findViewById(R.id.alertBtnOk2).performClick();
        assertTrue(sent.frames.contains("%%DRIVE001" + GW));
        assertTrue(alert.isFinishing());
        // the screen lets the phone sleep again once it is gone
        screen.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void smokeAndGasAreTwoAlarms() {
        // Only the gateway node exists here, in R2, because smoke and gas frames name the gateway
        // rather than a sensor.
        MyApplication.daoSession.getVSTNodeDao().insert(new VSTNode(GW, "GS", "R2", "Bep", "", "", 0, ""));

        ReceiverController.getInstance().receiverProcessing(RuntimeEnvironment.getApplication(), "%%SMALM@1@" + GW);
        Alert smoke = Robolectric.buildActivity(Alert.class, startedAlert()).setup().get();
        // The icon is compared by the drawable resource id that its background was created from.
        int smokeIcon = shadowOf(((ImageView) smoke.findViewById(R.id.imgAlert2)).getBackground()).getCreatedFromResId();
        String smokeText = ((TextView) smoke.findViewById(R.id.alertTxtMessage2)).getText().toString();
        // Finishing the smoke screen leaves the shared flags as they are; startedGas resets them
        // before it sends the gas frame.
        smoke.finish();

        Alert gas = Robolectric.buildActivity(Alert.class, new Intent(startedGas())).setup().get();
        int gasIcon = shadowOf(((ImageView) gas.findViewById(R.id.imgAlert2)).getBackground()).getCreatedFromResId();
        String gasText = ((TextView) gas.findViewById(R.id.alertTxtMessage2)).getText().toString();

        assertEquals(R.drawable.metro_alert_gas_2, smokeIcon);
        assertEquals(R.drawable.metro_alert_gas, gasIcon);
        assertNotEquals(smokeText, gasText);
    }

    /**
     * Repeats the setUp reset, sends the gas frame for the same gateway and returns the Alert
     * intent that the frame started.
     */
    private Intent startedGas() {
        MyApplication.isAlertShow = false;
        MyApplication.listAlertBuffer.clear();
        ReceiverController.getInstance().receiverProcessing(RuntimeEnvironment.getApplication(), "%%GAALM@1@" + GW);
        return startedAlert();
    }

    @Test
    public void userWithRightsToTheRoomGetsTheAlarmOnlyForThatRoom() {
        // User type 0, with R1 as the only entry in listRoomAlarm, sets up a user with rights to
        // R1 alone. The client row is updated so the stored copy matches.
        VSTClient client = ClientController.getInstance().getVSTClient();
        client.setUserType(0);
        MyApplication.daoSession.getVSTClientDao().update(client);
        MyApplication.listRoomAlarm.clear();
        MyApplication.listRoomAlarm.add(new RoomAlarmObject("R1"));
        // the room of an alarm device (type 11) of the sensor's gateway counts
        MyApplication.daoSession.getVSTDeviceDao().insert(new VSTDevice("Coi", GW + "01", 11, "R1", 0, 0, 1, "", 0, 0, 0L));
        // A second gateway, 112233445566, gets its own alarm device and sensor in R2, which is
        // outside the user's rooms.
        MyApplication.daoSession.getVSTDeviceDao().insert(new VSTDevice("Coi bep", "112233445566" + "01", 11, "R2", 0, 0, 1, "", 0, 0, 0L));
        MyApplication.daoSession.getVSTSensorAlarmDao().insert(new VSTSensorAlarm(GW + "1", "Cua chinh", 1, GW, "R1", 0, 1, 0L));
        MyApplication.daoSession.getVSTSensorAlarmDao().insert(new VSTSensorAlarm("112233445566" + "2", "Cua bep", 1, "112233445566", "R2", 0, 1, 0L));

        ReceiverController.getInstance().receiverProcessing(RuntimeEnvironment.getApplication(), "%%BUGAL@1@1@1122334455662");
        // The alarm for the R2 sensor starts no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ReceiverController.getInstance().receiverProcessing(RuntimeEnvironment.getApplication(), "%%BUGAL@1@1@" + GW + "1");
        // The R1 alarm does start one, and it carries its room in the DATA bundle.
        assertEquals("R1", startedAlert().getBundleExtra("DATA").getString("roomId"));
    }
}
