/*
 * The host's part of a start under Robolectric, the app's host here: Robolectric creates the application that
 * src/test/resources/robolectric.properties names, HostApplication (MyApplication with the host's part: it tells
 * Robolectric's media player what each sound source holds, so the alarm sound plays; creates Picasso's context
 * provider as Android does for the manifest's providers; starts the one web stand-in and points the app's web
 * services at it). This launches the launcher activity, runs the service that it asks for, and writes what the
 * screen shows (the view tree with its texts) to target/screen.txt. Run it with the command in README.md ("Start").
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltario.smarthome2019.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.PrintWriter;

@RunWith(RobolectricTestRunner.class)
public class Host {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null && MyService.class.getName().equals(service.getComponent().getClassName())) {
            Robolectric.buildService(MyService.class, service).create().startCommand(0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        File screen = new File("target/screen.txt");
        screen.getParentFile().mkdirs();
        try (PrintWriter out = new PrintWriter(screen, "UTF-8")) {
            out.println(activity.getClass().getName());
            write(out, activity.getWindow().getDecorView(), "");
        }
        System.out.println("screen written to " + screen.getAbsolutePath());
    }

    private static void write(PrintWriter out, View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                write(out, group.getChildAt(i), indent + "  ");
            }
        }
    }
}
