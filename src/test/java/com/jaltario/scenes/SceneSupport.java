package com.jaltario.scenes;

import static com.jaltario.testsupport.Screens.data;
import static com.jaltario.testsupport.Screens.idle;
import static com.jaltario.testsupport.Screens.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.jaltario.smarthome2019.sensor.SensorMenu;

import org.robolectric.Robolectric;

/** Screen steps for the scene tests. */
class SceneSupport {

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

    static void tap(ListView list, int position) {
        list.performItemClick(null, position, position);
        idle();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    static void deliver(Activity caller, Intent request, Activity finished) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }
}
