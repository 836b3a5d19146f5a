/*
 * Tests how the lock service reacts to system events: screen-off adding the overlay, the clock
 * ticking after screen-on, closing system dialogs, and phone call state. setUp grants phone-state
 * permission, moves the clock forward four minutes, starts the lock screen parts, and then creates
 * and starts the service, whose receivers handle the broadcasts each test sends. broadcast sends
 * an intent and runs the main looper so receivers have acted before anything is asserted. The
 * tests count windows() to see the overlay come and go.
 */
package com.android.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.android.lockscreen.TestSupport.windows;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.common.activity.FingerprintTransparentActivity;
import app.resources2.ViewResIds;

import com.android.common.module.lock.LockWindowManager;
import com.android.lockscreen.TestSupport;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    private Application app;
    private ServiceController<LockService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before the service is created, since the call test depends on the service
        // following the phone's call state.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Past the first three minutes after boot, so the fingerprint activity is started too.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4));
        // As the app starts it with the lock on (fresh lock singletons, as in a new process): the
        // lock screen parts, then the service.
        TestSupport.startLockScreen();
        // startCommand(0, 1) passes flags 0 and start id 1.
        service = Robolectric.buildService(LockService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        // The lock is stopped first, so its window is removed before the service is destroyed.
        LockWindowManager.getInstance().stopLockScreen();
        service.destroy();
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Receivers run on the main looper here, so idling it delivers the intent before the test
        // checks the result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void screenOffShowsTheOverlayOnlyWithTheLockOn() {
        // With the lock off, screen-off must add no window and leave the screen unlocked.
        LockWindowManager.getSettings().setLockEnabled(false);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(windows().isEmpty());
        assertFalse(LockWindowManager.getInstance().isScreenLocked());

        LockWindowManager.getSettings().setLockEnabled(true);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(1, windows().size());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) windows().get(0).getLayoutParams();
        // The lock window uses the application overlay window type.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertTrue(LockWindowManager.getInstance().isScreenLocked());
        // This depends on setUp's four-minute clock advance. The fingerprint activity must be the
        // next activity started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(FingerprintTransparentActivity.class.getName(), started.getComponent().getClassName());

        // A second screen-off keeps the one overlay.
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Still one window, so a repeated screen-off does not add a second overlay.
        assertEquals(1, windows().size());
    }

    @Test
    public void afterScreenOnTheClockMovesWhenTheWallClockMinuteTurns() {
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ImageView minuteOnes = windows().get(0).findViewById(ViewResIds.minute_ones);
        // Cleared so that only a later redraw can give the view a drawable again.
        minuteOnes.setImageDrawable(null);

        // Just past the next minute of the wall clock, not a whole minute after the screen-on.
        ShadowLooper.idleMainLooper(60000 - System.currentTimeMillis() % 60000 + 500, TimeUnit.MILLISECONDS);
        // The wait is 60000 - now % 60000 + 500 ms. At 12300 ms into a minute this is 48200 ms,
        // which lands 500 ms after the minute turns.
        assertNotNull(minuteOnes.getDrawable());
    }

    @Test
    public void afterScreenOnTheClockMovesEveryMinute() {
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ImageView minuteOnes = windows().get(0).findViewById(ViewResIds.minute_ones);
        // The digit is drawn at screen-on.
        assertNotNull(minuteOnes.getDrawable());
        // Cleared here, the digit is drawn again by the next minute's tick.
        minuteOnes.setImageDrawable(null);

        // A full 60 seconds always crosses one minute boundary, whatever the starting offset.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertNotNull(minuteOnes.getDrawable());
    }

    @Test
    public void closingSystemDialogsShowsTheLockAgainWhileLocked() {
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Gone from the window while the screen is still locked (as when a call hid it).
        LockWindowManager.getInstance().refreshFloatingLayout();
        // Once refreshFloatingLayout has run, no window is left, even though the lock state is
        // still on.
        assertTrue(windows().isEmpty());

        // The reason extra is set to the value a home key press carries.
        broadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        assertEquals(1, windows().size());
    }

    @Test
    public void aCallHidesTheLockAndHangingUpLocksAgain() {
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(1, windows().size());

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing must remove the overlay, and going back to idle must add it again with the lock
        // state still on.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        ShadowLooper.idleMainLooper();
        assertTrue(windows().isEmpty());

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        ShadowLooper.idleMainLooper();
        assertEquals(1, windows().size());
        assertTrue(LockWindowManager.getInstance().isScreenLocked());
    }
}
