package com.jaltario.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.jaltario.controller.ReceiverController;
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
import com.jaltario.setting.node.NodeGateway.GatewayConfig;
import com.jaltario.setting.node.NodeGateway.GatewayConfigMenuActivity;
import com.jaltario.setting.node.NodeGateway.SensorTagConfig;
import com.jaltario.setting.node.NodeGatewayGL.GatewayLConfig;
import com.jaltario.setting.node.NodeGatewayGL.ResetNode;
import com.jaltario.setting.room.AddRoom;
import com.jaltario.setting.room.ListRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** [settings-nodes]: the settings hub, rooms (H1), nodes and gateways (H2), a new node (A4). */
@RunWith(RobolectricTestRunner.class)
public class NodeSettingsTest {
    static final String PASS = "Abcd1234";
    static final String NODE = "A1B2C3D4E5F6";
    static final String GATEWAY = "0A0B0C0D0E0F";
    GatewayFrames gateway;

    @Before
    public void setUp() {
        gateway = GatewayFrames.install();
        MyApplication.passwordController.setNodeConfigPassword(PASS);
    }

    static Intent data(Class<?> screen, String... keyValues) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) bundle.putString(keyValues[i], keyValues[i + 1]);
        intent.putExtra("DATA", bundle);
        return intent;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void receive(String frame) {
        ReceiverController.getInstance().receiverProcessing(RuntimeEnvironment.getApplication(), frame);
        idle();
    }

    @Test
    public void hubOpensRoomsAndAddRoomStoresTheRoom() {
        MainSetting hub = Robolectric.buildActivity(MainSetting.class).setup().get();
        GridView grid = hub.findViewById(R.id.gvMainSetting);
        assertEquals(8, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(ListRoom.class.getName(), next(hub).getComponent().getClassName());

        AddRoom add = Robolectric.buildActivity(AddRoom.class).setup().get();
        Button ok = add.findViewById(R.id.btnAddRoomOk);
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
        assertEquals(0, (int) stored.getType());

        ListRoom list = Robolectric.buildActivity(ListRoom.class).setup().get();
        ListView rooms = list.findViewById(R.id.list_room_listView);
        assertEquals(MyApplication.roomController.getAllRoom().size(), rooms.getAdapter().getCount());
    }

    @Test
    public void nodeAddedByIdAppearsOnTheNodeListBehindThePassword() {
        EnterPasswordConfigNodeActivity gate = Robolectric.buildActivity(EnterPasswordConfigNodeActivity.class).setup().get();
        ((EditText) gate.findViewById(R.id.enterPassConfigNodeEdit)).setText("wrong123");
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
        assertEquals(ValuesConfigure.HEADER_SEND_REQUEST_NODE_INFORMATION + PASS, gateway.last(ValuesConfigure.HEADER_SEND_REQUEST_NODE_INFORMATION));
        assertEquals(NODE.toLowerCase(), gateway.to.get(gateway.to.size() - 1));
        receive(ValuesConfigure.HEADER_NODE_INFO + "@" + VSTDefineValue.NODE_TYPE_DEVICE_1 + "@CRC1@" + NODE);
        assertEquals(before + 1, nodes.getAdapter().getCount());
        assertEquals(NODE, MyApplication.nodeController.getNodeById(NODE).getAddress());
    }

    @Test
    public void deletingALinkedChildSendsTheFrameAndClearsTheChannel() {
        MyApplication.daoSession.getVSTNodeDao().insert(new VSTNode(NODE, VSTDefineValue.NODE_TYPE_DEVICE_1, "r1", "Room 1", "q", "[]", 0, "[]"));
        MyApplication.daoSession.getVSTDeviceDao().insert(new VSTDevice("Đèn", NODE + "00", 0, "r1", 0, 0, 0, "FFEEDDCCBBAA", 0, 0, 0L));
        Node1Setting screen = Robolectric.buildActivity(Node1Setting.class,
                data(Node1Setting.class, "nodeAddress", NODE, "roomId", "r1", "roomName", "Room 1", "nodeType", "D1")).setup().get();
        screen.findViewById(R.id.node1_setting_img_child_1).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(ValuesConfigure.HEADER_SEND_CONFIG + PASS + ValuesConfigure.HEADER_CONFIG_MOTHER + "00" + "00000000000000" + NODE,
                gateway.last(ValuesConfigure.HEADER_SEND_CONFIG));

        receive(ValuesConfigure.HEADER_CONFIG_DELETE + "@00@" + NODE + "@1");
        MyApplication.daoSession.clear();
        VSTDevice device = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                .where(VSTDeviceDao.Properties.DeviceId.eq(NODE + "00")).unique();
        assertEquals("", device.getChild());
        int sent = gateway.frames.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals("sending stops after the node's answer", sent, gateway.frames.size());
    }

    @Test
    public void gatewayTagsFromTheDatabaseKeepTheirCodesAndTheDoorPirLimitHolds() {
        MyApplication.daoSession.getVSTNodeDao().insert(new VSTNode(GATEWAY, VSTDefineValue.NODE_TYPE_GATEWAY_S, null, null, "q", "[]", 0, "[]"));
        // the gateway announces four tags: three doors and a motion sensor
        receive(ValuesConfigure.HEADER_NODE_INFO + "@" + VSTDefineValue.NODE_TYPE_GATEWAY_S + "@4@1211AA11AA11AA@1211BB11BB11BB@1211CC11CC11CC@2211DD11DD11DD@CRC2@" + GATEWAY);
        GatewayConfig config = Robolectric.buildActivity(GatewayConfig.class,
                data(GatewayConfig.class, "nodeAddress", GATEWAY, "nodeType", VSTDefineValue.NODE_TYPE_GATEWAY_S, "roomId", "x", "roomName", "")).setup().get();
        ListView tags = config.findViewById(R.id.gateway_setting_listSensorTag);
        assertEquals(4, tags.getAdapter().getCount());
        assertEquals("111AA11AA11AA", ((SensorTagConfig) tags.getAdapter().getItem(0)).getTagValue());
        assertEquals("211DD11DD11DD", ((SensorTagConfig) tags.getAdapter().getItem(3)).getTagValue());
        config.saveAllSensorTag();
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        assertNull(gateway.last(ValuesConfigure.HEADER_SEND_CONFIG));
    }

    @Test
    public void gatewayLModeOpensLockConfigAndResetWaitsForTheGateway() {
        MyApplication.daoSession.getVSTNodeDao().insert(new VSTNode(GATEWAY, VSTDefineValue.NODE_TYPE_GATEWAY_L, null, null, "q", "[]", 0, "[]"));
        Intent intent = data(GatewayConfigMenuActivity.class, "nodeAddress", GATEWAY, "nodeType", VSTDefineValue.NODE_TYPE_GATEWAY_L, "roomId", "x", "roomName", "");
        GatewayConfigMenuActivity menu = Robolectric.buildActivity(GatewayConfigMenuActivity.class, intent).setup().get();
        menu.findViewById(R.id.btnGatewaySetting).performClick();
        assertFalse("the mode dialog stays up", menu.isFinishing());
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent toL = next(menu);
        assertEquals(GatewayLConfig.class.getName(), toL.getComponent().getClassName());

        GatewayLConfig lConfig = Robolectric.buildActivity(GatewayLConfig.class, toL).setup().get();
        lConfig.findViewById(R.id.btnResetGateway).performClick();
        ResetNode reset = Robolectric.buildActivity(ResetNode.class, next(lConfig)).setup().get();
        ((EditText) reset.findViewById(R.id.editTextResetNode)).setText(PASS);
        reset.findViewById(R.id.btnResetNode).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNotNull(gateway.last(ValuesConfigure.HEADER_SEND_RESET_NODE));
        receive(ValuesConfigure.HEADER_RESET_NODE_FB + "@" + GATEWAY);
        AlertDialog done = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals(android.view.View.GONE, reset.findViewById(R.id.progressBarResetNode).getVisibility());
    }
}
