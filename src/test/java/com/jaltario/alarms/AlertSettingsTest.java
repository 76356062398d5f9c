package com.jaltario.alarms;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.Switch;

import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.smarthome2019.alert.AlertConfigActivity;
import com.jaltario.smarthome2019.alert.AlertModeSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubs.WebStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C2: a room's alert switch and its alarm mode. */
@RunWith(RobolectricTestRunner.class)
public class AlertSettingsTest {
    static final String GW = "AABBCCDDEEFF";
    Sent sent;

    @Before
    public void setUp() {
        sent = Sent.install();
        MyApplication.daoSession.getVSTRoomDao().insert(new VSTRoom("Phong khach", "R1", 1, 0, 0, "", "H1"));
    }

    private Intent room(Class<?> screen) {
        Intent intent = new Intent(MyApplication.context, screen);
        Bundle bundle = new Bundle();
        bundle.putString("roomId", "R1");
        bundle.putString("roomName", "Phong khach");
        intent.putExtra("DATA", bundle);
        return intent;
    }

    @Test
    public void alertSwitchIsSentToTheDoorsAndKeptForTheRoom() {
        MyApplication.daoSession.getVSTDoorDao().insert(new VSTDoor(GW + "3", "R1", 0, GW, 0, "Cua", 0L));
        AlertConfigActivity screen = Robolectric.buildActivity(AlertConfigActivity.class, room(AlertConfigActivity.class)).setup().get();
        ((Switch) screen.findViewById(R.id.alert_config_switch_alert_on)).setChecked(true);
        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(sent.frames.toString(), sent.has("%%SETAL13" + GW));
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

            assertTrue(sent.frames.toString(), sent.has("%%ALMMO1" + GW));
            assertTrue(screen.isFinishing());
            Sent.waitFor(() -> !web.received(MyApplication.updateControlLogfile).isEmpty());
            List<Map<String, String>> logs = web.received(MyApplication.updateControlLogfile);
            assertEquals("8", logs.get(0).get("event_type"));
            assertEquals("R1", logs.get(0).get("room_id"));
        } finally {
            web.stop();
        }
    }
}
