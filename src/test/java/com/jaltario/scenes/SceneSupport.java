package com.jaltario.scenes;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.sensor.SensorMenu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Seeding and waiting for the scene tests. */
class SceneSupport {

    static void room(String id, String name) {
        MyApplication.daoSession.getVSTRoomDao().insert(new VSTRoom(name, id, 0, 0, 0, "", ""));
    }

    static void device(String id, String name, int type, String roomId, int isDimming) {
        MyApplication.daoSession.getVSTDeviceDao().insert(new VSTDevice(name, id, type, roomId, 0, isDimming, 0, "", 0, 0, 0L));
    }

    static Intent data(Class<?> screen, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("DATA", bundle);
        return intent;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (HTTP answers and worker threads arrive on their own time). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // ContextController.sendContext interrupts its caller, the main thread; the flag is cleared here.
            }
        }
    }

    /** Opens the sensor's menu, as the room screen does, taps one of its buttons and returns what it starts. */
    static Intent fromSensorMenu(String sensor, int type, int button) {
        Bundle b = new Bundle();
        b.putString("deviceId", sensor);
        b.putInt("type", type);
        b.putString("roomId", "R1");
        SensorMenu menu = Robolectric.buildActivity(SensorMenu.class, data(SensorMenu.class, b)).setup().get();
        menu.findViewById(button).performClick();
        return next(menu);
    }

    static void answer(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        idle();
    }

    static void yes() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    static void tap(ListView list, int position) {
        list.performItemClick(null, position, position);
        idle();
    }

    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    static void deliver(Activity caller, Intent request, Activity finished) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }
}
