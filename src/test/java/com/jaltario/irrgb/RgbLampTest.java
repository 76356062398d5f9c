/*
 * Drives the RGB lamp's screens under Robolectric and checks two things: the frames they hand to
 * the gateway recorder, and the rows they leave in the greenDAO session. Each test builds an
 * activity from an intent made by data(...) and acts on its views or menu. Where a screen starts
 * another, the test takes the started intent and builds the next activity from it. The newest
 * frame with a given prefix is read through gateway.last, and each expected frame ends with the
 * lamp address.
 */
package com.jaltario.irrgb;

import static com.jaltario.testsupport.Screens.answer;
import static com.jaltario.testsupport.Screens.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;

import com.jaltario.colorpicker.RGBOption;
import com.jaltario.colorpicker.RgbControl;
import com.jaltario.colorpicker.coloreffect.NewEffectOption;
import com.jaltario.colorpicker.coloreffect.RGBEffectManager;
import com.jaltario.colorpicker.coloreffect.RGBNewEffect;
import com.jaltario.colorpicker.dimming.RGBDimmingManager;
import com.jaltario.colorpicker.timer.RGBTimer;
import com.jaltario.database.VSTRGBColor;
import com.jaltario.database.VSTRGBColorDao;
import com.jaltario.database.VSTRGBDimming;
import com.jaltario.database.VSTRGBEffect;
import com.jaltario.database.VSTRGBEffectDao;
import com.jaltario.database.VSTRGBTimer;
import com.jaltario.database.VSTRGBTimerDao;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.testsupport.SentFrames;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The RGB lamp's live control, options menu, timer, colour effects and dimming effects. */
@RunWith(RobolectricTestRunner.class)
public class RgbLampTest {
    /**
     * Fourteen-character addresses appended to the end of each expected frame; LAMP2 only gives
     * the dimming test a second lamp's row that the list must leave out.
     */
    static final String LAMP = "A1B2C3D4E5F600";
    static final String LAMP2 = "F6E5D4C3B2A100";
    SentFrames gateway;

    @Before
    public void setUp() {
        // The recorder is installed before each test; the screens' output is read only through
        // this object.
        gateway = SentFrames.install();
    }

    @Test
    public void liveControlSendsOneChangeIn200msAndKeepsTheLastColour() {
        ActivityController<RgbControl> screen = Robolectric.buildActivity(RgbControl.class, data(RgbControl.class, "deviceId", LAMP)).setup();
        ColorPicker picker = screen.get().findViewById(R.id.picker);
        OpacityBar opacity = screen.get().findViewById(R.id.opacitybar);
        // Cleared so that the size check below counts only frames caused by the two drags, not
        // anything sent while the screen was set up.
        gateway.frames.clear();

        // Two quick drags: the first goes out at once, the second (inside the 200 ms window) when the window ends.
        picker.getOnColorChangedListener().onColorChanged(0xFFFF0000);
        picker.getOnColorChangedListener().onColorChanged(0xFF0000FF);
        // Idling 450 ms runs well past the 200 ms window, so the held-back blue frame goes out.
        // Each frame carries red, green and blue as three digits each, then brightness 100, then
        // the address.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertEquals(2, gateway.frames.size());
        assertEquals("%%RGBSC255000000100" + LAMP, gateway.frames.get(0));
        assertEquals("%%RGBSC000000255100" + LAMP, gateway.frames.get(1));

        // A brightness change after the window carries the colour last sent.
        opacity.getOnOpacityChangedListener().onOpacityChanged(128);
        // Opacity 128 of 255 is about 50 %, so the frame keeps the last colour, blue 000000255,
        // and its brightness field becomes 050.
        assertEquals("%%RGBSC000000255050" + LAMP, gateway.last("%%RGBSC"));

        // The stored row is read only after the screen is destroyed. It holds the last colour and
        // brightness as the same three-digit strings as the frame.
        screen.pause().stop().destroy();
        VSTRGBColor stored = MyApplication.daoSession.getVSTRGBColorDao().queryBuilder()
                .where(VSTRGBColorDao.Properties.DeviceId.eq(LAMP)).unique();
        assertEquals("255", stored.getBlueColor());
        assertEquals("000", stored.getRedColor());
        assertEquals("050", stored.getBrightness());
    }

    @Test
    public void optionsTimerSendsTheScheduleAndKeepsIt() {
        RGBOption options = Robolectric.buildActivity(RGBOption.class, data(RGBOption.class, "deviceId", LAMP)).setup().get();
        options.findViewById(R.id.rgbOption_btnTimer).performClick();
        Intent next = shadowOf(options).getNextStartedActivity();
        // The options screen's timer button must start RGBTimer. Its intent is then reused to
        // build that screen, so the device id travels with it.
        assertEquals(RGBTimer.class.getName(), next.getComponent().getClassName());

        ActivityController<RGBTimer> timer = Robolectric.buildActivity(RGBTimer.class, next).setup();
        ((Switch) timer.get().findViewById(R.id.timerRGBSwitchOn)).setChecked(true);
        // Only the on switch is changed, so the other fields in the expected frame are what the
        // timer screen holds without further input.
        timer.get().findViewById(R.id.rgb_timer_ok).performClick();

        // days, on block (on, 07:30, red, 100 %), off block (off, 12:20, green, 100 %), address
        assertEquals("%%LSCHE" + "0000000" + "1" + "0730" + "255000000" + "100" + "0" + "1220" + "000255000" + "100" + LAMP,
                gateway.last("%%LSCHE"));
        // Clearing the session drops greenDAO's cached entities, so the query below reads the row
        // the timer screen wrote rather than a cached object.
        MyApplication.daoSession.clear();
        VSTRGBTimer stored = MyApplication.daoSession.getVSTRGBTimerDao().queryBuilder()
                .where(VSTRGBTimerDao.Properties.Address.eq(LAMP)).unique();
        assertEquals(1, (int) stored.getOnOffStart());
    }

    @Test
    public void newColourEffectIsStoredForThisLampAndStarted() {
        ActivityController<RGBEffectManager> manager = Robolectric.buildActivity(RGBEffectManager.class, data(RGBEffectManager.class, "address", LAMP)).setup();
        shadowOf(manager.get()).clickMenuItem(R.id.add_rgb_effect);
        Intent next = shadowOf(manager.get()).getNextStartedActivity();
        assertEquals(RGBNewEffect.class.getName(), next.getComponent().getClassName());

        RGBNewEffect newEffect = Robolectric.buildActivity(RGBNewEffect.class, next).setup().get();
        shadowOf(newEffect).clickMenuItem(R.id.add_rgb_effect);
        shadowOf(newEffect).clickMenuItem(R.id.add_rgb_effect);
        // Backing out asks whether to save; answering yes stores the effect under LAMP's address.
        newEffect.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);

        List<VSTRGBEffect> effects = MyApplication.daoSession.getVSTRGBEffectDao().queryBuilder()
                .where(VSTRGBEffectDao.Properties.Address.eq(LAMP)).list();
        assertEquals(1, effects.size());
        // Two add clicks gave two steps; the stored content is 32 characters, 16 per step.
        assertEquals(2, effects.get(0).getLength());
        assertEquals(32, effects.get(0).getContent().length());

        // The manager is paused and resumed before its list is read, so the list is read after the
        // effect was saved.
        manager.pause().resume();
        ListView list = manager.get().findViewById(R.id.colorEffectManagerListView);
        shadowOf(list).performItemClick(0);
        // Tapping the row asks for confirmation. Yes sends the effect frame, which holds the
        // stored content between a fixed prefix and the address.
        answer(DialogInterface.BUTTON_POSITIVE);
        String frame = gateway.last("%%RGBEF");
        assertEquals("%%RGBEF2102" + effects.get(0).getContent() + LAMP, frame);
    }

    @Test
    public void effectStepWithZeroTimeIsRefused() {
        RGBNewEffect newEffect = Robolectric.buildActivity(RGBNewEffect.class, data(RGBNewEffect.class, "address", LAMP)).setup().get();
        shadowOf(newEffect).clickMenuItem(R.id.add_rgb_effect);
        shadowOf((ListView) newEffect.findViewById(R.id.rgbNewEffectListView)).performItemClick(0);
        Intent next = shadowOf(newEffect).getNextStartedActivity();
        NewEffectOption option = Robolectric.buildActivity(NewEffectOption.class, next).setup().get();
        SeekBar time = option.findViewById(R.id.newEffectOptionTimeValue);

        // A step time of 0 is refused: back does not finish the screen, and a toast gives the
        // reason.
        time.setProgress(0);
        option.onBackPressed();
        assertFalse(option.isFinishing());
        assertEquals(option.getString(R.string.effect_time_eq_0), ShadowToast.getTextOfLatestToast());

        // With time 7 the screen closes and the step's time lands in the static
        // RGBNewEffect.listEffect, which is read here after the activity is gone.
        time.setProgress(7);
        option.onBackPressed();
        assertTrue(option.isFinishing());
        assertEquals(7, RGBNewEffect.listEffect.get(0).getTime());
    }

    @Test
    public void dimmingManagerListsOnlyThisLampsEffects() {
        // Two rows with the same timing fields but different lamp addresses; only LAMP's row may
        // appear in the list.
        MyApplication.daoSession.getVSTRGBDimmingDao().insert(new VSTRGBDimming(null, LAMP, 1, "255", "000", "000", 0xFF0000, "010", "100", "005", 2));
        MyApplication.daoSession.getVSTRGBDimmingDao().insert(new VSTRGBDimming(null, LAMP2, 1, "000", "255", "000", 0x00FF00, "010", "100", "005", 2));

        RGBDimmingManager manager = Robolectric.buildActivity(RGBDimmingManager.class, data(RGBDimmingManager.class, "address", LAMP)).setup().get();
        ListView list = manager.findViewById(R.id.colorDimmingManagerListView);
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(list).performItemClick(0);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The frame carries the row's red 255, green 000 and blue 000, its other three-digit
        // fields and the trailing 2, then the address. LAMP2's row would give a different frame.
        assertEquals("%%RGBEF11255000000100010005" + "2" + LAMP, gateway.last("%%RGBEF1"));
    }
}
