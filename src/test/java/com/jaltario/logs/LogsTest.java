/*
 * Robolectric tests that drive the app's log screens against WebStandIn, which setUp points the
 * app at and which records each request by URL. Control logs are posted to it first, then
 * MainActivity is built and its log tabs are read row by row through the row helper. One test
 * follows the user filter from the options button through LogfileByUserNameActivity and back.
 * Another cuts the network to check the offline dialog and the title of the second picker. The
 * last seeds rooms, devices and sensor alarms in the local database so that alarm rows can show
 * names.
 */
package com.jaltario.logs;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltario.controller.ClientController;
import com.jaltario.controller.LogfileController;
import com.jaltario.database.VSTClient;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTSensorAlarm;
import com.jaltario.smarthome2019.MainActivity;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.logfile.AlarmLogfile;
import com.jaltario.swipefragment.logfile.LogfileAlert;
import com.jaltario.swipefragment.logfile.LogfileByUserNameActivity;
import com.jaltario.swipefragment.logfile.LogfileControlFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.WebStandIn;

import static com.jaltario.testsupport.Screens.tab;
import static com.jaltario.testsupport.Screens.waitFor;
import static com.jaltario.testsupport.WebForms.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The control log with its user filter and the alarm log, both from the web stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {
    /**
     * Started fresh for each test and stopped in tearDown, so posted logs do not carry over
     * between tests.
     */
    WebStandIn web;
    /**
     * Account user read before any test changes it; posts use it as home_id so they count as this
     * home's logs.
     */
    String home;

    @Before
    public void setUp() throws Exception {
        web = WebStandIn.start();
        web.pointApp();
        home = ClientController.getInstance().getVSTClient().getUser();
        // These filter fields are static, so they are reset before each test; otherwise a user
        // chosen in one test would still filter the list in the next.
        LogfileControlFragment.userId = "x";
        LogfileControlFragment.userName = "All";
        LogfileControlFragment.isOption = false;
    }

    @After
    public void tearDown() {
        web.stop();
    }

    /**
     * Inflates the row at position i afresh, with no recycled view, and returns the text of its
     * content field, which starts with the acting user's name.
     */
    private static String row(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.adapterUserControlContent)).getText().toString();
    }

    @Test
    public void controlLogTabShowsTheHomesLogAndFiltersByUser() throws Exception {
        // Times are spaced one second apart so the row order is fixed: An oldest, then Binh, then
        // the other home's entry.
        long now = System.currentTimeMillis();
        post(MyApplication.updateControlLogfile, "home_id", home, "type", "1", "code", "AA", "event_type", "--",
                "content", "An (Phone A) bat den", "mobile_id", "mobileA", "time", "" + (now - 3000));
        post(MyApplication.updateControlLogfile, "home_id", home, "type", "1", "code", "AA", "event_type", "--",
                "content", "Binh (Phone B) tat quat", "mobile_id", "mobileB", "time", "" + (now - 2000));
        // Same kind of log but for a different home_id; it must not appear, which is why two rows
        // are expected rather than three.
        post(MyApplication.updateControlLogfile, "home_id", "other@home", "type", "1", "code", "AA", "event_type", "--",
                "content", "Khac (Phone C) mo cua", "mobile_id", "mobileC", "time", "" + (now - 1000));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LogfileControlFragment tab = tab(main.get(), 4, LogfileControlFragment.class);
        final ListView list = tab.getView().findViewById(R.id.listLogFile);
        // Binh comes first although An was posted first, so the list shows the newest log at the
        // top.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(row(list, 0).startsWith("Binh"));

        // The options button is pressed before the user field, which then starts
        // LogfileByUserNameActivity; that screen is built from the started intent by hand.
        tab.getView().findViewById(R.id.imgOption).performClick();
        tab.getView().findViewById(R.id.framLogfileUser).performClick();
        Intent pick = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LogfileByUserNameActivity.class.getName(), pick.getComponent().getClassName());
        LogfileByUserNameActivity users = Robolectric.buildActivity(LogfileByUserNameActivity.class, pick).setup().get();
        final ListView userList = users.findViewById(R.id.listUserName);
        waitFor(() -> userList.getAdapter().getCount() == 3);
        assertEquals(3, userList.getAdapter().getCount());
        // Position 1 is An's entry, as the single An row after the reload shows; picking it closes
        // the picker.
        userList.performItemClick(null, 1, 1);
        assertTrue(users.isFinishing());

        // The choice takes effect once the activity resumes, so pausing and resuming it plays the
        // part of returning from the picker.
        main.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 1 && row(list, 0).startsWith("An"));
        assertEquals(1, list.getAdapter().getCount());
        // The header names the chosen user instead of the All default set in setUp.
        assertEquals("An", ((TextView) tab.getView().findViewById(R.id.logfileUserName)).getText().toString());

        // a log the app posts names the home by the account's user before "@"
        VSTClient client = ClientController.getInstance().getVSTClient();
        client.setUser("home7@hub.example");
        ClientController.getInstance().updateClient(client);
        // Requests recorded so far; the new post lands at this index, so earlier posts from this
        // test are skipped.
        int posted = web.received(MyApplication.updateControlLogfile).size();
        LogfileController.getInstance().getContextControlMessage(MyApplication.context, 13, "Ve nha");
        waitFor(() -> web.received(MyApplication.updateControlLogfile).size() > posted);
        assertEquals("home7", web.received(MyApplication.updateControlLogfile).get(posted).get("home_id"));
    }

    @Test
    public void offlineControlLogSaysSoAndToPickerIsTitledTo() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LogfileControlFragment tab = tab(main.get(), 4, LogfileControlFragment.class);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the connection can be restored after the offline check; a null network makes
        // the app see no connection.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Loading the log with no network must raise a visible alert dialog.
        tab.getLogFile(0);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(cm).setActiveNetworkInfo(online);

        // Confirming the date dialog must open a second dialog for the time, titled with the
        // logfile_to label.
        tab.showDatePickerDialog(2024, 0, 5, 0);
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        date.onClick(date, android.content.DialogInterface.BUTTON_POSITIVE);
        android.app.Dialog time = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.logfile_to),
                shadowOf(time).getTitle().toString());
    }

    @Test
    public void alarmLogTabAndNotificationScreenNameTheSensorAndRoom() throws Exception {
        // The posted alarm carries only the sensor's address as object, so the sensor's name and
        // its room's name must come from these local rows, linked through room id R1.
        MyApplication.daoSession.getVSTRoomDao().insert(new VSTRoom("Phong khach", "R1", 1, 0, 0, "", "H1"));
        MyApplication.daoSession.getVSTDeviceDao().insert(new VSTDevice("Coi", "AABBCCDDEEFF01", 11, "R1", 0, 0, 0, "", 0, 0, 0L));
        MyApplication.daoSession.getVSTSensorAlarmDao().insert(new VSTSensorAlarm("AABBCCDDEEFF1", "Cua chinh", 1, "AABBCCDDEEFF", "R1", 0, 1, 0L));
        post(MyApplication.updateControlLogfile, "home_id", home, "type", "2", "object", "AABBCCDDEEFF1", "time", "5000");

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab in MainActivity and the separate AlarmLogfile screen each load the log on their
        // own, so the wait covers both lists.
        final ListView tabList = tab(main.get(), 5, LogfileAlert.class).getView().findViewById(R.id.listLogFile);
        AlarmLogfile screen = Robolectric.buildActivity(AlarmLogfile.class).setup().get();
        final ListView list = screen.findViewById(R.id.listLogFile);
        waitFor(() -> list.getAdapter().getCount() == 1 && tabList.getAdapter().getCount() == 1);
        for (ListView l : new ListView[]{tabList, list}) {
            assertEquals(1, l.getAdapter().getCount());
            String text = row(l, 0);
            assertTrue(text, text.contains("Cua chinh") && text.contains("Phong khach"));
        }
    }
}
