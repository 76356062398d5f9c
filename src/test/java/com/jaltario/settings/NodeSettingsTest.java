/*
 * Robolectric tests that drive the settings screens end to end: each test builds activities
 * directly, clicks their views, follows the intent a screen started through next(), and plays the
 * gateway's side by passing text frames to receive(). Outgoing frames are captured by the
 * SentFrames recorder and checked by header, body and destination, while stored rooms, nodes and
 * devices are read back through MyApplication's static controllers and daoSession. Results of
 * child screens never return on their own, so tests hand them back with receiveResult. Timed
 * resend loops are advanced by idling the main looper for just over the wanted period.
 */
package com.jaltario.settings;

import static com.jaltario.testsupport.Records.stored;
import static com.jaltario.testsupport.Screens.data;
import static com.jaltario.testsupport.Screens.idle;
import static com.jaltario.testsupport.Screens.next;
import static com.jaltario.testsupport.Screens.node;
import static com.jaltario.testsupport.Screens.receive;
import static com.jaltario.testsupport.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jaltario.database.VSTDoor;
import com.jaltario.setting.QBarcodeScanner.BarcodeScannerActivity;
import com.jaltario.setting.QBarcodeScanner.MainScannerActivity;
import com.jaltario.setting.node.LinkAlarmDevice.LinkAlarmDevice;
import com.jaltario.setting.node.LinkAlarmDevice.NewSlaveDevice;
import com.jaltario.setting.node.NodeDevice4.ChildNodeSetting;
import com.jaltario.setting.node.NodeDevice4.NodeColorLed;
import com.jaltario.setting.node.NodeDevice4.NodeDimmingDevice1Setting;
import com.jaltario.setting.node.NodeDevice4.PumpSetting;
import com.jaltario.setting.node.NodeGatewayGE.ChooseRoomDevice;
import com.jaltario.setting.node.NodeGatewayGE.GatewayBConfig;
import com.jaltario.setting.node.chooseroom.ChooseRoom;
import com.jaltario.setting.node.chooseroom.ChooseRoom2;
import com.jaltario.setting.room.EditRoomActivity;
import com.jaltario.swipefragment.room.realimage.OnePhotoGalleryActivity;
import android.provider.MediaStore;
import android.view.ViewGroup;
import java.io.File;
import java.util.function.Predicate;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceDao;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTRoom;
import com.jaltario.define.VSTDefineValue;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.MainSetting;
import com.jaltario.setting.node.EnterPasswordConfigNodeActivity;
import com.jaltario.setting.node.ListNode;
import com.jaltario.setting.node.addnode.EnterDeviceIdActivity;
import com.jaltario.setting.node.NodeDevice4.Node1Setting;
import com.jaltario.setting.node.NodeDevice4.Node2Setting;
import com.jaltario.setting.node.NodeGateway.GatewayConfig;
import com.jaltario.setting.node.NodeGateway.GatewayConfigMenuActivity;
import com.jaltario.setting.node.NodeGateway.SensorTagConfig;
import com.jaltario.setting.node.NodeGatewayGL.GatewayLConfig;
import com.jaltario.setting.node.NodeGatewayGL.ResetNode;
import com.jaltario.setting.room.AddRoom;
import com.jaltario.setting.room.ListRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.testsupport.SentFrames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The settings hub, rooms, nodes and gateways, and adding a node. */
@RunWith(RobolectricTestRunner.class)
public class NodeSettingsTest {
    /**
     * Node configuration password; setUp makes it the accepted one, and every config, request and
     * reset frame below carries it right after its header.
     */
    static final String PASS = "Abcd1234";
    /**
     * Twelve-character node address; the request frames go to its lowercase form, while stored
     * nodes keep it as typed.
     */
    static final String NODE = "A1B2C3D4E5F6";
    static final String GATEWAY = "0A0B0C0D0E0F";
    /**
     * Recorder of frames sent to the gateway: frames holds their bodies and to their destination
     * addresses, both in send order, and last(header) gives the newest frame with that header, or
     * null when none was sent.
     */
    SentFrames gateway;

    @Before
    public void setUp() {
        // A fresh recorder before each test, so size and last() checks never see frames left over
        // from another test.
        gateway = SentFrames.install();
        // Without this the password gate would not accept PASS, and the expected frames, which
        // embed PASS, would not match.
        MyApplication.passwordController.setNodeConfigPassword(PASS);
    }

    @Test
    public void hubOpensRoomsAndAddRoomStoresTheRoom() {
        MainSetting hub = Robolectric.buildActivity(MainSetting.class).setup().get();
        GridView grid = hub.findViewById(R.id.gvMainSetting);
        // The hub grid shows eight entries, and position 0 opens the room list; next() returns the
        // intent the activity started, or null if it started none.
        assertEquals(8, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(ListRoom.class.getName(), next(hub).getComponent().getClassName());

        AddRoom add = Robolectric.buildActivity(AddRoom.class).setup().get();
        Button ok = add.findViewById(R.id.btnAddRoomOk);
        // An empty room name is rejected with the fill_out toast and the screen stays open; only a
        // filled name lets OK finish it.
        ok.performClick();
        assertEquals(add.getString(R.string.fill_out), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.editRoomName)).setText("Phòng khách 2");
        ok.performClick();
        assertTrue(add.isFinishing());
        VSTRoom stored = null;
        for (VSTRoom room : MyApplication.roomController.getAllRoom()) {
            if (room.getName().equals("Phòng khách 2")) stored = room;
        }
        assertNotNull(stored);
        // A room added from this screen is stored with type 0.
        assertEquals(0, (int) stored.getType());

        ListRoom list = Robolectric.buildActivity(ListRoom.class).setup().get();
        ListView rooms = list.findViewById(R.id.list_room_listView);
        // The room list shows one row for each stored room, including the one just added.
        assertEquals(MyApplication.roomController.getAllRoom().size(), rooms.getAdapter().getCount());
    }

    @Test
    public void nodeAddedByIdAppearsOnTheNodeListBehindThePassword() {
        EnterPasswordConfigNodeActivity gate = Robolectric.buildActivity(EnterPasswordConfigNodeActivity.class).setup().get();
        ((EditText) gate.findViewById(R.id.enterPassConfigNodeEdit)).setText("wrong123");
        // A wrong password starts nothing, so next() gives null; the same button with PASS opens
        // the node list.
        gate.findViewById(R.id.enterPassConfigNodeBtn).performClick();
        assertNull(next(gate));
        ((EditText) gate.findViewById(R.id.enterPassConfigNodeEdit)).setText(PASS);
        gate.findViewById(R.id.enterPassConfigNodeBtn).performClick();
        Intent toList = next(gate);
        assertEquals(ListNode.class.getName(), toList.getComponent().getClassName());

        ListNode list = Robolectric.buildActivity(ListNode.class, toList).setup().get();
        ListView nodes = list.findViewById(R.id.list_node_listView);
        int before = nodes.getAdapter().getCount();
        // the user adds the node by its id from the list's menu; the gateway answers with its info
        shadowOf(list).clickMenuItem(R.id.q_enter_device_id);
        EnterDeviceIdActivity byId = Robolectric.buildActivity(EnterDeviceIdActivity.class, next(list)).setup().get();
        ((EditText) byId.findViewById(R.id.enter_device_id_editId)).setText(NODE);
        byId.findViewById(R.id.enter_device_id_btnOk).performClick();
        // The information request is just the header followed by the password, sent to the
        // lowercase node address.
        assertEquals(ValuesConfigure.HEADER_SEND_REQUEST_NODE_INFORMATION + PASS, gateway.last(ValuesConfigure.HEADER_SEND_REQUEST_NODE_INFORMATION));
        assertEquals(NODE.toLowerCase(), gateway.to.get(gateway.to.size() - 1));
        // The simulated answer joins its fields with @: header, node type, a fixed check field,
        // then the address.
        receive(ValuesConfigure.HEADER_NODE_INFO + "@" + VSTDefineValue.NODE_TYPE_DEVICE_1 + "@CRC1@" + NODE);
        // The already open list grows by one row on the answer alone, without rebuilding the
        // activity.
        assertEquals(before + 1, nodes.getAdapter().getCount());
        assertEquals(NODE, MyApplication.nodeController.getNodeById(NODE).getAddress());
    }

    @Test
    public void deletingALinkedChildSendsTheFrameAndClearsTheChannel() {
        // The node and its first channel exist before the screen opens; the channel id is the node
        // address plus the two-digit index 00.
        MyApplication.daoSession.getVSTNodeDao().insert(new VSTNode(NODE, VSTDefineValue.NODE_TYPE_DEVICE_1, "r1", "Room 1", "q", "[]", 0, "[]"));
        // The channel starts with a linked child address, so tapping its child icon asks to delete
        // the link instead of opening the child picker.
        MyApplication.daoSession.getVSTDeviceDao().insert(new VSTDevice("Đèn", NODE + "00", 0, "r1", 0, 0, 0, "FFEEDDCCBBAA", 0, 0, 0L));
        Node1Setting screen = Robolectric.buildActivity(Node1Setting.class,
                data(Node1Setting.class, "nodeAddress", NODE, "roomId", "r1", "roomName", "Room 1", "nodeType", "D1")).setup().get();
        screen.findViewById(R.id.node1_setting_img_child_1).performClick();
        // Delete frame for channel 1: header, password, mother header, channel index 00, fourteen
        // zeros where the linking frame in childNodeIsLinkedToTheChannelOnceTheNodeConfirms
        // carries the child's address and type, then the node address.
        assertEquals(ValuesConfigure.HEADER_SEND_CONFIG + PASS + ValuesConfigure.HEADER_CONFIG_MOTHER + "00" + "00000000000000" + NODE,
                confirmAndTakeConfigFrame());

        // The node's answer names the channel (00) and the node address; the test expects it to
        // clear the channel's child.
        receive(ValuesConfigure.HEADER_CONFIG_DELETE + "@00@" + NODE + "@1");
        // Clears greenDAO's cached entities so the query reads the row as now stored, not the
        // object held in memory.
        MyApplication.daoSession.clear();
        VSTDevice device = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                .where(VSTDeviceDao.Properties.DeviceId.eq(NODE + "00")).unique();
        assertEquals("", device.getChild());
        int sent = gateway.frames.size();
        // Idling 4.1 seconds covers two periods of the 2-second send loop; an unchanged frame
        // count shows the answer stopped the resending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals("sending stops after the node's answer", sent, gateway.frames.size());
    }

    @Test
    public void removingAColourLightFromATwoDeviceNodeSendsTheFrame() {
        MyApplication.daoSession.getVSTNodeDao().insert(new VSTNode(NODE, VSTDefineValue.NODE_TYPE_DEVICE_2, "r1", "Room 1", "q", "[]", 0, "[]"));
        Node2Setting screen = Robolectric.buildActivity(Node2Setting.class,
                data(Node2Setting.class, "nodeAddress", NODE, "roomId", "r1", "roomName", "Room 1", "nodeType", "D2")).setup().get();
        // On the two-device screen a long press on the second child icon starts the delete; its
        // frame carries index 01 where the first channel's carried 00.
        screen.findViewById(R.id.node2_setting_img_child_2).performLongClick();
        assertEquals(ValuesConfigure.HEADER_SEND_CONFIG + PASS + ValuesConfigure.HEADER_CONFIG_MOTHER + "01" + "00000000000000" + NODE,
                confirmAndTakeConfigFrame());
    }

    /** Says yes to the delete question and lets the 2-second send loop send once. */
    String confirmAndTakeConfigFrame() {
        // The delete question is a framework AlertDialog; the mode dialog in the gateway L test is
        // the support-library one, so each cast matches its screen.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 2.1 seconds lets the 2-second loop send exactly once before the frame is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return gateway.last(ValuesConfigure.HEADER_SEND_CONFIG);
    }

    @Test
    public void gatewayTagsFromTheDatabaseKeepTheirCodesAndTheDoorPirLimitHolds() {
        // Gateway of type S with no room yet, so its tags can come only from the announcement
        // below.
        MyApplication.daoSession.getVSTNodeDao().insert(new VSTNode(GATEWAY, VSTDefineValue.NODE_TYPE_GATEWAY_S, null, null, "q", "[]", 0, "[]"));
        // the gateway announces four tags: three doors and a motion sensor
        receive(ValuesConfigure.HEADER_NODE_INFO + "@" + VSTDefineValue.NODE_TYPE_GATEWAY_S + "@4@1211AA11AA11AA@1211BB11BB11BB@1211CC11CC11CC@2211DD11DD11DD@CRC2@" + GATEWAY);
        GatewayConfig config = Robolectric.buildActivity(GatewayConfig.class,
                data(GatewayConfig.class, "nodeAddress", GATEWAY, "nodeType", VSTDefineValue.NODE_TYPE_GATEWAY_S, "roomId", "x", "roomName", "")).setup().get();
        ListView tags = config.findViewById(R.id.gateway_setting_listSensorTag);
        assertEquals(4, tags.getAdapter().getCount());
        // Each row holds the announced code with its second character removed: 1211AA11AA11AA
        // gives 111AA11AA11AA and 2211DD11DD11DD gives 211DD11DD11DD.
        assertEquals("111AA11AA11AA", ((SensorTagConfig) tags.getAdapter().getItem(0)).getTagValue());
        assertEquals("211DD11DD11DD", ((SensorTagConfig) tags.getAdapter().getItem(3)).getTagValue());
        // Saving all four tags breaks the screen's limit: it shows the Error! toast and sends no
        // config frame.
        config.saveAllSensorTag();
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        assertNull(gateway.last(ValuesConfigure.HEADER_SEND_CONFIG));
        // without the motion sensor, the three doors alone are still over the limit
        tags.performItemClick(null, 3, 3);
        config.saveAllSensorTag();
        assertNull(gateway.last(ValuesConfigure.HEADER_SEND_CONFIG));
    }

    @Test
    public void gatewayLModeOpensLockConfigAndResetWaitsForTheGateway() {
        // Gateway of type L; the menu screen decides from the node type which configuration screen
        // the mode dialog leads to.
        MyApplication.daoSession.getVSTNodeDao().insert(new VSTNode(GATEWAY, VSTDefineValue.NODE_TYPE_GATEWAY_L, null, null, "q", "[]", 0, "[]"));
        Intent intent = data(GatewayConfigMenuActivity.class, "nodeAddress", GATEWAY, "nodeType", VSTDefineValue.NODE_TYPE_GATEWAY_L, "roomId", "x", "roomName", "");
        GatewayConfigMenuActivity menu = Robolectric.buildActivity(GatewayConfigMenuActivity.class, intent).setup().get();
        menu.findViewById(R.id.btnGatewaySetting).performClick();
        // The settings button only raises the mode dialog; the menu stays open until a choice is
        // made.
        assertFalse("the mode dialog stays up", menu.isFinishing());
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks the dialog's button posted, without which the next screen would not yet
        // have been started.
        idle();
        Intent toL = next(menu);
        assertEquals(GatewayLConfig.class.getName(), toL.getComponent().getClassName());

        GatewayLConfig lConfig = Robolectric.buildActivity(GatewayLConfig.class, toL).setup().get();
        lConfig.findViewById(R.id.btnResetGateway).performClick();
        ResetNode reset = Robolectric.buildActivity(ResetNode.class, next(lConfig)).setup().get();
        ((EditText) reset.findViewById(R.id.editTextResetNode)).setText(PASS);
        reset.findViewById(R.id.btnResetNode).performClick();
        // 1.1 seconds lets the reset screen send its reset frame once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNotNull(gateway.last(ValuesConfigure.HEADER_SEND_RESET_NODE));
        // Once the gateway's reset answer arrives, the screen shows a completion dialog and hides
        // its progress bar.
        receive(ValuesConfigure.HEADER_RESET_NODE_FB + "@" + GATEWAY);
        AlertDialog done = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals(android.view.View.GONE, reset.findViewById(R.id.progressBarResetNode).getVisibility());
    }

    static Predicate<Object> room(String roomId) {
        // Matches list rows by room id; the cast means it only suits adapters whose items are
        // VSTRoom objects.
        return item -> roomId.equals(((VSTRoom) item).getRoomId());
    }

    /** The node list, as the password gate opens it. */
    static ListNode nodeList() {
        // Passes the password as the gate's own intent would, so the list opens without going
        // through the gate screen.
        return Robolectric.buildActivity(ListNode.class, data(ListNode.class, "password", PASS)).setup().get();
    }

    /** Opens the picker the screen started, taps the room and hands the picker's answer back. */
    static void pickRoom(Activity screen, Class<? extends Activity> picker, String roomId) {
        // The screen must already have started the picker; the assertion catches a screen that
        // opened a different one.
        Intent asked = next(screen);
        assertEquals(picker.getName(), asked.getComponent().getClassName());
        Activity open = Robolectric.buildActivity(picker, asked).setup().get();
        // The picker's room list must use the choose_room_listView id, as both ChooseRoom and
        // ChooseRoomDevice do here.
        tap((ListView) open.findViewById(R.id.choose_room_listView), room(roomId));
        // The result code and intent are read after the tap set them, then delivered to the
        // calling screen as its activity result.
        shadowOf(screen).receiveResult(asked, shadowOf(open).getResultCode(), shadowOf(open).getResultIntent());
    }

    @Test
    public void editedRoomKeepsTheNameAndThePictureFromTheGallery() throws Exception {
        // The room exists before the list opens, so the list has a row for r9 to tap.
        MyApplication.roomController.insertRoom(new VSTRoom("Phòng 9", "r9", 1, 0, 0, "x", "x"));
        // the photo is in the device's gallery
        android.content.ContentValues inGallery = new android.content.ContentValues();
        // One image row in the media store, so the gallery grid has a first cell to pick.
        inGallery.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        inGallery.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inGallery);

        ListRoom list = Robolectric.buildActivity(ListRoom.class).setup().get();
        tap((ListView) list.findViewById(R.id.list_room_listView), room("r9"));
        EditRoomActivity edit = Robolectric.buildActivity(EditRoomActivity.class, next(list)).setup().get();
        edit.findViewById(R.id.editBackdrop).performClick();
        Intent toGallery = next(edit);
        OnePhotoGalleryActivity pick = Robolectric.buildActivity(OnePhotoGalleryActivity.class, toGallery).setup().get();
        pick.findViewById(R.id.btnSelect).performClick();
        // Select with nothing chosen leaves the gallery open.
        assertFalse("nothing picked yet", pick.isFinishing());
        GridView grid = pick.findViewById(R.id.grdImages);
        ((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(1).performClick();
        pick.findViewById(R.id.btnSelect).performClick();
        // RESULT_OK is passed directly, with the intent the gallery set as its result.
        shadowOf(edit).receiveResult(toGallery, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        ((EditText) edit.findViewById(R.id.editRoomName)).setText("Phòng làm việc");
        edit.findViewById(R.id.btnAddRoomOk).performClick();
        assertTrue(edit.isFinishing());

        MyApplication.daoSession.clear();
        VSTRoom stored = MyApplication.roomController.getRoomById("r9");
        assertEquals("Phòng làm việc", stored.getName());
        // The stored image field is a generated name starting with vst_room_, and the file is
        // looked up by that same name.
        assertTrue(stored.getImage().startsWith("vst_room_"));
        // The file may be written after the click returns, so the test polls every 50 ms for up to
        // 5 seconds.
        long end = System.currentTimeMillis() + 5000;
        File saved = new File(android.os.Environment.getExternalStorageDirectory() + "/VSTRETAIL/" + stored.getImage());
        while (!saved.exists() && System.currentTimeMillis() < end) Thread.sleep(50);
        assertTrue("the picture is saved under the stored name", saved.exists());
    }

    @Test
    public void dimmerLedAndPumpChannelsKeepTheirTypeAndRoom() {
        MyApplication.roomController.insertRoom(new VSTRoom("Phòng 5", "r5", 0, 0, 0, "x", "x"));
        String dimmer = "D1D1D1D1D1D1", led = "E1E1E1E1E1E1", pump = "F1F1F1F1F1F1";
        // The dimmer has no room, while the LED and pump nodes are already in r5.
        MyApplication.daoSession.getVSTNodeDao().insert(new VSTNode(dimmer, VSTDefineValue.NODE_TYPE_DEVICE_DIMMING_A1, null, null, "q", "[]", 0, "[]"));
        MyApplication.daoSession.getVSTNodeDao().insert(new VSTNode(led, VSTDefineValue.NODE_TYPE_COLOR_LED, "r5", "Phòng 5", "q", "[]", 0, "[]"));
        MyApplication.daoSession.getVSTNodeDao().insert(new VSTNode(pump, VSTDefineValue.NODE_TYPE_PUMP, "r5", "Phòng 5", "q", "[]", 0, "[]"));
        ListNode list = nodeList();
        ListView nodes = list.findViewById(R.id.list_node_listView);

        tap(nodes, node(dimmer));
        Intent toDimmer = next(list);
        assertEquals(NodeDimmingDevice1Setting.class.getName(), toDimmer.getComponent().getClassName());
        NodeDimmingDevice1Setting dimmerScreen = Robolectric.buildActivity(NodeDimmingDevice1Setting.class, toDimmer).setup().get();
        // This button starts the room picker; pickRoom checks it is ChooseRoom and returns r5 to
        // the screen.
        dimmerScreen.findViewById(R.id.node1_setting_img_set_room_name).performClick();
        pickRoom(dimmerScreen, ChooseRoom.class, "r5");
        ((EditText) dimmerScreen.findViewById(R.id.node1_setting_img_edit_device1)).setText("Đèn mờ");
        dimmerScreen.findViewById(R.id.btnNode1SettingOk).performClick();
        // Saving marks the dimmer's channel 00 as dimming and moves both the channel and its node
        // to the picked room.
        assertEquals(1, stored(dimmer + "00").getIsDimming());
        assertEquals("r5", stored(dimmer + "00").getRoomId());
        assertEquals("r5", MyApplication.nodeController.getNodeById(dimmer).getRoomId());

        // the LED and the pump keep the room they have when none is picked
        tap(nodes, node(led));
        Robolectric.buildActivity(NodeColorLed.class, next(list)).setup().get().findViewById(R.id.btnNode1SettingOk).performClick();
        tap(nodes, node(pump));
        Robolectric.buildActivity(PumpSetting.class, next(list)).setup().get().findViewById(R.id.btnNode1SettingOk).performClick();
        // The assertions pin the stored channel type: 5 for the LED node and 7 for the pump node.
        assertEquals(5, stored(led + "00").getType());
        assertEquals("r5", stored(led + "00").getRoomId());
        assertEquals("r5", MyApplication.nodeController.getNodeById(led).getRoomId());
        // The pump's channel, too, keeps room r5 with no room picked.
        assertEquals(7, stored(pump + "00").getType());
        assertEquals("r5", stored(pump + "00").getRoomId());
    }

    @Test
    public void doorNodeTakesTheRoomPickedForIt() {
        MyApplication.roomController.insertRoom(new VSTRoom("Phòng 6", "r6", 0, 0, 0, "x", "x"));
        String door = "C4C4C4C4C4C4";
        MyApplication.daoSession.getVSTNodeDao().insert(new VSTNode(door, VSTDefineValue.NODE_TYPE_DOOR, null, null, "q", "[]", 0, "[]"));
        ListNode list = nodeList();
        // Tapping a door node opens ChooseRoom2 at once, with no settings screen in between.
        tap((ListView) list.findViewById(R.id.list_node_listView), node(door));
        ChooseRoom2 choose = Robolectric.buildActivity(ChooseRoom2.class, next(list)).setup().get();
        tap((ListView) choose.findViewById(R.id.choose_room_listView), room("r6"));
        // Picking a room closes the picker by itself, and the choice is stored on both the node
        // and its VSTDoor row.
        assertTrue(choose.isFinishing());
        MyApplication.daoSession.clear();
        assertEquals("r6", MyApplication.nodeController.getNodeById(door).getRoomId());
        VSTDoor stored = MyApplication.daoSession.getVSTDoorDao().queryBuilder().where(com.jaltario.database.VSTDoorDao.Properties.DoorId.eq(door)).unique();
        assertEquals("r6", stored.getRoomId());
    }

    @Test
    public void gatewayBDevicesMoveToThePickedRoom() {
        MyApplication.roomController.insertRoom(new VSTRoom("Phòng 8", "r8", 0, 0, 0, "x", "x"));
        MyApplication.daoSession.getVSTNodeDao().insert(new VSTNode(GATEWAY, VSTDefineValue.NODE_TYPE_GATEWAY_B, null, null, "q", "[]", 0, "[]"));
        // The gateway's single device, channel 00, starts in room x with type 11.
        MyApplication.daoSession.getVSTDeviceDao().insert(new VSTDevice("Còi", GATEWAY + "00", 11, "x", 0, 0, 0, "", 0, 0, 0L));
        GatewayConfig config = Robolectric.buildActivity(GatewayConfig.class,
                data(GatewayConfig.class, "nodeAddress", GATEWAY, "nodeType", VSTDefineValue.NODE_TYPE_GATEWAY_B, "roomId", "x", "roomName", "")).setup().get();
        // The settings button on a type B gateway opens the device list for that gateway.
        config.findViewById(R.id.gateway_setting_setting).performClick();
        GatewayBConfig devices = Robolectric.buildActivity(GatewayBConfig.class, next(config)).setup().get();
        ListView list = devices.findViewById(R.id.listViewDeviceGatewayB);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // Tapping a device opens ChooseRoomDevice, and the returned room is stored on that
        // device's row.
        pickRoom(devices, ChooseRoomDevice.class, "r8");
        assertEquals("r8", stored(GATEWAY + "00").getRoomId());
    }

    @Test
    public void linkAlarmDeviceSendsTheSlavesToTheMasterUntilItAnswers() {
        // Both addresses have the twelve characters the link screen requires.
        String master = "0102030405AB", slave = "A1A2A3A4A5A6";
        ListNode list = nodeList();
        shadowOf(list).clickMenuItem(R.id.q_link_alarm_device);
        LinkAlarmDevice link = Robolectric.buildActivity(LinkAlarmDevice.class, next(list)).setup().get();
        link.findViewById(R.id.imgAdd).performClick();
        Intent toSlave = next(link);
        NewSlaveDevice newSlave = Robolectric.buildActivity(NewSlaveDevice.class, toSlave).setup().get();
        ((EditText) newSlave.findViewById(R.id.editAddress)).setText(slave);
        newSlave.findViewById(R.id.btnOk).performClick();
        shadowOf(link).receiveResult(toSlave, shadowOf(newSlave).getResultCode(), shadowOf(newSlave).getResultIntent());
        ((EditText) link.findViewById(R.id.editAddressMaster)).setText("0102");
        link.findViewById(R.id.imgOk).performClick();
        assertEquals(link.getString(R.string.address_length), ShadowToast.getTextOfLatestToast());
        ((EditText) link.findViewById(R.id.editAddressMaster)).setText(master);
        link.findViewById(R.id.imgOk).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The link frame is the header, the slave address as converted by mySecurity, then the
        // master address as typed.
        String frame = ValuesConfigure.HEADER_DEVICE_CONNECTION + MyApplication.mySecurity.getdeviceAddress(slave) + master;
        assertEquals(frame, gateway.last(ValuesConfigure.HEADER_DEVICE_CONNECTION));
        // The frame goes to the master address converted the same way as the slave's.
        assertEquals(MyApplication.mySecurity.getdeviceAddress(master), gateway.to.get(gateway.to.size() - 1));
        receive(ValuesConfigure.HEADER_RECEIVER_DEVICE_CONNECTION + "@" + master);
        int sent = gateway.frames.size();
        // After the master's answer, 3.1 more seconds pass with no new frame, so the answer ends
        // the resending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(sent, gateway.frames.size());
    }

    @Test
    public void childNodeIsLinkedToTheChannelOnceTheNodeConfirms() {
        String child = "B7B7B7B7B7B7";
        // Unlike the delete test, no device row with a child is inserted, and the same tap opens
        // the child picker.
        MyApplication.daoSession.getVSTNodeDao().insert(new VSTNode(NODE, VSTDefineValue.NODE_TYPE_DEVICE_1, "r1", "Room 1", "q", "[]", 0, "[]"));
        MyApplication.daoSession.getVSTNodeDao().insert(new VSTNode(child, VSTDefineValue.NODE_TYPE_COLOR_LED, "r1", "Room 1", "q", "[]", 0, "[]"));
        Node1Setting screen = Robolectric.buildActivity(Node1Setting.class,
                data(Node1Setting.class, "nodeAddress", NODE, "roomId", "r1", "roomName", "Room 1", "nodeType", "D1")).setup().get();
        screen.findViewById(R.id.node1_setting_img_child_1).performClick();
        ChildNodeSetting childScreen = Robolectric.buildActivity(ChildNodeSetting.class, next(screen)).setup().get();
        tap((ListView) childScreen.findViewById(R.id.childNodeSettingListView), node(child));
        // Linking frame for channel 00: header, password, mother header, index, the child's
        // address and its node type, then the mother node address.
        assertEquals(ValuesConfigure.HEADER_SEND_CONFIG + PASS + ValuesConfigure.HEADER_CONFIG_MOTHER + "00" + child + VSTDefineValue.NODE_TYPE_COLOR_LED + NODE,
                gateway.last(ValuesConfigure.HEADER_SEND_CONFIG));
        // A finish answer for channel 01 is ignored; only the one naming channel 00 closes the
        // picker.
        receive(ValuesConfigure.HEADER_CONFIG_FINISH + "@01@" + NODE + "@1");
        assertFalse(childScreen.isFinishing());
        receive(ValuesConfigure.HEADER_CONFIG_FINISH + "@00@" + NODE + "@1");
        assertTrue(childScreen.isFinishing());
        // After the confirmation the channel 00 row holds the child's address.
        assertEquals(child, stored(NODE + "00").getChild());
    }

    @Test
    public void scannedCodeFromTheNodeListAddsTheNode() {
        ListNode list = nodeList();
        shadowOf(list).clickMenuItem(R.id.q_barcode);
        MainScannerActivity main = Robolectric.buildActivity(MainScannerActivity.class, next(list)).setup().get();
        // OK before any scan shows the not_scan_device toast and keeps the screen open.
        main.findViewById(R.id.main_q_barcode_btn_OK).performClick();
        assertEquals(main.getString(R.string.not_scan_device), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.findViewById(R.id.mainQbarcodeImgSearch).performClick();
        Intent toCamera = next(main);
        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, toCamera).setup().get();
        // the camera hands the code it read to the scanner's result handler; the address is its first 12 characters
        scanner.handleResult(new Result(NODE + "x", null, null, BarcodeFormat.QR_CODE));
        // The scanner screen sends the information request itself, to the lowercase form of the
        // scanned address.
        assertEquals(ValuesConfigure.HEADER_SEND_REQUEST_NODE_INFORMATION + PASS, gateway.last(ValuesConfigure.HEADER_SEND_REQUEST_NODE_INFORMATION));
        assertEquals(NODE.toLowerCase(), gateway.to.get(gateway.to.size() - 1));
        shadowOf(main).receiveResult(toCamera, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // After the scanner's result reaches the main screen, the last destination is still the
        // scanned node.
        assertEquals(NODE.toLowerCase(), gateway.to.get(gateway.to.size() - 1));
        receive(ValuesConfigure.HEADER_NODE_INFO + "@" + VSTDefineValue.NODE_TYPE_DEVICE_1 + "@CRC1@" + NODE);
        assertEquals(NODE, MyApplication.nodeController.getNodeById(NODE).getAddress());
        // Both the scanner and the main scanner screen have finished within 3.1 seconds after the
        // node's answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(scanner.isFinishing());
        assertTrue(main.isFinishing());
    }
}
