package com.jaltario.testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.jaltario.controller.ReceiverController;
import com.jaltario.database.VSTNode;
import com.jaltario.smarthome2019.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The user's and the gateway's steps on the screens: opening a screen the way the app does (a "DATA"
 * bundle), typing, answering dialogs, following the screen a tap starts, a gateway frame arriving,
 * and waiting for what comes back on the main looper.
 */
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
                fail("interrupted");
            }
        }
        idle();
    }

    /** A gateway frame arriving over XMPP, handed to the receive path of MyApplication's listener. */
    public static void receive(String frame) {
        ReceiverController.getInstance().receiverProcessing(RuntimeEnvironment.getApplication(), frame);
        idle();
    }

    public static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a button of the dialog shown last (either AlertDialog). */
    public static void answer(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        idle();
    }

    public static void yes() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps the first row of the list whose item matches. */
    public static void tap(ListView list, Predicate<Object> row) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row.test(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no such row");
    }

    /** The row of the node at address, in a list of nodes. */
    public static Predicate<Object> node(String address) {
        return item -> address.equals(((VSTNode) item).getAddress());
    }

    /** The screen the last tap started, or null. */
    public static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The started screen of the given class, passing over the others started before it. */
    public static Intent nextOf(Activity from, Class<?> screen) {
        for (Intent i = next(from); i != null; i = next(from)) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return i;
        }
        fail("not started: " + screen.getSimpleName());
        return null;
    }

    /** Shows the launcher's tab at index and returns its page. */
    public static <F extends Fragment> F tab(AppCompatActivity main, int index, Class<F> type) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(index);
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }
}
