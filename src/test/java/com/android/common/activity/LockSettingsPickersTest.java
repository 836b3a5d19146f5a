package com.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.common.module.lock.LockWindowManager;

import androidx.recyclerview.widget.RecyclerView;

import app.lockscreen2.LockScreenSettings;
import app.permission2.ClockWidget;
import app.prefs.SettingsCache;
import app.resources2.StringIds;
import app.resources2.ViewResIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A choice made on each settings picker is stored under the key the lock screen reads: the live
 * settings (LockWindowManager.getSettings(), what the lock asks) and a fresh read of the store
 * (what the lock asks after a restart) both give it back.
 */
@RunWith(RobolectricTestRunner.class)
public class LockSettingsPickersTest {

    private static void tapRow(ViewGroup container, int index) {
        container.getChildAt(index).performClick();
    }

    @Test
    public void soundChoiceIsTheUnlockSound() {
        ActivityController<SoundActivity> c = Robolectric.buildActivity(SoundActivity.class).setup();
        tapRow(c.get().findViewById(ViewResIds.container), 3);
        assertEquals(3, LockWindowManager.getSettings().getSoundIndex());
        assertEquals(3, new SettingsCache().getSoundIndex());
        c.pause().stop().destroy();
    }

    @Test
    public void slideStyleChoiceIsTheSlideDirection() {
        ActivityController<SlideStyleActivity> c = Robolectric.buildActivity(SlideStyleActivity.class).setup();
        tapRow(c.get().findViewById(ViewResIds.container), 2);
        assertEquals(2, LockWindowManager.getSettings().getSlideStyleIndex());
        assertEquals(2, new SettingsCache().getSlideStyleIndex());
        // The slide style is not the screen timeout.
        assertNotEquals(2, LockScreenSettings.getInstance().getScreenDelay());
        c.pause().stop().destroy();
    }

    /** Back stores the picked timeout (index 3 = 2 minutes) and writes it to the system. */
    @Test
    public void delayChoiceSetsScreenTimeout() {
        ActivityController<DelayActivity> c = Robolectric.buildActivity(DelayActivity.class).setup();
        tapRow(c.get().findViewById(ViewResIds.item_container), 3);
        c.get().onBackPressed();
        assertEquals(120000, LockScreenSettings.getInstance().getScreenDelay());
        assertEquals(120000, Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, 0));
        c.pause().stop().destroy();
    }

    /** Each display switch flips the element the lock shows; the camera row is the camera key. */
    @Test
    public void displaySwitchFlipsLockElement() {
        boolean camera = LockWindowManager.getSettings().isCameraEnabled();
        boolean battery = LockWindowManager.getSettings().isBatteryEnabled();
        ActivityController<LockScreenDisplayActivity> c = Robolectric.buildActivity(LockScreenDisplayActivity.class).setup();
        ViewGroup rows = c.get().findViewById(ViewResIds.contentView);
        assertEquals(LockScreenDisplayActivity.settingIds.length, rows.getChildCount());
        int cameraRow = -1;
        for (int i = 0; i < LockScreenDisplayActivity.settingIds.length; i++) {
            if (LockScreenDisplayActivity.settingIds[i] == StringIds.cameraItem) {
                cameraRow = i;
            }
        }
        rows.getChildAt(cameraRow).performClick();
        assertEquals(!camera, LockWindowManager.getSettings().isCameraEnabled());
        assertEquals(!camera, new SettingsCache().isCameraEnabled());
        assertEquals(battery, new SettingsCache().isBatteryEnabled());
        c.pause().stop().destroy();
    }

    /**
     * Clock style, text colour and font are stored as picked; the custom text keeps 20 characters
     * at most and is stored, with its switch, only on Save.
     */
    @Test
    public void layoutEditorSavesClockAndCustomText() {
        ActivityController<LockScreenLayoutActivity> c = Robolectric.buildActivity(LockScreenLayoutActivity.class).setup();
        LockScreenLayoutActivity a = c.get();
        a.findViewById(ViewResIds.clockSlot3).performClick();
        assertEquals(3, new SettingsCache().getClockStyle());
        RecyclerView colors = a.findViewById(ViewResIds.colorList);
        colors.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(ClockWidget.PALETTE[2], new SettingsCache().getThemeColor());
        RecyclerView fonts = a.findViewById(ViewResIds.imageList);
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, new SettingsCache().getBackgroundIndex());

        a.findViewById(ViewResIds.expandButton).performClick();
        a.findViewById(ViewResIds.passwordToggle).performClick();
        EditText text = a.findViewById(ViewResIds.passwordField);
        text.setText("abcdefghijklmnopqrstuvwxyz");
        assertEquals("abcdefghijklmnopqrst", text.getText().toString());
        assertNotEquals("abcdefghijklmnopqrst", new SettingsCache().getCustomText());

        a.findViewById(ViewResIds.saveButton).performClick();
        SettingsCache stored = new SettingsCache();
        assertEquals("abcdefghijklmnopqrst", stored.getCustomText());
        assertEquals(true, stored.isCustomTextShown());
        c.pause().stop().destroy();
    }
}
