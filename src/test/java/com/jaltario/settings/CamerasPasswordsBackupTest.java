package com.jaltario.settings;

import static com.jaltario.testsupport.Screens.data;
import static com.jaltario.testsupport.Screens.waitFor;
import static com.jaltario.testsupport.WebForms.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import android.webkit.WebView;
import android.widget.Spinner;
import com.jaltario.setting.camera.ListCamera;
import com.jaltario.setting.camera.ShowCamera;
import com.jaltario.setting.camera.UpdateCamera;
import com.jaltario.setting.password.AdminPassword;
import com.jaltario.setting.password.NodeSettingPassword;
import com.jaltario.controller.ClientController;
import com.jaltario.database.VSTCamera;
import com.jaltario.database.VSTClient;
import com.jaltario.database.VSTRoom;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.MainSetting;
import com.jaltario.setting.backupdatabase.ActivityUpdateDatabaseFromServer;
import com.jaltario.setting.backupdatabase.EnterLoginPassword;
import com.jaltario.setting.camera.AddCamera;
import com.jaltario.setting.camera.ListCameraOfRoom;
import com.jaltario.setting.camera.ShowImageOfRoom;
import com.jaltario.setting.camera.ViewRTSPCamera;
import com.jaltario.setting.configwifi.ConfigWifi;
import com.jaltario.setting.password.MainPasswordSetting;
import com.jaltario.setting.password.swipelockscreen.ChangeSwipeLockScreenPassword;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;
import com.jaltario.testsupport.SentFrames;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.WebStandIn;

/** Cameras, passwords, backup and restore, Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class CamerasPasswordsBackupTest {
    WebStandIn web;
    SentFrames gateway;

    @Before
    public void setUp() {
        web = WebStandIn.start();
        web.pointApp();
        gateway = SentFrames.install();
        // The client's user and password set here are what the backup login is checked against
        // (pw1) and what the backup and alert-image posts carry (home1).
        VSTClient client = ClientController.getInstance().getVSTClient();
        client.setUser("home1");
        client.setPassword("pw1");
        ClientController.getInstance().updateClient(client);
        MyService.isServerOnline = 1;
    }

    @After
    public void tearDown() {
        web.stop();
    }

    /**
     * No producer is chosen on the add screen, yet the stored camera's producer is KBVISION. The
     * camera, entered without a room, is then listed under the room id HOME.
     */
    @Test
    public void addedCameraWithoutABrandIsKbvisionAndAHomeWithOneCameraListsIt() {
        AddCamera add = Robolectric.buildActivity(AddCamera.class).setup().get();
        ((EditText) add.findViewById(R.id.editCameraName)).setText("Cổng");
        ((EditText) add.findViewById(R.id.editCameraIp)).setText("127.0.0.1");
        ((EditText) add.findViewById(R.id.editCameraPort)).setText("554");
        ((EditText) add.findViewById(R.id.editCameraUser)).setText("admin");
        ((EditText) add.findViewById(R.id.editCameraPassword)).setText("");
        add.findViewById(R.id.btnCameraOk).performClick();
        // An empty password field is enough for the fill_out toast, and nothing is stored by that
        // click.
        assertEquals(add.getString(R.string.fill_out), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.editCameraPassword)).setText("123");
        add.findViewById(R.id.btnCameraOk).performClick();
        List<VSTCamera> cameras = MyApplication.daoSession.getVSTCameraDao().loadAll();
        assertEquals(1, cameras.size());
        assertEquals("KBVISION", cameras.get(0).getProducer());

        Bundle home = new Bundle();
        home.putString("roomId", "HOME");
        ListCameraOfRoom list = Robolectric.buildActivity(ListCameraOfRoom.class, data(ListCameraOfRoom.class, home)).setup().get();
        ListView homeCameras = list.findViewById(R.id.list_camera_listView);
        assertEquals(1, homeCameras.getAdapter().getCount());
        homeCameras.performItemClick(null, 0, 0);
        // For this KBVISION camera, a click in the room list starts ViewRTSPCamera.
        assertEquals(ViewRTSPCamera.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** A camera stores an alert picture on the web service, as the real ones do. */
    void cameraPostsAlertPicture(String roomId, String link) throws Exception {
        post(MyApplication.urlWebServiceImgAlert, "home_id", "home1", "room_id", roomId, "link", link);
    }

    @Test
    public void alertImagesOfARoomComeFromTheWebService() throws Exception {
        String img = "http://127.0.0.1:" + web.port() + "/img/alert";
        // Three pictures are posted, two for r1 and one for r2, so the r1 screen should list
        // exactly two.
        cameraPostsAlertPicture("r1", img + "1.jpg");
        cameraPostsAlertPicture("r1", img + "2.jpg");
        cameraPostsAlertPicture("r2", img + "3.jpg");
        Bundle room = new Bundle();
        room.putString("roomId", "r1");
        ShowImageOfRoom show = Robolectric.buildActivity(ShowImageOfRoom.class, data(ShowImageOfRoom.class, room)).setup().get();
        ListView images = show.findViewById(R.id.lvAdapterImgAlert);
        // The screen fetches its images in the background, so the test waits for the first rows
        // before counting.
        waitFor(() -> images.getAdapter().getCount() > 0);
        assertEquals(2, images.getAdapter().getCount());
        // Index 3 is the fourth post to this URL, the one the image screen made after the three
        // camera posts. It carries home_id home1 from the client set up in setUp.
        assertEquals("home1", web.received(MyApplication.urlWebServiceImgAlert).get(3).get("home_id"));
    }

    @Test
    public void lockScreenPasswordIsCreatedThenChangedOnlyWithTheCurrentOne() {
        MyApplication.passwordController.setOtherPassword("1");
        MainPasswordSetting main = Robolectric.buildActivity(MainPasswordSetting.class).setup().get();
        main.findViewById(R.id.mainPassBtnLockScreen).performClick();
        // With no lock-screen password yet, the button opens the screen with type 2. Once 1357 is
        // saved, it opens with type 1, which asks for the current password.
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(2, create.getBundleExtra("DATA").getInt("type"));
        ChangeSwipeLockScreenPassword screen = Robolectric.buildActivity(ChangeSwipeLockScreenPassword.class, create).setup().get();
        ((EditText) screen.findViewById(R.id.lockScreenNewPassword)).setText("1357");
        ((EditText) screen.findViewById(R.id.lockScreenConfirmPassword)).setText("1357");
        screen.findViewById(R.id.lockScreenBtnOk).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("1357", MyApplication.passwordController.getLockScreenPassword());

        main.findViewById(R.id.mainPassBtnLockScreen).performClick();
        Intent change = shadowOf(main).getNextStartedActivity();
        assertEquals(1, change.getBundleExtra("DATA").getInt("type"));
        ChangeSwipeLockScreenPassword again = Robolectric.buildActivity(ChangeSwipeLockScreenPassword.class, change).setup().get();
        ((EditText) again.findViewById(R.id.lockScreenCurrentPassword)).setText("0000");
        ((EditText) again.findViewById(R.id.lockScreenNewPassword)).setText("2468");
        ((EditText) again.findViewById(R.id.lockScreenConfirmPassword)).setText("2468");
        again.findViewById(R.id.lockScreenBtnOk).performClick();
        // A wrong current password, 0000 instead of 1357, only shows a toast. The screen stays
        // open and the stored password is unchanged.
        assertEquals(again.getString(R.string.incorrect_current_password), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals("1357", MyApplication.passwordController.getLockScreenPassword());
    }

    @Test
    public void backupFromTheHubThenRestoreBringsTheTablesBack() {
        MyApplication.roomController.insertRoom(new VSTRoom("Phòng ngủ", "r7", 1, 0, 0, "x", "x"));
        MyApplication.passwordController.setNodeConfigPassword("Abcd1234");
        MainSetting hub = Robolectric.buildActivity(MainSetting.class).setup().get();
        GridView grid = hub.findViewById(R.id.gvMainSetting);
        // Position 7 of the settings grid opens a choice dialog, and its first item starts
        // EnterLoginPassword.
        grid.performItemClick(null, 7, 7);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 0, 0);
        Intent toBackup = shadowOf(hub).getNextStartedActivity();
        assertEquals(EnterLoginPassword.class.getName(), toBackup.getComponent().getClassName());

        EnterLoginPassword login = Robolectric.buildActivity(EnterLoginPassword.class, toBackup).setup().get();
        ((EditText) login.findViewById(R.id.editPassword)).setText("bad");
        login.findViewById(R.id.btnOK).performClick();
        assertEquals(login.getString(R.string.pass_wrong), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.editPassword)).setText("pw1");
        login.findViewById(R.id.btnOK).performClick();
        waitFor(() -> !web.received(MyApplication.urlBackup).isEmpty());
        Map<String, String> sent = web.received(MyApplication.urlBackup).get(0);
        // The backup form carries the client user home1 as ServerName.
        assertEquals("home1", sent.get("ServerName"));

        // the room is lost and the password changed locally, then both come back from the server's copy
        MyApplication.passwordController.setNodeConfigPassword("Wxyz9876");
        MyApplication.daoSession.getVSTRoomDao().deleteAll();
        // Clearing the session drops cached entities, so later reads come from the restored tables
        // and not from objects held in memory.
        MyApplication.daoSession.clear();
        Robolectric.buildActivity(ActivityUpdateDatabaseFromServer.class).setup();
        // Restore asks for one table per post, and the test waits for at least 17 of them before
        // reading their UpdateType values in order.
        waitFor(() -> web.received(MyApplication.urlUpdate).size() >= 17);
        List<String> asked = new ArrayList<>();
        for (Map<String, String> form : web.received(MyApplication.urlUpdate)) asked.add(form.get("UpdateType"));
        // the backup holds no RGBTimer table: it comes back empty and the chain goes on
        assertEquals(asked.indexOf("Password") + 1, asked.indexOf("RGBTimer"));
        assertEquals(asked.indexOf("RGBTimer") + 1, asked.indexOf("SensorTag"));
        assertEquals("House", asked.get(asked.size() - 1));
        assertEquals("Phòng ngủ", MyApplication.roomController.getRoomById("r7").getName());
        // The password changed to Wxyz9876 after the backup is back to Abcd1234, the value the
        // backup held.
        assertEquals("Abcd1234", MyApplication.passwordController.getNodeConfigPassword());
    }

    @Test
    public void wifiGoesToEveryNodeAndRefusesTheSeparator() {
        MyApplication.passwordController.setNodeConfigPassword("Abcd1234");
        MyApplication.daoSession.getVSTNodeDao().insert(new com.jaltario.database.VSTNode("A1B2C3D4E5F6", "D1", null, null, "q", "[]", 0, "[]"));
        MyApplication.daoSession.getVSTNodeDao().insert(new com.jaltario.database.VSTNode("B1B2C3D4E5F6", "D2", null, null, "q", "[]", 0, "[]"));
        MainSetting hub = Robolectric.buildActivity(MainSetting.class).setup().get();
        ((GridView) hub.findViewById(R.id.gvMainSetting)).performItemClick(null, 2, 2);
        ConfigWifi wifi = Robolectric.buildActivity(ConfigWifi.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        ((EditText) wifi.findViewById(R.id.editSSID)).setText("Nha*Minh");
        ((EditText) wifi.findViewById(R.id.editPassword)).setText("secret12");
        wifi.findViewById(R.id.btnOk).performClick();
        // An SSID containing "*" sends nothing, because the frame below joins SSID and password
        // with that character.
        assertTrue(gateway.frames.isEmpty());
        ((EditText) wifi.findViewById(R.id.editSSID)).setText("NhaMinh");
        wifi.findViewById(R.id.btnOk).performClick();
        // Each frame is the header, the node config password, WIFI_CONFIG, then "ssid*password",
        // then the node id; one frame is expected for each of the two stored nodes.
        String prefix = ValuesConfigure.HEADER_SEND_CONFIG_TOUCHPAD_PASS + "Abcd1234" + ValuesConfigure.WIFI_CONFIG + "NhaMinh*secret12";
        assertTrue(gateway.frames.contains(prefix + "A1B2C3D4E5F6"));
        assertTrue(gateway.frames.contains(prefix + "B1B2C3D4E5F6"));
        assertTrue(wifi.isFinishing());
    }

    @Test
    public void updatedCameraShowsOnTheWebPageOfItsRoom() {
        MyApplication.daoSession.getVSTCameraDao().insert(new VSTCamera("c1", "Cổng", "127.0.0.1", 554, "KBVISION", "admin", "123",
                "r3", "Phòng 3", "", "", "", "", "", "", ""));
        ListCamera list = Robolectric.buildActivity(ListCamera.class).setup().get();
        ListView cameras = list.findViewById(R.id.list_camera_listView);
        cameras.getOnItemLongClickListener().onItemLongClick(cameras, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's click run and start UpdateCamera before the
        // Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        UpdateCamera update = Robolectric.buildActivity(UpdateCamera.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("KBVISION", ((Spinner) update.findViewById(R.id.spinnerCameraProducer)).getSelectedItem());
        ((EditText) update.findViewById(R.id.editCameraPassword)).setText("");
        update.findViewById(R.id.btnCameraOk).performClick();
        assertEquals(update.getString(R.string.fill_out), ShadowToast.getTextOfLatestToast());
        ((Spinner) update.findViewById(R.id.spinnerCameraProducer)).setSelection(MyApplication.listProducer.indexOf("EYESIGHT"));
        ((EditText) update.findViewById(R.id.editCameraPort)).setText("8080");
        ((EditText) update.findViewById(R.id.editCameraPassword)).setText("456");
        update.findViewById(R.id.btnCameraOk).performClick();
        assertTrue(update.isFinishing());
        // The session cache is cleared so that loadAll returns the row as the update screen wrote
        // it to the database.
        MyApplication.daoSession.clear();
        VSTCamera stored = MyApplication.daoSession.getVSTCameraDao().loadAll().get(0);
        assertEquals("EYESIGHT", stored.getProducer());
        // Editing producer, port and password leaves the camera's room r3 unchanged.
        assertEquals("r3", stored.getRoomId());

        Bundle room = new Bundle();
        room.putString("roomId", "r3");
        ListCameraOfRoom ofRoom = Robolectric.buildActivity(ListCameraOfRoom.class, data(ListCameraOfRoom.class, room)).setup().get();
        ((ListView) ofRoom.findViewById(R.id.list_camera_listView)).performItemClick(null, 0, 0);
        Intent toPage = shadowOf(ofRoom).getNextStartedActivity();
        // For an EYESIGHT camera the room list starts ShowCamera, whereas the KBVISION camera in
        // the first test opened ViewRTSPCamera.
        assertEquals(ShowCamera.class.getName(), toPage.getComponent().getClassName());
        ShowCamera page = Robolectric.buildActivity(ShowCamera.class, toPage).setup().get();
        String html = shadowOf((WebView) page.findViewById(R.id.showCameraAlertWebView)).getLastLoadData().data;
        // The page's HTML holds a stream URL built from the IP, the new port 8080, user admin and
        // the new password 456.
        assertTrue(html, html.contains("http://127.0.0.1:8080/videostream.cgi?user=admin&password=456"));
    }

    @Test
    public void nodeConfigAndAdminPasswordsAreSetFromThePasswordScreen() {
        MainPasswordSetting main = Robolectric.buildActivity(MainPasswordSetting.class).setup().get();
        main.findViewById(R.id.mainPassBtnNodeConfigure).performClick();
        NodeSettingPassword node = Robolectric.buildActivity(NodeSettingPassword.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) node.findViewById(R.id.nodePasswordNodeSettingPassword)).setText("12345678");
        ((EditText) node.findViewById(R.id.nodePasswordConfirmPassword)).setText("12345678");
        node.findViewById(R.id.nodePasswordBtnOk).performClick();
        // 12345678 is refused with error_node_configure_password, while Pass2468 is accepted and
        // stored.
        assertEquals(node.getString(R.string.error_node_configure_password), ShadowToast.getTextOfLatestToast());
        ((EditText) node.findViewById(R.id.nodePasswordNodeSettingPassword)).setText("Pass2468");
        ((EditText) node.findViewById(R.id.nodePasswordConfirmPassword)).setText("Pass2468");
        node.findViewById(R.id.nodePasswordBtnOk).performClick();
        assertTrue(node.isFinishing());
        assertEquals("Pass2468", MyApplication.passwordController.getNodeConfigPassword());

        main.findViewById(R.id.mainPassBtnAdmin).performClick();
        Intent create = shadowOf(main).getNextStartedActivity();
        // The admin button starts AdminPassword with index 1 while no admin password exists, and
        // with index 2 once one is stored.
        assertEquals(1, create.getBundleExtra("DATA").getInt("index"));
        AdminPassword admin = Robolectric.buildActivity(AdminPassword.class, create).setup().get();
        ((EditText) admin.findViewById(R.id.adminPasswordNewPassword)).setText("admin1");
        ((EditText) admin.findViewById(R.id.adminPasswordConfirmPassword)).setText("admin1");
        admin.findViewById(R.id.adminPasswordbtnOk).performClick();
        assertTrue(admin.isFinishing());
        assertEquals("admin1", MyApplication.daoSession.getVSTPasswordDao().loadAll().get(0).getAdminPassword());

        main.findViewById(R.id.mainPassBtnAdmin).performClick();
        Intent change = shadowOf(main).getNextStartedActivity();
        assertEquals(2, change.getBundleExtra("DATA").getInt("index"));
        AdminPassword again = Robolectric.buildActivity(AdminPassword.class, change).setup().get();
        ((EditText) again.findViewById(R.id.adminPasswordCurrentPassword)).setText("ADMIN1");
        ((EditText) again.findViewById(R.id.adminPasswordNewPassword)).setText("admin2");
        ((EditText) again.findViewById(R.id.adminPasswordConfirmPassword)).setText("admin2");
        again.findViewById(R.id.adminPasswordbtnOk).performClick();
        // ADMIN1 differs from the stored admin1 only in letter case and is still refused, so the
        // current-password check is case-sensitive.
        assertEquals(again.getString(R.string.incorrect_current_password), ShadowToast.getTextOfLatestToast());
        ((EditText) again.findViewById(R.id.adminPasswordCurrentPassword)).setText("admin1");
        again.findViewById(R.id.adminPasswordbtnOk).performClick();
        assertEquals("admin2", MyApplication.daoSession.getVSTPasswordDao().loadAll().get(0).getAdminPassword());
    }
}
