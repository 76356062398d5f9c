/*
 * Two Robolectric start-up tests. The first stores one room through RoomController, resolves the
 * launcher intent, builds MainActivity, checks its seven-page pager and the room row, then checks
 * that it started MyService and the waiting screen. The second creates MyService alone and checks
 * that destroying it ends its connection thread without interrupting the test thread.
 */
package com.jaltario.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltario.controller.RoomController;
import com.jaltario.database.VSTRoom;
import com.jaltario.smarthome2019.LoginWaiting;
import com.jaltario.smarthome2019.MainActivity;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The launcher starts the app's pages, the service and, while offline, the waiting screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsItsPagesWithTheRoomsOfTheDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        MyService.isServerOnline = 0; // offline: no earlier test's connection
        // The room is stored before the activity is set up, so the list read at creation holds it;
        // the count of 1 below needs no other room in the table.
        RoomController.getInstance().insertRoom(new VSTRoom("Kitchen", "R1", 1, 0, 0, "", "x"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup() drives the activity through create, start and resume before any view is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.tab_room2), pager.getAdapter().getPageTitle(0));
        ListView rooms = activity.findViewById(R.id.listViewRoom2);
        assertEquals(1, rooms.getAdapter().getCount());
        // With a null convertView, the adapter builds a fresh row, so the name comes from the
        // adapter's binding.
        TextView name = (TextView) rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.adapter_room2_txtRoomName);
        assertEquals("Kitchen", name.getText().toString());

        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(LoginWaiting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void destroyedServiceEndsItsWorkerAndLeavesTheMainThreadAlone() throws Exception {
        // Set before create, so the worker starts in the offline state.
        MyService.isServerOnline = 0;
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        Thread worker = service.get().threadEConnection;
        assertTrue(worker.isAlive());
        service.destroy();
        // The bounded join makes a worker that never ends fail the next assertion instead of
        // hanging the run.
        worker.join(5000);
        assertFalse(worker.isAlive());
        // Destroying the service must not leave an interrupt on the thread that called it.
        assertFalse(Thread.currentThread().isInterrupted());
    }
}
