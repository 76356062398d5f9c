package com.jaltario.alarms;

import android.os.Looper;

import com.jaltario.connection.internet.EConnection;
import com.jaltario.smarthome2019.MyService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in MyService.eConnection and keeps the frames the app sends (plain text); also waits for
 * the web answers, which come back on the main looper.
 */
class Sent extends EConnection {
    final List<String> frames = new ArrayList<>();

    Sent() {
        super((android.content.Context) null);
    }

    static Sent install() {
        Sent sent = new Sent();
        MyService.eConnection = sent;
        return sent;
    }

    @Override
    public void sendMessage(String message, String to) {
        frames.add(message);
    }

    boolean has(String frame) {
        return frames.contains(frame);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
