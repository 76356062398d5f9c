/*
 * Drives the device screens under Robolectric. Each test seeds rooms and devices through the
 * Records helpers, opens a screen from a launcher page or builds the activity that the previous
 * screen started, then clicks views and checks two things: the frames captured by the shared
 * gateway, and the stored device records. Incoming gateway answers are injected with receive. The
 * tests show that stored state and icons follow those answers, not the outgoing command.
 * Navigation is followed by reading the intent the previous activity started and building the next
 * activity from it, so the steps inside a test depend on their order.
 */
package com.jaltario.rooms;

import static com.jaltario.testsupport.Records.device;
import static com.jaltario.testsupport.Records.room;
import static com.jaltario.testsupport.Records.stored;
import static com.jaltario.testsupport.Screens.answer;
import static com.jaltario.testsupport.Screens.bundle;
import static com.jaltario.testsupport.Screens.data;
import static com.jaltario.testsupport.Screens.next;
import static com.jaltario.testsupport.Screens.receive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;

import com.jaltario.automation.autooff.AutoOnOffConfigDelay;
import com.jaltario.automation.autooff.DeviceAutoOff;
import com.jaltario.controller.Base64Controller;
import com.jaltario.controller.TimerController;
import com.jaltario.database.VSTDevice;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.setting.devicetimer.DeviceTimerSetting;
import com.jaltario.setting.node.dimming.DeviceDimming;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.device.ChangeDeviceName;
import com.jaltario.swipefragment.device.DeviceFragment;
import com.jaltario.swipefragment.device.ListDeviceOfRoom;
import com.jaltario.swipefragment.room.RoomFragment;
import com.jaltario.swipefragment.room2.Room2Fragment;
import com.jaltario.swipefragment.device.MenuLockTouch;
import com.jaltario.swipefragment.room2.deviceoption.DimmingValueOption;
import com.jaltario.swipefragment.room2.deviceoption.MenuDeviceOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** On/off, dimmer, touch-panel lock, options and rename, on/off timer, auto-off. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest extends RoomsTestBase {
    /**
     * NODE is the 12-character node part of a device id, and LAMP and FAN add the two-character
     * suffixes. In DRIVE frames the suffix follows the state and precedes NODE: switching the lamp
     * to 9 gives "%%DRIVE" + "9" + "01" + NODE.
     */
    static final String NODE = "A1B2C3D4E5F6";
    static final String LAMP = NODE + "01", FAN = NODE + "02";

    /**
     * Looks up the ImageView with the given id inside a row and returns the drawable resource it
     * was created from, read through Robolectric's drawable shadow, so it can be compared with
     * R.drawable constants.
     */
    static int iconOf(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The device options of a room's device, reached by a long press on its slot in the rooms grid. */
    static MenuDeviceOption optionsFromGrid(int slot) {
        // Page 0 is the rooms grid, and only its first card (position 0) is built, so the room
        // must be the first one seeded. slot picks the first or second device image on that card;
        // only 0 and 1 are valid indexes into ids.
        Room2Fragment grid = page(Room2Fragment.class, 0);
        ListView rooms = grid.getView().findViewById(R.id.listViewRoom2);
        int[] ids = {R.id.adapter_room2_imgDevice1, R.id.adapter_room2_imgDevice2};
        // The long press starts MenuDeviceOption. next returns the intent the grid's activity
        // started, and that intent is checked before the activity is built from it.
        rooms.getAdapter().getView(0, null, rooms).findViewById(ids[slot]).performLongClick();
        Intent next = next(grid.getActivity());
        assertEquals(MenuDeviceOption.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MenuDeviceOption.class, next).setup().get();
    }

    @Test
    public void switchSendsToggleAndIconFollowsFeedback() {
        room("R1", "Phòng khách");
        device(LAMP, "Đèn", 0, "R1", 0, 0);
        device(FAN, "Quạt", 1, "R1", 9, 0);
        ListView list = page(DeviceFragment.class, 2).getView().findViewById(R.id.lvDeviceFragment);

        // Row 0 is the lamp, stored at 0, and its click sends state 9. Row 1 is the fan, stored at
        // 9, and its click sends state 0. The command is therefore the opposite of the stored
        // state, with the device's suffix in the frame.
        list.performItemClick(null, 0, 0);
        assertEquals("%%DRIVE901" + NODE, gateway.last("%%DRIVE"));
        list.performItemClick(null, 1, 1);
        assertEquals("%%DRIVE002" + NODE, gateway.last("%%DRIVE"));
        // nothing changes until the gateway answers
        assertEquals(0, stored(LAMP).getDeviceOnOff());

        // Feedback frames have the form "%%DVSFB@state@deviceId". Once they arrive, the records
        // hold the reported states, and freshly built rows show the lamp's on icon and the fan's
        // plain icon.
        receive("%%DVSFB@9@" + LAMP);
        receive("%%DVSFB@0@" + FAN);
        assertEquals(9, stored(LAMP).getDeviceOnOff());
        assertEquals(0, stored(FAN).getDeviceOnOff());
        // Each row is built through getView with no recycled view, so the icon comes from the
        // adapter's current data.
        assertEquals(R.drawable.device_light_on, iconOf(list.getAdapter().getView(0, null, list), R.id.adapter_list_device_img));
        assertEquals(R.drawable.device_fan, iconOf(list.getAdapter().getView(1, null, list), R.id.adapter_list_device_img));
    }

    @Test
    public void roomDeviceListFromOverviewFollowsFeedback() {
        room("R1", "Phòng khách");
        room("R2", "Bếp");
        device(LAMP, "Đèn", 0, "R1", 0, 0);
        device("C1C2C3C4C5C601", "Đèn bếp", 0, "R2", 0, 0);
        // Rebuilds the application's room summary from the seeded records before the overview page
        // reads it. Only the R1 lamp should appear in the first room's device list.
        MyApplication.initListRoomInfo();
        RoomFragment page = page(RoomFragment.class, 1);
        ListView rooms = page.getView().findViewById(R.id.listViewRoom);
        // Clicking the device area of the first overview row starts ListDeviceOfRoom. Its list
        // holds one entry, so the lamp in R2 is left out.
        rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.room_adapter_room_device).performClick();
        ListDeviceOfRoom screen = Robolectric.buildActivity(ListDeviceOfRoom.class, next(page.getActivity())).setup().get();
        ListView list = screen.findViewById(R.id.lvDeviceFragment);
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        assertEquals("%%DRIVE901" + NODE, gateway.last("%%DRIVE"));
        receive("%%DVSFB@9@" + LAMP);
        assertEquals(R.drawable.device_light_on, iconOf(list.getAdapter().getView(0, null, list), R.id.adapter_list_device_img));
    }

    @Test
    public void dimmerSendsLevelsAndDimmingOptionChecksItsField() {
        // The dimmer record starts at 0. The bundle passes the id, the name and the state 0 that
        // DeviceDimming receives as its extras.
        device(LAMP, "Đèn dimmer", 6, "R1", 0, 0);
        Bundle b = bundle("deviceId", LAMP, "deviceName", "Đèn dimmer");
        b.putInt("deviceOnOff", 0);
        DeviceDimming dimmer = Robolectric.buildActivity(DeviceDimming.class, data(DeviceDimming.class, b)).setup().get();
        SeekBar seek = dimmer.findViewById(R.id.deviceDimmingseekBar);

        // The On button sends level 9 and also moves the seek bar to 9.
        dimmer.findViewById(R.id.deviceDimmingBtnOn).performClick();
        assertEquals("%%DRIVE901" + NODE, gateway.last("%%DRIVE"));
        assertEquals(9, seek.getProgress());
        // The looper is idled 250 ms between steps. After two quick changes, to 3 and then 4, the
        // last DRIVE frame carries level 4, so only the final level is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        seek.setProgress(3);
        seek.setProgress(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals("%%DRIVE401" + NODE, gateway.last("%%DRIVE"));
        // Off sends level 0 once the looper has been idled.
        dimmer.findViewById(R.id.deviceDimmingBtnOff).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals("%%DRIVE001" + NODE, gateway.last("%%DRIVE"));

        // dimming option, reached from the device options of a dimmable device
        Bundle opt = bundle("deviceId", LAMP, "roomId", "R1", "deviceName", "Đèn dimmer");
        // The isDimming flag of 1 goes with the dimming option in MenuDeviceOption. The rename
        // test shows that button GONE for a plain lamp opened from the grid.
        opt.putInt("isDimming", 1);
        MenuDeviceOption menu = Robolectric.buildActivity(MenuDeviceOption.class, data(MenuDeviceOption.class, opt)).setup().get();
        menu.findViewById(R.id.btnDimmingOption).performClick();
        Intent next = next(menu);
        assertEquals(DimmingValueOption.class.getName(), next.getComponent().getClassName());
        DimmingValueOption option = Robolectric.buildActivity(DimmingValueOption.class, next).setup().get();
        // With the value field empty, Ok only shows the empty-field toast, and no RDOTS frame is
        // sent.
        option.findViewById(R.id.btnOk).performClick();
        assertEquals(option.getString(R.string.text_field_can_not_be_empty), ShadowToast.getTextOfLatestToast());
        assertNull(gateway.last("%%RDOTS"));
        ((EditText) option.findViewById(R.id.editDimmingValue)).setText("250");
        option.findViewById(R.id.btnOk).performClick();
        // The value 250 is sent zero-padded before the device suffix and the node: "%%RDOTS" +
        // "00250" + "01" + NODE. The option screen then finishes.
        assertEquals("%%RDOTS0025001" + NODE, gateway.last("%%RDOTS"));
        assertTrue(option.isFinishing());
    }

    @Test
    public void lockedTouchSwitchIsNotDrivenAndUnlockFollowsFeedback() {
        // The touch switch uses suffix "00". It is marked locked in the database, and listDevice
        // is reloaded from the controller so that the device page sees the flag.
        String touch = "B1B2C3D4E5F6" + "00";
        VSTDevice locked = device(touch, "Công tắc", 8, "R1", 0, 0);
        locked.setIsLock(1);
        db().getVSTDeviceDao().update(locked);
        MyApplication.listDevice = MyApplication.deviceController.getListDevice();
        ListView list = page(DeviceFragment.class, 2).getView().findViewById(R.id.lvDeviceFragment);

        // Clicking a locked device sends no DRIVE frame. It shows a dialog instead, and the
        // dialog's positive button starts MenuLockTouch.
        list.performItemClick(null, 0, 0);
        assertNull(gateway.last("%%DRIVE"));
        Activity host = (Activity) list.getContext();
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent next = next(host);
        assertEquals(MenuLockTouch.class.getName(), next.getComponent().getClassName());

        MenuLockTouch menu = Robolectric.buildActivity(MenuLockTouch.class, next).setup().get();
        Button lock = menu.findViewById(R.id.btnLockTouch_lockTouch);
        // For a locked device the lock button shows the unlock text. Pressing it sends an INLCK
        // frame that starts with "%%INLCK000" and ends with the node id, and the menu closes.
        assertEquals(menu.getString(R.string.unlock_touch), lock.getText().toString());
        lock.performClick();
        String frame = gateway.last("%%INLCK");
        assertTrue(frame, frame.startsWith("%%INLCK000") && frame.endsWith("B1B2C3D4E5F6"));
        assertTrue(menu.isFinishing());

        // Lock feedback names the node without its suffix, and it clears the stored lock flag of
        // the "00" device.
        receive("%%LCKFB@x@0@B1B2C3D4E5F6");
        assertEquals(0, stored(touch).getIsLock().intValue());
    }

    @Test
    public void optionsRenameKeepsNameOnEmptyField() {
        room("R1", "Phòng khách");
        device(LAMP, "Đèn", 0, "R1", 0, 0);
        // Slot 0 of the first grid card is the lamp. No isDimming flag is passed on this path, and
        // the dimming button is GONE.
        MenuDeviceOption menu = optionsFromGrid(0);
        assertEquals(View.GONE, menu.findViewById(R.id.btnDimmingOption).getVisibility());
        menu.findViewById(R.id.btnChangeName).performClick();
        Intent next = next(menu);
        assertEquals(ChangeDeviceName.class.getName(), next.getComponent().getClassName());

        ChangeDeviceName rename = Robolectric.buildActivity(ChangeDeviceName.class, next).setup().get();
        EditText field = rename.findViewById(R.id.editChangeName);
        assertEquals("Đèn", field.getText().toString());
        // An empty name is rejected with a toast and the stored name stays "Đèn". A non-empty name
        // is stored, and the screen finishes.
        field.setText("");
        rename.findViewById(R.id.btnChangeNameOk).performClick();
        assertEquals(rename.getString(R.string.text_field_can_not_be_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("Đèn", stored(LAMP).getName());
        field.setText("Đèn trần");
        rename.findViewById(R.id.btnChangeNameOk).performClick();
        assertEquals("Đèn trần", stored(LAMP).getName());
        assertTrue(rename.isFinishing());
    }

    @Test
    public void timerFromDeviceListIsSavedAndSent() {
        device(LAMP, "Đèn", 0, "R1", 0, 0);
        ListView list = page(DeviceFragment.class, 2).getView().findViewById(R.id.lvDeviceFragment);
        // The item long-click listener is called directly for position 0. This starts
        // DeviceTimerSetting for the lamp.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Intent next = next((Activity) list.getContext());
        assertEquals(DeviceTimerSetting.class.getName(), next.getComponent().getClassName());

        DeviceTimerSetting timer = Robolectric.buildActivity(DeviceTimerSetting.class, next).setup().get();
        ListView rows = timer.findViewById(R.id.timerList);
        // slots is the number of timer rows. The same count appears in the sent frame after the
        // header and "01".
        int slots = rows.getAdapter().getCount();
        assertTrue(slots > 0);
        View row = rows.getAdapter().getView(0, null, rows);
        ((Switch) row.findViewById(R.id.adapter_timerSettingSwitchOn_2)).setChecked(true);

        // "No" leaves the stored timer as it was
        timer.findViewById(R.id.timer_ok).performClick();
        // The negative answer sends no frame at all, because last("%%") matches any frame. The
        // screen is then rebuilt from the same intent, and its first row is switched on again.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNull(gateway.last("%%"));
        timer = Robolectric.buildActivity(DeviceTimerSetting.class, next).setup().get();
        rows = timer.findViewById(R.id.timerList);
        row = rows.getAdapter().getView(0, null, rows);
        ((Switch) row.findViewById(R.id.adapter_timerSettingSwitchOn_2)).setChecked(true);
        timer.findViewById(R.id.timer_ok).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);

        // After the positive answer, the newest frame starts with HEADER_SEND_TIMER2 + "01" +
        // slots and ends with NODE.
        String frame = gateway.frames.get(gateway.frames.size() - 1);
        assertTrue(frame, frame.startsWith(com.jaltario.define.ValuesConfigure.HEADER_SEND_TIMER2 + "01" + slots) && frame.endsWith(NODE));
        // The stored timer is base64-encoded text. Decoded, it must contain "isTimerOn":9 for the
        // switched-on row, and the timer screen finishes.
        String saved = Base64Controller.getInstance().base64Decode(TimerController.getInstance().getDeviceTimerById(LAMP).getTimerData());
        assertTrue(saved, saved.contains("\"isTimerOn\":9"));
        assertTrue(timer.isFinishing());
    }

    @Test
    public void autoOffWaitsForTheGatewayAndStoresTheDelay() {
        room("R1", "Phòng khách");
        device(FAN, "Quạt", 1, "R1", 0, 0);
        device(LAMP, "Đèn", 0, "R1", 0, 0);
        // Slot 1 of the card reaches the lamp, as the "01" suffix in the AUOFF frame confirms.
        MenuDeviceOption menu = optionsFromGrid(1);
        menu.findViewById(R.id.btnAutoOff).performClick();
        DeviceAutoOff screen = Robolectric.buildActivity(DeviceAutoOff.class, next(menu)).setup().get();
        // With the delay field empty, the screen shows a toast and starts no activity: next
        // returns null.
        screen.findViewById(R.id.btnAutoOffOn).performClick();
        assertEquals(screen.getString(R.string.text_field_can_not_be_empty), ShadowToast.getTextOfLatestToast());
        assertNull(next(screen));

        ((EditText) screen.findViewById(R.id.editAutoOffTimer)).setText("30");
        // A delay of 30 starts AutoOnOffConfigDelay and sends "%%AUOFF" + "00030" + "01" + NODE.
        screen.findViewById(R.id.btnAutoOffOn).performClick();
        Intent wait = next(screen);
        AutoOnOffConfigDelay delay = Robolectric.buildActivity(AutoOnOffConfigDelay.class, wait).setup().get();
        assertEquals("%%AUOFF0003001" + NODE, gateway.last("%%AUOFF"));

        // AOSFB feedback of 30 for the lamp finishes the waiting screen with result 103 and stores
        // 30 as the lamp's auto-off. Robolectric does not launch started activities, so that
        // result is handed back to DeviceAutoOff with receiveResult; that screen then shows a
        // success toast and finishes.
        receive("%%AOSFB@30@" + LAMP);
        assertTrue(delay.isFinishing());
        assertEquals(103, shadowOf(delay).getResultCode());
        assertEquals(30, stored(LAMP).getAutoOff());
        shadowOf(screen).receiveResult(wait, 103, shadowOf(delay).getResultIntent());
        assertEquals(screen.getString(R.string.config_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
