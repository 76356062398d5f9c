package com.jaltario.testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Starting screens the way the app does (a "DATA" bundle) and waiting for what arrives on the main looper. */
public final class Screens {
    private Screens() {
    }

    /** The intent that opens screen with the given "DATA" bundle. */
    public static Intent data(Class<?> screen, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("DATA", bundle);
        return intent;
    }

    /** The intent that opens screen with a "DATA" bundle of string pairs (key, value, key, value...). */
    public static Intent data(Class<?> screen, String... keyValues) {
        return data(screen, bundle(keyValues));
    }

    public static Bundle bundle(String... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) b.putString(keyValues[i], keyValues[i + 1]);
        return b;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (HTTP answers and worker threads come on their own time). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // ContextController.sendContext interrupts its caller, the main thread; the flag is cleared here.
            }
        }
        idle();
    }
}
