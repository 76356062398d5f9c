package com.jaltario.web;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltario.controller.ClientController;
import com.jaltario.controller.LogfileController;
import com.jaltario.database.VSTClient;
import com.jaltario.smarthome2019.MainActivity;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.logfile.LogfileControlFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubs.WebStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A control log that LogfileController posts is kept by the web stand-in and shows in the control-log tab. */
@RunWith(RobolectricTestRunner.class)
public class ControlLogfileWebTest {
    private WebStandIn web;

    @Before
    public void setUp() {
        web = WebStandIn.start();
        web.pointApp();
        VSTClient client = ClientController.getInstance().getVSTClient();
        client.setUser("home7@hub.example");
        client.setUserName("Lan");
        client.setDeviceName("Pixel");
        ClientController.getInstance().updateClient(client);
        LogfileControlFragment.userId = "x";
        LogfileControlFragment.isOption = false;
    }

    @After
    public void tearDown() {
        web.stop();
    }

    private static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void sceneLogPostedByTheAppShowsInTheControlLogTab() throws Exception {
        // the log PostContextToServer writes once a scene is added
        LogfileController.getInstance().getContextControlMessage(MyApplication.context, 13, "Ve nha");
        waitUntil(() -> !web.received(MyApplication.updateControlLogfile).isEmpty());
        Map<String, String> posted = web.received(MyApplication.updateControlLogfile).get(0);
        assertEquals("home7", posted.get("home_id"));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        LogfileControlFragment tab = null;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof LogfileControlFragment) tab = (LogfileControlFragment) f;
        }
        final ListView list = tab.getView().findViewById(R.id.listLogFile);
        waitUntil(() -> list.getAdapter().getCount() > 0);

        assertEquals(1, list.getAdapter().getCount());
        String row = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.adapterUserControlContent)).getText().toString();
        assertEquals("Lan (Pixel) " + main.get().getString(R.string.message_control_logfile_context_create) + " Ve nha", row);
    }
}
