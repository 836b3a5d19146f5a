/*
 * Drives the settings screen under Robolectric and checks that each control writes its choice into
 * the lock's settings stores and updates its label. setUp writes a system screen-off timeout
 * before the activity is built, so the first test sees what the activity adopts when it is
 * created. tearDown takes the same controller through pause, stop and destroy. The pick helper
 * opens a row's list dialog, lays out its RecyclerView so the wanted item exists, clicks it and
 * checks that the dialog closed. The picker-activity tests click a row, take the started intent
 * from the shadow and deliver a result back to the activity.
 */
package com.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.common.module.lock.LockWindowManager;

import app.lockscreen2.LockScreenSettings;
import app.prefs.SettingsCache;
import appwall.AppWallManager;
import app.permission2.DateFormatter;
import app.resources2.ViewResIds;
import res.IdRes;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Built and set up again for every test, and kept so tearDown can run the rest of the
     * lifecycle on the same activity.
     */
    private ActivityController<SettingActivity> controller;
    private SettingActivity activity;

    @Before
    public void setUp() {
        // A system timeout over the 30 minute cap.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, 3600000);
        // The timeout must be written before setup(), because timeoutIsAdoptedWithItsCap asserts
        // the stored value without any further action. 3600000 ms is 60 minutes, twice the cap.
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Runs the lifecycle through to destroy so one test's activity does not stay alive into
        // the next.
        controller.pause().stop().destroy();
    }

    /** The system timeout is adopted, capped at 30 minutes, and shown. */
    @Test
    public void timeoutIsAdoptedWithItsCap() {
        // A 60 minute system value comes back as 1800000 ms (30 minutes), so the larger value is
        // cut down to the cap.
        assertEquals(1800000, LockScreenSettings.getInstance().getScreenDelay());
        TextView label = activity.findViewById(ViewResIds.timeoutText);
        assertEquals("Screen turns off after 30 minutes", label.getText().toString());
    }

    /**
     * Clicks a row that opens a list dialog, clicks the item at the given adapter position and
     * asserts that the dialog has closed. If no view holder exists at that position after layout,
     * findViewHolderForAdapterPosition returns null and the click throws a NullPointerException.
     */
    private void pick(int rowId, int position) {
        activity.findViewById(rowId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(IdRes.recyclerView);
        // A RecyclerView creates no view holders until it is measured and laid out. The 2000 pixel
        // height bound must leave room for the target position to be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Advances the main looper by 300 ms, so any delayed dismiss runs before the dialog's
        // state is checked.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(!dialog.isShowing());
    }

    /** Time format (system/24/12) and date format: the lock's formatter reads the choice back. */
    @Test
    public void timeAndDateFormatPickers() {
        // The asserted value "24" shows that position 1 of the time-format list is the 24 hour
        // choice. The formatter then reports 24 hour time as well.
        pick(ViewResIds.timeFormatRow, 1);
        assertEquals("24", LockScreenSettings.getInstance().getTimeFormatType());
        assertTrue(DateFormatter.is24HourFormat());
        assertEquals("24", ((TextView) activity.findViewById(ViewResIds.timeFormatText)).getText().toString());

        // Position 3 of the date-format list. Both the stored index and the formatter's style must
        // read 3, which shows that the formatter reads the same setting.
        pick(ViewResIds.dateFormatRow, 3);
        assertEquals(3, LockScreenSettings.getInstance().getDataFormatLockScreenIndex());
        assertEquals(3, DateFormatter.getTimeFormatStyle());
    }

    /** Each switch of the hub flips the setting stored for the lock (a fresh read sees it). */
    @Test
    public void switchesStoreTheirSetting() {
        // Rows and suppliers pair up by index, so both lists must keep the same order and length.
        int[] rows = {ViewResIds.systemWallpaperRow, ViewResIds.lockRow, ViewResIds.emergencyRow, ViewResIds.wifiRow,
                ViewResIds.cameraRow, ViewResIds.flashlightRow, ViewResIds.lockScreenRow};
        // Each supplier reads at call time, using a new SettingsCache for each call, so the value
        // after a click comes from the store as it now is.
        List<Supplier<Boolean>> stored = Arrays.asList(
                () -> LockScreenSettings.getInstance().isSystemLockWallpaperEnabled(),
                () -> new SettingsCache().isLockEnabled(),
                () -> new SettingsCache().isEmergencyEnabled(),
                () -> new SettingsCache().isWifiEnabled(),
                () -> new SettingsCache().isCameraEnabled(),
                () -> new SettingsCache().isFlashlightEnabled(),
                () -> new SettingsCache().isLockScreenOwnerEnabled());
        for (int i = 0; i < rows.length; i++) {
            // The current value is read instead of assuming a default, so the test holds whatever
            // state earlier tests left.
            boolean before = stored.get(i).get();
            activity.findViewById(rows[i]).performClick();
            // The index in the message shows which row failed.
            assertEquals("row " + i, !before, stored.get(i).get());
        }
        // The app-wall row is checked outside the loop because it also asserts the selected state
        // of its switch view.
        boolean wall = AppWallManager.getInstance().isEnabled();
        activity.findViewById(ViewResIds.appWallRow).performClick();
        assertEquals(!wall, AppWallManager.getInstance().isEnabled());
        assertEquals(!wall, activity.findViewById(ViewResIds.appWallSwitch).isSelected());
    }

    /** Returning from the sound and slide pickers shows the chosen titles. */
    @Test
    public void pickerLabelsFollowTheChoice() {
        // Clicking the sound row must start SoundActivity for a result.
        // getNextStartedActivityForResult returns that request, and its intent is later passed
        // back with the result.
        activity.findViewById(ViewResIds.soundRow).performClick();
        Intent sound = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SoundActivity.class.getName(), sound.getComponent().getClassName());
        // The index is set in the shared settings before the result is delivered, so the result
        // handling can show titleResIds[5].
        LockWindowManager.getSettings().setSoundIndex(5);
        Shadows.shadowOf(activity).receiveResult(sound, Activity.RESULT_OK, null);
        assertEquals(activity.getString(SoundActivity.titleResIds[5]),
                ((TextView) activity.findViewById(ViewResIds.soundText)).getText().toString());

        activity.findViewById(ViewResIds.slideStyleRow).performClick();
        Intent slide = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        // The same pattern as for sound: index 3 is stored, then the result is delivered, and the
        // label must show titleResIds[3].
        LockWindowManager.getSettings().setSlideStyleIndex(3);
        Shadows.shadowOf(activity).receiveResult(slide, Activity.RESULT_OK, null);
        assertEquals(activity.getString(SlideStyleActivity.titleResIds[3]),
                ((TextView) activity.findViewById(ViewResIds.slideStyleText)).getText().toString());
    }

    /** Coming back from the timeout picker keeps the sound and slide titles picked before. */
    @Test
    public void timeoutChangeKeepsPickedLabels() {
        // The rows are handled in order: sound, then slide style, then timeout. The timeout result
        // comes last, so the test shows that handling it leaves the two labels set earlier.
        int[][] picks = {{ViewResIds.soundRow, 5}, {ViewResIds.slideStyleRow, 3}, {ViewResIds.timeoutRow, 0}};
        for (int[] pick : picks) {
            activity.findViewById(pick[0]).performClick();
            // Both indexes are set again before every result, so whichever row's result arrives,
            // the settings hold sound 5 and slide style 3.
            LockWindowManager.getSettings().setSoundIndex(5);
            LockWindowManager.getSettings().setSlideStyleIndex(3);
            Shadows.shadowOf(activity).receiveResult(
                    Shadows.shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        }
        assertEquals(activity.getString(SoundActivity.titleResIds[5]),
                ((TextView) activity.findViewById(ViewResIds.soundText)).getText().toString());
        assertEquals(activity.getString(SlideStyleActivity.titleResIds[3]),
                ((TextView) activity.findViewById(ViewResIds.slideStyleText)).getText().toString());
    }
}
