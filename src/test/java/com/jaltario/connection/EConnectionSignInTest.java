package com.jaltario.connection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jaltario.controller.Base64Controller;
import com.jaltario.controller.ClientController;
import com.jaltario.controller.ContextController;
import com.jaltario.database.VSTContext;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTNode;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.node.ListNode;
import com.jaltario.setting.user.EConnectionManager;
import com.jaltario.smarthome2019.Alert;
import com.jaltario.smarthome2019.LoginWaiting;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import stubs.GatewayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account entered on EConnectionManager signs the app in to the XMPP server (prosody, started by
 * stubs/xmpp/start.sh), LoginWaiting closes once online, node info is requested from the known gateway and the
 * nodes the gateway stand-in announces land in the database and on the node list.
 */
@RunWith(RobolectricTestRunner.class)
public class EConnectionSignInTest {
    static final String GATEWAY = "a0b1c2d3e4f5"; // GB gateway of stubs/gateway/nodes.txt, with a door and a motion tag
    GatewayStandIn gateway;

    @Before
    public void resetOnlineState() {
        MyService.isServerOnline = 0;
        MyService.isServerLastOnline = 0;
        MyService.countCheckSendRequestNodeInfo = 0;
    }

    @After
    public void signOut() {
        if (MyService.eConnection != null) MyService.eConnection.disconnect();
        if (gateway != null) gateway.stop();
    }

    @Test
    public void accountEnteredSignsInAndGatewayNodesAreStored() throws Exception {
        String user = "conn" + UUID.randomUUID().toString().substring(0, 8);
        GatewayStandIn.registerAccount(user, "secret1");
        gateway = GatewayStandIn.start(user);
        // a gateway the app already knows, and the node configuration password
        MyApplication.nodeController.insertNode(RuntimeEnvironment.getApplication(),
                new VSTNode(GATEWAY, "GB", null, null, "q", "[]", 0, "[]"));
        MyApplication.passwordController.setNodeConfigPassword("abc12345");

        // with no account, the waiting screen opens the account screen
        ActivityController<LoginWaiting> waiting = Robolectric.buildActivity(LoginWaiting.class).setup();
        Intent next = shadowOf(waiting.get()).getNextStartedActivity();
        assertEquals(EConnectionManager.class.getName(), next.getComponent().getClassName());
        EConnectionManager screen = Robolectric.buildActivity(EConnectionManager.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.editEConnectionHost)).setText("127.0.0.1");
        ((EditText) screen.findViewById(R.id.editEConnectionPort)).setText("5222");
        ((EditText) screen.findViewById(R.id.editEConnectionUser)).setText(user);
        ((EditText) screen.findViewById(R.id.editEConnectionPassword)).setText("secret1");
        screen.findViewById(R.id.btnEConnectionOk).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(user, ClientController.getInstance().getVSTClient().getUser());

        // MyService's loop, run here instead of on its own thread
        MyService service = Robolectric.buildService(MyService.class).get();
        MyService.eConnection = ((MyApplication) RuntimeEnvironment.getApplication()).getNetworkInstanceEconnection();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end
                && (MyApplication.nodeController.getNodeById(GATEWAY + "2").getAddress().equals("x")
                || !waiting.get().isFinishing())) {
            service.eConnectionAction();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(300);
        }

        assertTrue(MyService.eConnection.IsConnected());
        assertNotNull(gateway.awaitFrame("%%RQTIFabc12345", 0));
        assertTrue("LoginWaiting closes once online", waiting.get().isFinishing());
        assertEquals("S4", MyApplication.nodeController.getNodeById(GATEWAY + "1").getType());
        assertEquals("S2", MyApplication.nodeController.getNodeById(GATEWAY + "2").getType());
        assertNotNull(gateway.awaitFrame("%%REVNI" + GATEWAY, 2000));

        // the node list shows the gateway and its two tags
        Bundle data = new Bundle();
        data.putString("password", "abc12345");
        ListNode list = Robolectric.buildActivity(ListNode.class, new Intent().putExtra("DATA", data)).setup().get();
        ListView listView = list.findViewById(R.id.list_node_listView);
        assertEquals(View.VISIBLE, listView.getVisibility());
        assertEquals(3, listView.getAdapter().getCount());

        // a switch command goes out as DeviceFragment sends it; the gateway's encrypted feedback comes back
        // through EConnection's receive path to ReceiverController and changes the device in the database
        String node = "a0b1c2d3e4f6", lamp = node + "01";
        MyApplication.deviceController.insertDevice(new VSTDevice("Lamp", lamp, 1, "R1", 0, 0, 0, "x", 0, 0, 0L));
        // after an alarm screen has closed and a scene has started, a frame sent from the UI thread still goes out
        Bundle alarm = new Bundle();
        alarm.putString("type", ValuesConfigure.ALERT_DOOR_OPEN);
        Robolectric.buildActivity(Alert.class, new Intent().putExtra("DATA", alarm)).setup().destroy();
        ContextController.getInstance().sendContext(new VSTContext("CTX1", "Scene", "", Base64Controller.getInstance().base64Encode("[]"), 0L));
        MyService.eConnection.sendMessage("%%DRIVE901" + node, MyApplication.mySecurity.getdeviceAddress(node));
        end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && MyApplication.deviceController.getDeviceById(lamp).getDeviceOnOff() != 9) {
            Thread.sleep(100);
        }
        assertEquals(9, MyApplication.deviceController.getDeviceById(lamp).getDeviceOnOff());
    }

    @Test
    public void emptyFieldIsRefused() {
        EConnectionManager screen = Robolectric.buildActivity(EConnectionManager.class).setup().get();
        ((EditText) screen.findViewById(R.id.editEConnectionHost)).setText("127.0.0.1");
        ((EditText) screen.findViewById(R.id.editEConnectionPort)).setText("5222");
        ((EditText) screen.findViewById(R.id.editEConnectionUser)).setText("someone");
        screen.findViewById(R.id.btnEConnectionOk).performClick();

        assertEquals(screen.getString(R.string.fill_out), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("xxx", ClientController.getInstance().getVSTClient().getUser());
    }
}
