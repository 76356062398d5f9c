package com.jaltario.clients;

import static com.jaltario.testsupport.Records.device;
import static com.jaltario.testsupport.Records.room;
import static com.jaltario.testsupport.Screens.idle;
import static com.jaltario.testsupport.Screens.nextOf;
import static com.jaltario.testsupport.Screens.text;
import static com.jaltario.testsupport.Screens.waitFor;
import static com.jaltario.testsupport.Screens.yes;
import static com.jaltario.testsupport.WebForms.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.jaltario.addingclient.AddingNewClientAlarm;
import com.jaltario.addingclient.AddingNewClientCamera;
import com.jaltario.addingclient.AddingNewClientDevice;
import com.jaltario.addingclient.AddingNewClientInfo;
import com.jaltario.addingclient.AddingNewClientOther;
import com.jaltario.addingclient.AddingNewClientRoom;
import com.jaltario.addingclient.ApproveClient;
import com.jaltario.addingclient.AuthorityBase64Data;
import com.jaltario.addingclient.CreateClientRequest;
import com.jaltario.addingclient.DeleteAuthority;
import com.jaltario.addingclient.ListAuthorRequestDetail;
import com.jaltario.addingclient.ListAuthorityRequest;
import com.jaltario.addingclient.MyClientManager;
import com.jaltario.addingclient.ShareQRBarcode;
import com.jaltario.controller.AuthorityController;
import com.jaltario.controller.Base64Controller;
import com.jaltario.database.VSTAuthorityData;
import com.jaltario.database.VSTContext;
import com.jaltario.smarthome2019.MainActivity;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.WebStandIn;

/** Client manager, add-client wizard, QR sharing, access requests. */
@RunWith(RobolectricTestRunner.class)
public class ClientsTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so received(...) in a test sees only that
     * test's requests.
     */
    WebStandIn web;

    @Before
    public void setUp() {
        web = WebStandIn.start();
        web.pointApp();
        // One room and three devices. The wizard's device step asserts exactly three rows, so
        // adding a device here changes that count.
        room("R1", "Phong khach");
        device("A1B2C3D4E5F601", "Den tran", 1, "R1", 0, 0);
        device("A1B2C3D4E5F602", "Quat", 1, "R1", 0, 0);
        // The type-14 device is the one the wizard test expects to turn on the client's lock
        // option.
        device("L1L2L3L4L5L6", "Khoa cua", 14, "R1", 0, 0);
    }

    @After
    public void tearDown() {
        web.stop();
    }

    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Builds the screen from the intent nextOf returns for from and screen, and runs it
        // through setup (create, start, resume).
        return Robolectric.buildActivity(screen, nextOf(from, screen)).setup().get();
    }

    static View row(RecyclerView list, int position) {
        // RecyclerView only creates child views after measure and layout, so the list is given an
        // exact 480 by 800 box first. getChildAt counts laid-out children, so position works only
        // for rows that fit in those 800 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    /** Opens a row's option popup and picks one of its items. */
    static void option(View row, int icon, int item) {
        // Clicking the row's icon shows the popup. ShadowPopupMenu keeps the most recently shown
        // one, and its item listener is called directly with the chosen item. Idling afterwards
        // runs any work the listener posted to the main looper.
        row.findViewById(icon).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    /** Runs the wizard from the client manager; unticks the given device row and, if asked, context control. */
    static VSTAuthorityData addClient(MyClientManager manager, String name, int untickDevice, boolean noContext) {
        manager.findViewById(R.id.btnAddingNewClient).performClick();
        // The ActivityController is kept because the info screen is cycled again at the end of the
        // wizard.
        ActivityController<AddingNewClientInfo> info = Robolectric.buildActivity(AddingNewClientInfo.class, nextOf(manager, AddingNewClientInfo.class)).setup();
        // The first Next is pressed with an empty name, and the test expects it to be refused with
        // the name_is_empty toast before the name is typed.
        info.get().findViewById(R.id.btnNext).performClick();
        assertEquals(text(R.string.name_is_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) info.get().findViewById(R.id.ditName)).setText(name);
        info.get().findViewById(R.id.btnNext).performClick();
        // The room, alarm and camera steps are passed with their default choices.
        AddingNewClientRoom rooms = open(info.get(), AddingNewClientRoom.class);
        rooms.findViewById(R.id.btnNext).performClick();
        AddingNewClientAlarm alarms = open(rooms, AddingNewClientAlarm.class);
        alarms.findViewById(R.id.btnNext).performClick();
        AddingNewClientCamera cameras = open(alarms, AddingNewClientCamera.class);
        cameras.findViewById(R.id.btnNext).performClick();
        AddingNewClientDevice devices = open(cameras, AddingNewClientDevice.class);
        ListView deviceList = devices.findViewById(R.id.listViewDevice);
        assertEquals(3, deviceList.getAdapter().getCount());
        // The clicked position doubles as the id. One click toggles that row, which starts ticked.
        deviceList.performItemClick(null, untickDevice, untickDevice);
        devices.findViewById(R.id.btnNext).performClick();
        AddingNewClientOther other = open(devices, AddingNewClientOther.class);
        if (noContext) ((CheckBox) other.findViewById(R.id.checkBoxContext)).setChecked(false);
        other.findViewById(R.id.btnNext).performClick();
        // CreateClientRequest is waited on until it finishes. Its result code and intent are then
        // handed back to the options screen by hand, because Robolectric does not return activity
        // results on its own.
        Intent request = nextOf(other, CreateClientRequest.class);
        CreateClientRequest creating = Robolectric.buildActivity(CreateClientRequest.class, request).setup().get();
        waitFor(creating::isFinishing);
        shadowOf(other).receiveResult(request, shadowOf(creating).getResultCode(), shadowOf(creating).getResultIntent());
        assertTrue(other.isFinishing());
        // Cycling the info screen stands in for coming back to it after the wizard. That is where
        // it shows config_success and finishes.
        info.pause().stop().restart().start();
        assertEquals(text(R.string.config_success), ShadowToast.getTextOfLatestToast());
        assertTrue(info.get().isFinishing());
        // The new record is looked up through the static AddingNewClientInfo.userId, so this
        // relies on the wizard having set that field for the client just created.
        return AuthorityController.getInstance().getAuthorityData(AddingNewClientInfo.userId);
    }

    static JsonArray list(String base64) {
        // Decodes the base64 text to JSON and parses it. Gson's getAsJsonArray throws
        // IllegalStateException if the top-level value is not an array.
        return JsonParser.parseString(Base64Controller.getInstance().base64Decode(base64)).getAsJsonArray();
    }

    @Test
    public void clientManagerListsAndDeletesAClient() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MyApplication.daoSession.getVSTAuthorityDataDao().insert(new VSTAuthorityData("U1", "Khach A", "x", "1", 1));
        MyApplication.daoSession.getVSTAuthorityDataDao().insert(new VSTAuthorityData("U2", "Khach B", "x", "2", 1));
        post(MyApplication.addNewUser, "id", "U1", "host_id", "xxx", "name", "Khach A", "data", "x", "data_code", "1");
        shadowOf(main.get()).clickMenuItem(R.id.menu_client_manager);
        MyClientManager manager = open(main.get(), MyClientManager.class);
        RecyclerView clients = manager.findViewById(R.id.recyclerListClient);
        assertEquals(2, clients.getAdapter().getItemCount());
        assertEquals("Khach A", ((TextView) row(clients, 0).findViewById(R.id.txtUserNameListClientItem)).getText().toString());

        // Delete is picked on the first row (Khach A) and confirmed. DeleteAuthority must send
        // U1's id as the id field.
        option(row(clients, 0), R.id.imgOptionListClientItem, R.id.client_manager_delete);
        yes();
        DeleteAuthority deleting = open(manager, DeleteAuthority.class);
        waitFor(deleting::isFinishing);
        assertEquals("U1", web.received("authority_delete").get(0).get("id"));
        assertEquals(text(R.string.delete_user_success), ShadowToast.getTextOfLatestToast());
        // A fresh manager is built, then the controller's list is expected to hold only U2.
        Robolectric.buildActivity(MyClientManager.class).setup();
        assertEquals(1, AuthorityController.getInstance().getAllListClient().size());
    }

    @Test
    public void wizardPostsEachNewClientsOwnRights() {
        // One stored context, so a client that keeps context control gets a one-entry context
        // list.
        MyApplication.daoSession.getVSTContextDao().insert(new VSTContext("CTX0001", "Buoi toi", "", "", 0L));
        MyClientManager manager = Robolectric.buildActivity(MyClientManager.class).setup().get();
        // Position 1 unticks the second seeded device.
        VSTAuthorityData client = addClient(manager, "Khach A", 1, false);

        List<Map<String, String>> sent = web.received("authority_create");
        // Exactly one create request, carrying the typed name and the same id as the stored
        // record.
        assertEquals(1, sent.size());
        assertEquals("Khach A", sent.get(0).get("name"));
        assertEquals(client.getUserId(), sent.get(0).get("id"));
        AuthorityBase64Data rights = AuthorityController.getInstance().getBase64Data(client);
        // the fan was unticked; the light and the lock go to the client, with the lock right
        assertEquals(2, list(rights.getListDevice()).size());
        assertEquals(1, rights.getIsSmartLockOption());
        assertEquals(1, list(rights.getListRoom()).size());
        assertEquals(1, list(rights.getListContext()).size());

        // A second client without scene control does not inherit the first one's lists.
        VSTAuthorityData second = addClient(manager, "Khach B", 0, true);
        rights = AuthorityController.getInstance().getBase64Data(second);
        assertEquals(0, list(rights.getListContext()).size());
        assertEquals(0, rights.getIsContext());
        assertEquals(2, list(rights.getListDevice()).size());
    }

    @Test
    public void clientAccessIsSharedAsAQrCode() {
        // One stored client is enough for row 0. The share option opens the QR screen, which must
        // show the name and have an image set.
        MyApplication.daoSession.getVSTAuthorityDataDao().insert(new VSTAuthorityData("U1", "Khach A", "x", "1", 1));
        MyClientManager manager = Robolectric.buildActivity(MyClientManager.class).setup().get();
        RecyclerView clients = manager.findViewById(R.id.recyclerListClient);
        option(row(clients, 0), R.id.imgOptionListClientItem, R.id.client_manager_share);
        ShareQRBarcode share = open(manager, ShareQRBarcode.class);
        assertEquals("Khach A", ((TextView) share.findViewById(R.id.txtName)).getText().toString());
        assertNotNull(((ImageView) share.findViewById(R.id.imgQRCode)).getDrawable());

        // Share must start a chooser whose wrapped ACTION_SEND intent carries a stream extra.
        share.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void accessRequestIsListedApprovedAndDeleted() throws Exception {
        // One user with two requests, the second with an empty location. Both belong to U1, so the
        // request list groups them into a single row.
        post(MyApplication.addNewUser, "id", "U1", "host_id", "xxx", "name", "Khach A", "data", "x", "data_code", "1");
        post(MyApplication.requestAccess, "author_id", "U1", "device_name", "Pixel 7", "location", "Ha Noi, VN");
        post(MyApplication.requestAccess, "author_id", "U1", "device_name", "Galaxy", "location", "");
        MyClientManager manager = Robolectric.buildActivity(MyClientManager.class).setup().get();
        shadowOf(manager).clickMenuItem(R.id.action_author);
        ListAuthorityRequest requests = open(manager, ListAuthorityRequest.class);
        waitFor(() -> ListAuthorityRequest.myListAuthorUser.size() == 1);
        RecyclerView users = requests.findViewById(R.id.recyclerListUserRequest);
        // The row's type text mentions 2, the number of requests from U1.
        assertTrue(((TextView) row(users, 0).findViewById(R.id.txtTypeListClientItem2)).getText().toString().contains("2"));

        option(row(users, 0), R.id.imgOptionListClientItem2, R.id.client_request_list_device);
        ActivityController<ListAuthorRequestDetail> detail = Robolectric.buildActivity(ListAuthorRequestDetail.class, nextOf(requests, ListAuthorRequestDetail.class)).setup();
        RecyclerView devices = detail.get().findViewById(R.id.recyclerListAuthor);
        // The device rows come in the order the requests were posted, so row 0 is Pixel 7.
        assertEquals("Pixel 7", ((TextView) row(devices, 0).findViewById(R.id.txtDeviceName)).getText().toString());

        option(row(devices, 0), R.id.imgOptionListClientItem, R.id.client_detail_approve);
        // Approving runs ApproveClient, which must post once to client_approve. Pausing and
        // resuming the detail screen reloads it, and the row then shows approved.
        ApproveClient approving = open(detail.get(), ApproveClient.class);
        waitFor(approving::isFinishing);
        assertEquals(1, web.received("client_approve").size());
        detail.pause().resume();
        assertEquals(text(R.string.approved), ((TextView) row(devices, 0).findViewById(R.id.txtPending)).getText().toString());

        // Deleting also runs through ApproveClient, which posts to delete_author_user. After the
        // reload one device row is left.
        option(row(devices, 1), R.id.imgOptionListClientItem, R.id.client_detail_delete);
        yes();
        ApproveClient deleting = open(detail.get(), ApproveClient.class);
        waitFor(deleting::isFinishing);
        assertEquals(1, web.received("delete_author_user").size());
        detail.pause().resume();
        assertEquals(1, devices.getAdapter().getItemCount());
    }
}
