package com.jaltario.rooms;

import static com.jaltario.testsupport.Screens.next;
import static com.jaltario.testsupport.Screens.tab;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.jaltario.database.DaoSession;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MainActivity;
import com.jaltario.testsupport.SentFrames;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.WebStandIn;

/**
 * What the room/device tests share: the frames the app sends to the gateway are kept by SentFrames
 * (no XMPP server is needed for them), the web stand-in answers the log posts, and the
 * gateway's feedback is handed to the receive path the XMPP listener of MyApplication uses.
 */
abstract class RoomsTestBase {
    SentFrames gateway;
    WebStandIn web;

    @Before
    public void startStandIns() {
        gateway = SentFrames.install();
        web = WebStandIn.start();
        web.pointApp();
    }

    @After
    public void stopStandIns() {
        web.stop();
    }

    static DaoSession db() {
        return MyApplication.daoSession;
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A page of the launcher: MainActivity started as the user starts it, then its tab at index chosen. */
    static <F extends Fragment> F page(Class<F> type, int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        F page = tab(main, index, type);
        while (next(main) != null) {
            // the launcher's own start (the login waiting screen while offline) is not under test here
        }
        return page;
    }
}
