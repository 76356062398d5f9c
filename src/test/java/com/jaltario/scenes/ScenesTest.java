package com.jaltario.scenes;

import static com.jaltario.scenes.SceneSupport.deliver;
import static com.jaltario.scenes.SceneSupport.fromSensorMenu;
import static com.jaltario.scenes.SceneSupport.tap;
import static com.jaltario.testsupport.Records.device;
import static com.jaltario.testsupport.Records.room;
import static com.jaltario.testsupport.Screens.answer;
import static com.jaltario.testsupport.Screens.data;
import static com.jaltario.testsupport.Screens.idle;
import static com.jaltario.testsupport.Screens.nextOf;
import static com.jaltario.testsupport.Screens.receive;
import static com.jaltario.testsupport.Screens.tab;
import static com.jaltario.testsupport.Screens.text;
import static com.jaltario.testsupport.Screens.waitFor;
import static com.jaltario.testsupport.Screens.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.jaltario.automation.AutomationConfig1;
import com.jaltario.automation.ChooseDevice;
import com.jaltario.automation.SaveAutomation;
import com.jaltario.database.VSTAutomation;
import com.jaltario.database.VSTContext;
import com.jaltario.sensorcontext.ChooseDeviceSensorContext;
import com.jaltario.sensorcontext.SaveSensorContext;
import com.jaltario.sensorcontext.SaveTemperatureSensorContext;
import com.jaltario.sensorcontext.SensorContextConfig;
import com.jaltario.sensorcontext.TemperatureGasSensorContext;
import com.jaltario.setting.context.DeleteContextFromServer;
import com.jaltario.setting.context.DelayConfigTouchContext;
import com.jaltario.setting.context.DimmingContext;
import com.jaltario.setting.context.ListContextConfigTouch;
import com.jaltario.setting.context.PostContextToServer;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.context.QuickControl;
import com.jaltario.setting.context.object.ODeviceContext;
import com.jaltario.swipefragment.room2.deviceoption.MenuDeviceOption;
import com.jaltario.smarthome2019.MainActivity;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.context.ContextFragment;
import com.jaltario.testsupport.SentFrames;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.WebStandIn;

/** Scenes, touch links, motion automation and sensor contexts. */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {
    /**
     * LAMP and FAN share the same first twelve characters and differ only in the last two; the
     * scene test looks for that shared twelve-character prefix in the QUICK frame.
     */
    static final String LAMP = "A1B2C3D4E5F601";
    static final String FAN = "A1B2C3D4E5F602";
    static final String DIMMER = "B1B2C3D4E5F601";
    /**
     * The sensor addresses are appended after "@" in the feedback frames the tests inject, and
     * MOTION is also the key under which the automation and sensor-context rows are loaded.
     */
    static final String MOTION = "C1C2C3C4C5C6M";
    static final String GAS = "D1D2D3D4D5D6G";

    WebStandIn web;
    SentFrames gateway;

    @Before
    public void setUp() {
        web = WebStandIn.start();
        web.pointApp();
        // SentFrames is installed before any screen is built, so frames the app sends are recorded
        // instead of going to the gateway.
        gateway = SentFrames.install();
        // Room R1 with two devices is the starting data for every test; the picker steps below
        // choose row 0 or 1 of the first room, which is one of these two devices.
        room("R1", "Phong khach");
        device(LAMP, "Den tran", 1, "R1", 0, 0);
        device(FAN, "Quat", 1, "R1", 0, 0);
    }

    @After
    public void tearDown() {
        web.stop();
    }

    @Test
    public void sceneIsCreatedRunAndDeleted() {
        // Tab index 3 of MainActivity is the scene page, and its floating button starts the
        // QuickControl editor.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ContextFragment page = tab(main.get(), 3, ContextFragment.class);
        page.getView().findViewById(R.id.fab).performClick();
        Intent open = nextOf(main.get(), QuickControl.class);
        QuickControl editor = Robolectric.buildActivity(QuickControl.class, open).setup().get();
        // Runs the posted main-thread work so the editor's device list is filled before row 0 is
        // tapped.
        idle();

        // Saving without a name is refused.
        editor.findViewById(R.id.btnVSTContextOk).performClick();
        // Pressing OK with an empty name shows only the context_name_is_empty toast, and nothing
        // is posted.
        assertEquals(text(R.string.context_name_is_empty), ShadowToast.getTextOfLatestToast());

        tap((ListView) editor.findViewById(R.id.lvVSTContextListDevice), 0);
        ((EditText) editor.findViewById(R.id.txtAlertContextName)).setText("Buoi toi");
        editor.findViewById(R.id.btnVSTContextOk).performClick();
        // The negative button of the dialog shown after OK is what leads on to PostContextToServer
        // in this flow.
        answer(DialogInterface.BUTTON_NEGATIVE);
        Intent post = nextOf(editor, PostContextToServer.class);
        PostContextToServer posting = Robolectric.buildActivity(PostContextToServer.class, post).setup().get();
        waitFor(posting::isFinishing);

        // Exactly one add_context post and one stored VSTContext row are expected, and the row's
        // id equals the posted context_id, so the server copy and the local copy share one id.
        List<Map<String, String>> sent = web.received("add_context");
        assertEquals(1, sent.size());
        assertEquals("Buoi toi", sent.get(0).get("name"));
        List<VSTContext> stored = MyApplication.daoSession.getVSTContextDao().queryBuilder().list();
        assertEquals(1, stored.size());
        assertEquals(sent.get(0).get("context_id"), stored.get(0).getContextId());
        // Handing the posting screen's result back clears the name field, leaving the editor ready
        // for another scene.
        deliver(editor, post, posting);
        assertEquals("", ((EditText) editor.findViewById(R.id.txtAlertContextName)).getText().toString());

        // Back on the page: the scene is listed, and running it switches the lamp on.
        main.pause().resume();
        ListView scenes = page.getView().findViewById(R.id.lvContextFragment);
        assertEquals(1, scenes.getAdapter().getCount());
        tap(scenes, 0);
        yes();
        // Running the scene means tapping it and confirming, after which a %%QUICK frame naming
        // the lamp's twelve-character prefix is sent.
        waitFor(() -> gateway.last("%%QUICK") != null);
        assertTrue(gateway.last("%%QUICK").contains("A1B2C3D4E5F6"));

        // A long press deletes it on the server and here.
        scenes.getOnItemLongClickListener().onItemLongClick(scenes, null, 0, 0);
        yes();
        Intent delete = nextOf(main.get(), DeleteContextFromServer.class);
        DeleteContextFromServer deleting = Robolectric.buildActivity(DeleteContextFromServer.class, delete).setup().get();
        waitFor(deleting::isFinishing);
        assertEquals(1, web.received("delete_context").size());
        // The deletion reaches both sides: one delete_context post, and the local table is left
        // empty.
        assertEquals(0, MyApplication.daoSession.getVSTContextDao().queryBuilder().list().size());
    }

    @Test
    public void sceneIsLinkedToATouchSwitch() {
        // A stored scene with id CTX0001 is the only row the touch-link list can show, so row 0 is
        // that scene.
        MyApplication.daoSession.getVSTContextDao().insert(new VSTContext("CTX0001", "Buoi toi", "", "", 0L));
        Bundle b = new Bundle();
        b.putString("deviceId", "E1E2E3E4E5E603");
        MenuDeviceOption menu = Robolectric.buildActivity(MenuDeviceOption.class, data(MenuDeviceOption.class, b)).setup().get();
        menu.findViewById(R.id.btnContext).performClick();
        Intent open = nextOf(menu, ListContextConfigTouch.class);
        ListContextConfigTouch list = Robolectric.buildActivity(ListContextConfigTouch.class, open).setup().get();
        tap((ListView) list.findViewById(R.id.contextList), 0);
        yes();
        Intent wait = nextOf(list, DelayConfigTouchContext.class);
        DelayConfigTouchContext waiting = Robolectric.buildActivity(DelayConfigTouchContext.class, wait).setup().get();
        // Confirming the link sends a SETCT frame. It ends with the scene id, followed by the
        // fourteen-character switch id cut down to its first twelve characters.
        assertEquals("%%SETCT031CTX0001E1E2E3E4E5E6", gateway.last("%%SETCT"));

        // The gateway's feedback names the same twelve characters and scene id. The assertion
        // right after shows the waiting screen finishes during receive itself.
        receive("%%SCTFB@E1E2E3E4E5E6@CTX0001");
        assertTrue(waiting.isFinishing());
        deliver(list, wait, waiting);
        // Delivering the waiting screen's result makes the list screen show config_success and
        // close.
        assertEquals(text(R.string.config_success), ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
    }

    /** Opens the picker from the config screen, taps the given rows of the selected room and goes back. */
    static void pick(android.app.Activity config, Class<? extends android.app.Activity> picker, int room, int... rows) {
        config.findViewById(R.id.addDevice).performClick();
        Intent open = nextOf(config, picker);
        ActivityController<? extends android.app.Activity> chooser = Robolectric.buildActivity(picker, open).setup();
        idle();
        Spinner rooms = chooser.get().findViewById(R.id.spinnerChooseRoom);
        // Room positions follow the order of roomController.getAllRoom(), and idle lets the device
        // list reload for the chosen room before any row is tapped.
        rooms.setSelection(room);
        idle();
        for (int row : rows) tap((ListView) chooser.get().findViewById(R.id.lvListDevice), row);
        chooser.pause().stop().destroy();
    }

    @Test
    public void motionAutomationIsSavedAndReloaded() {
        // The autoOnDevice button of the motion sensor's menu starts AutomationConfig1; reusing
        // this Intent below reopens the same sensor's automation.
        Intent open = fromSensorMenu(MOTION, ValuesConfigure.MOTION, R.id.autoOnDevice);
        ActivityController<AutomationConfig1> config = Robolectric.buildActivity(AutomationConfig1.class, open).setup();
        // Row 1 of the first room is FAN or LAMP, depending on how that room's devices are
        // ordered.
        pick(config.get(), ChooseDevice.class, 0, 1);
        config.pause().resume();
        ListView chosen = config.get().findViewById(R.id.listDeviceAutomation);
        assertEquals(1, chosen.getAdapter().getCount());

        config.get().findViewById(R.id.btnSaveAuto).performClick();
        Intent save = nextOf(config.get(), SaveAutomation.class);
        SaveAutomation saving = Robolectric.buildActivity(SaveAutomation.class, save).setup().get();
        // Saving posts add_context once and sends a frame starting with %%AUSET1. The screen stays
        // open until the %%AUSOK reply naming the sensor arrives.
        waitFor(() -> gateway.last("%%AUSET") != null);
        assertEquals(1, web.received("add_context").size());
        assertTrue(gateway.last("%%AUSET").startsWith("%%AUSET1"));
        receive("%%AUSOK@" + MOTION);
        assertTrue(saving.isFinishing());
        deliver(config.get(), save, saving);
        assertEquals(text(R.string.config_success), ShadowToast.getTextOfLatestToast());

        // The automation is stored under the sensor address, with onOff set to 1.
        VSTAutomation stored = MyApplication.daoSession.getVSTAutomationDao().load(MOTION);
        assertEquals(1, stored.getOnOff());
        ActivityController<AutomationConfig1> again = Robolectric.buildActivity(AutomationConfig1.class, open).setup();
        ListView reloaded = again.get().findViewById(R.id.listDeviceAutomation);
        assertEquals(1, reloaded.getAdapter().getCount());
        // On reopening, the static AutomationConfig1.contextId holds the id of the stored
        // automation, and its one device is listed again.
        assertEquals(stored.getContextId(), AutomationConfig1.contextId);
    }

    @Test
    public void motionSensorContextIsStoredAndReloadedWithALaterRoom() {
        Intent open = fromSensorMenu(MOTION, ValuesConfigure.MOTION, R.id.alertContext);
        ActivityController<SensorContextConfig> config = Robolectric.buildActivity(SensorContextConfig.class, open).setup();
        pick(config.get(), ChooseDeviceSensorContext.class, 0, 0);
        config.pause().resume();
        assertEquals(1, ((ListView) config.get().findViewById(R.id.listDeviceAutomation)).getAdapter().getCount());

        config.get().findViewById(R.id.btnSaveAuto).performClick();
        Intent save = nextOf(config.get(), SaveSensorContext.class);
        SaveSensorContext saving = Robolectric.buildActivity(SaveSensorContext.class, save).setup().get();
        waitFor(() -> gateway.last("%%ALSCE") != null);
        // The %%ASCFB reply naming the sensor finishes the saving screen, and delivering its
        // result closes the config screen as well.
        receive("%%ASCFB@" + MOTION);
        assertTrue(saving.isFinishing());
        deliver(config.get(), save, saving);
        assertTrue(config.get().isFinishing());
        assertNotNull(MyApplication.daoSession.getVSTSensorContextDao().load(MOTION));

        // Reopened it shows the stored device; a room added later (sorted before the first) can be picked too.
        room("R0", "Bep");
        device(DIMMER, "Den bep", 1, "R0", 0, 0);
        ActivityController<SensorContextConfig> again = Robolectric.buildActivity(SensorContextConfig.class, open).setup();
        ListView chosen = again.get().findViewById(R.id.listDeviceAutomation);
        assertEquals(1, chosen.getAdapter().getCount());
        // The test does not assume room order: the picker index is 0 if R0 comes first in
        // getAllRoom() and 1 otherwise.
        int newRoom = MyApplication.roomController.getAllRoom().get(0).getRoomId().equals("R0") ? 0 : 1;
        pick(again.get(), ChooseDeviceSensorContext.class, newRoom, 0);
        again.pause().resume();
        // Two rows means the stored device was kept and the dimmer was added to it. The loop
        // accepts the dimmer at either position.
        assertEquals(2, chosen.getAdapter().getCount());
        boolean kitchen = false;
        for (int i = 0; i < 2; i++) kitchen |= DIMMER.equals(((ODeviceContext) chosen.getAdapter().getItem(i)).getDeviceId());
        assertTrue(kitchen);
    }

    @Test
    public void dimmingLevelChosenForAMotionAutomationIsKept() {
        // The dimmer is added to R1 with different numeric flags from LAMP and FAN, and tapping it
        // leads to a dimming screen instead of a plain selection.
        device(DIMMER, "Den mo", 0, "R1", 0, 1);
        Bundle b = new Bundle();
        b.putString("motionAddress", MOTION);
        // AutomationConfig1 is opened directly with a motionAddress extra, not through the sensor
        // menu.
        ActivityController<AutomationConfig1> config = Robolectric.buildActivity(AutomationConfig1.class, data(AutomationConfig1.class, b)).setup();
        config.get().findViewById(R.id.addDevice).performClick();
        Intent open = nextOf(config.get(), ChooseDevice.class);
        ChooseDevice chooser = Robolectric.buildActivity(ChooseDevice.class, open).setup().get();
        idle();
        ListView rows = chooser.findViewById(R.id.lvListDevice);
        int row = 0;
        while (!DIMMER.equals(((ODeviceContext) rows.getAdapter().getItem(row)).getDeviceId())) row++;
        tap(rows, row);
        Intent dim = nextOf(chooser, DimmingContext.class);
        DimmingContext dimming = Robolectric.buildActivity(DimmingContext.class, dim).setup().get();
        ((SeekBar) dimming.findViewById(R.id.dimmingContextSeekBar)).setProgress(7);
        dimming.findViewById(R.id.dimmingContextBtnOk).performClick();
        deliver(chooser, dim, dimming);
        // Delivering the dimming screen's result stores the bar position as the row's content, as
        // the string "7" for progress 7.
        assertEquals("7", ((ODeviceContext) rows.getAdapter().getItem(row)).getContent());
    }

    @Test
    public void gasAlertLevelChosenOnTheBarIsSent() {
        Intent open = fromSensorMenu(GAS, ValuesConfigure.GAS, R.id.alertContext);
        ActivityController<TemperatureGasSensorContext> config = Robolectric.buildActivity(TemperatureGasSensorContext.class, open).setup();
        ((SeekBar) config.get().findViewById(R.id.seekBarAlertLevel)).setProgress(2);
        config.get().findViewById(R.id.btnSaveAuto).performClick();
        Intent save = nextOf(config.get(), SaveTemperatureSensorContext.class);
        // Only the frame this saving screen sends is checked, so its controller is not kept.
        Robolectric.buildActivity(SaveTemperatureSensorContext.class, save).setup();
        waitFor(() -> gateway.last("%%ALSCE") != null);
        assertTrue(gateway.last("%%ALSCE").startsWith("%%ALSCE3"));
    }
}
