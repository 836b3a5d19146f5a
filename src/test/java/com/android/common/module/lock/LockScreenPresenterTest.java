/*
 * Checks that the lock window follows the display settings, and that the lock activity finishes
 * when no emergency dialer exists. lockWith starts the lock screen parts again, sets every display
 * switch to one value while keeping the custom text on, locks as a screen-off would, and returns
 * the first window added. tearDown stops the lock so no window carries over into the next test.
 */
package com.android.common.module.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.lockscreen2.LockScreenSettings;
import app.prefs.SettingsCache;
import app.resources2.ViewResIds;

import com.android.common.activity.LockActivity;
import com.android.lockscreen.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LockScreenPresenterTest {

    @After
    public void tearDown() {
        LockWindowManager.getInstance().stopLockScreen();
    }

    /** Fresh settings as the display screen leaves them, then the lock as screen-off shows it. */
    private View lockWith(boolean on) {
        // Restarting the lock screen parts first means the settings written below are the ones the
        // new lock reads.
        TestSupport.startLockScreen();
        SettingsCache settings = LockWindowManager.getSettings();
        settings.setSignalEnabled(on);
        settings.setBatteryEnabled(on);
        settings.setClockEnabled(on);
        settings.setDateEnabled(on);
        // The owner-info switch lives in LockScreenSettings rather than SettingsCache, so it is
        // set separately.
        LockScreenSettings.getInstance().setLockScreenOwnerInfoEnabled(on);
        // Custom text stays shown whatever "on" is, so with "on" false the owner-info switch alone
        // must hide it, as the second half of the test expects.
        settings.setCustomTextShown(true);
        settings.setCustomText("Call 555 if found");
        LockWindowManager.getInstance().lockOnScreenOff();
        // Runs queued main-thread work so the views reflect the settings before they are read.
        ShadowLooper.idleMainLooper();
        // Only the first window is returned, which is correct only while the lock adds a single
        // window.
        return TestSupport.windows().get(0);
    }

    @Test
    public void displaySwitchesShowAndHideTheirElements() {
        View lock = lockWith(true);
        assertEquals(View.VISIBLE, lock.findViewById(ViewResIds.batteryText).getVisibility());
        assertEquals(View.VISIBLE, lock.findViewById(ViewResIds.hour_tens).getVisibility());
        assertEquals(View.VISIBLE, lock.findViewById(ViewResIds.date_text).getVisibility());
        TextView owner = lock.findViewById(ViewResIds.custom_text);
        assertEquals(View.VISIBLE, owner.getVisibility());
        assertEquals("Call 555 if found", owner.getText().toString());
        // The lock is stopped before the second lockWith so that the new lock window is the only
        // one and get(0) picks it.
        LockWindowManager.getInstance().stopLockScreen();

        lock = lockWith(false);
        assertEquals(View.GONE, lock.findViewById(ViewResIds.statusIcon).getVisibility());
        assertEquals(View.GONE, lock.findViewById(ViewResIds.batteryIcon).getVisibility());
        assertEquals(View.GONE, lock.findViewById(ViewResIds.batteryText).getVisibility());
        assertEquals(View.GONE, lock.findViewById(ViewResIds.hour_tens).getVisibility());
        assertEquals(View.GONE, lock.findViewById(ViewResIds.date_text).getVisibility());
        assertEquals(View.GONE, lock.findViewById(ViewResIds.custom_text).getVisibility());
    }

    @Test
    public void emergencyCallWithoutADialerClosesItsScreen() {
        // No activity handles the emergency dialer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes starting an activity that nothing resolves throw
        // ActivityNotFoundException. Opening the emergency dialer therefore fails, and the screen
        // is expected to finish.
        LockActivity screen = Robolectric.buildActivity(LockActivity.class,
                new Intent().putExtra("isOpenEmergency", true)).setup().get();
        assertTrue(screen.isFinishing());
    }
}
