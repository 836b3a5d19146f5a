/*
 * Robolectric tests of app lock enforcement. A locked package reaching the foreground, whether the
 * usage-stats poller finds it or it is reported straight to onTopPackageChanged, adds an overlay
 * window and starts ALUnlockActivity. A correct pattern or an enrolled fingerprint then removes
 * both. Further tests cover the four LockPolicy modes and reloading the locked set once the
 * manager singleton is cleared. Each test starts from reset lock state with the same stored
 * pattern, and tearDown stops polling so no poller thread runs on into the next test.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.android.lockscreen.TestSupport.awaitLockedCount;
import static com.android.lockscreen.TestSupport.overlays;
import static com.android.lockscreen.TestSupport.resetAppLock;
import static com.android.lockscreen.TestSupport.storeAppLockPattern;
import static com.android.passwordui.LockViewInput.drawPattern;
import static com.android.passwordui.LockViewInput.idle;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;

import app.applist.AppInfo;
import app.applock.LockPreferences;
import app.passwordlock.ui.ViewIds;

import com.android.applock.activity.ALUnlockActivity;
import com.android.passwordui.LockView;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppLockEnforcementTest {

    /**
     * Package name used as the locked app in every test.
     */
    private static final String LOCKED = "com.example.bank";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resetAppLock(app);
        storeAppLockPattern("0,1,2,5");
    }

    @After
    public void tearDown() {
        AppLockManager.getInstance().stopPolling();
    }

    /** A locked app coming to the front brings up the overlay and the unlock screen; the right pattern dismisses both. */
    @Test
    public void lockedAppInFrontIsLockedUntilTheRightPassword() throws Exception {
        AppLockManager manager = AppLockManager.getInstance();
        manager.lockApp(new AppInfo(LOCKED));
        // A fake MOVE_TO_FOREGROUND usage event is what the poller should read as the locked app
        // coming to the front.
        Shadows.shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(
                LOCKED, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);

        manager.startPollingIfReady();
        // The poller runs on its own thread; its delays follow the (fake) clock the main looper advances.
        for (int i = 0; i < 100 && overlays().isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, overlays().size());
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ALUnlockActivity.class.getName(), started.getComponent().getClassName());
        // The unlock screen is told which app to unlock through the key_start_package_name extra.
        assertEquals(LOCKED, started.getStringExtra("key_start_package_name"));

        ActivityController<ALUnlockActivity> unlock = Robolectric.buildActivity(ALUnlockActivity.class, started).setup();
        LockView lockView = unlock.get().findViewById(ViewIds.bannerView);
        // A wrong pattern: after a second of idling the overlay is still up and the unlock screen
        // has not finished.
        drawPattern(lockView, 1, 2, 5, 6);
        idle(1000);
        assertEquals(1, overlays().size());
        assertFalse(unlock.get().isFinishing());

        // The right pattern removes the overlay and finishes the unlock screen without any idling,
        // and sets lastUnlockTime.
        drawPattern(lockView, 1, 2, 3, 6);
        assertTrue(overlays().isEmpty());
        assertTrue(unlock.get().isFinishing());
        assertTrue(manager.lastUnlockTime > 0);
    }

    /** The overlay's own lock view unlocks too, and the app is not locked again right away. */
    @Test
    public void overlayPasswordUnlocks() {
        AppLockManager manager = AppLockManager.getInstance();
        manager.lockApp(new AppInfo(LOCKED));
        // Calling onTopPackageChanged directly skips the poller, so the overlay is already there
        // on the next line.
        manager.onTopPackageChanged(LOCKED);
        assertEquals(1, overlays().size());
        LockView lockView = overlays().get(0).findViewById(ViewIds.bannerView);
        assertNotNull(lockView);

        drawPattern(lockView, 1, 2, 3, 6);
        assertTrue(overlays().isEmpty());
        // Reporting the same package again right after unlocking adds no new overlay.
        manager.onTopPackageChanged(LOCKED);
        assertTrue(overlays().isEmpty());
    }

    /** With fingerprint unlock on, an enrolled finger on the unlock screen dismisses the lock. */
    @Test
    public void fingerprintUnlocks() throws Exception {
        // Fingerprint unlock is set up here through the feature flag, detected hardware, one
        // enrolled finger and the preference turned on.
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        LockPreferences.getInstance().setFingerprintEnabled(true);
        AppLockManager manager = AppLockManager.getInstance();
        manager.lockApp(new AppInfo(LOCKED));
        manager.onTopPackageChanged(LOCKED);
        assertEquals(1, overlays().size());

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        ActivityController<ALUnlockActivity> unlock = Robolectric.buildActivity(ALUnlockActivity.class, started).setup();
        // The scan is started on a background task.
        for (int i = 0; i < 100 && !overlays().isEmpty(); i++) {
            Thread.sleep(20);
            try {
                // authenticationSucceeds throws until the scan is running, so the loop skips
                // idling and retries until the scan has started.
                fingerprints.authenticationSucceeds();
            } catch (RuntimeException notStartedYet) {
                continue;
            }
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertTrue(overlays().isEmpty());
        assertTrue(unlock.get().isFinishing());
    }

    /** Modes 0-3: when an unlocked app asks for the password again. */
    @Test
    public void policiesDecideWhenToLockAgain() {
        // Mode 0 locks again even straight after markUnlocked.
        LockPolicy always = LockPolicy.createPolicy(0, null);
        always.markUnlocked(LOCKED);
        assertTrue(always.shouldLock(LOCKED));

        // Mode 1 locks until unlocked, then stays open until the screen goes off.
        LockPolicy once = LockPolicy.createPolicy(1, null);
        assertTrue(once.shouldLock(LOCKED));
        once.markUnlocked(LOCKED);
        assertFalse(once.shouldLock(LOCKED));
        once.setScreenOn(false);
        assertTrue(once.shouldLock(LOCKED));

        // Mode 2 measures from the last action time set at screen off: turning the screen on 2
        // minutes later does not lock, 4 minutes later it does.
        LockPolicy timed = LockPolicy.createPolicy(2, null);
        timed.markUnlocked(LOCKED);
        timed.setScreenOn(false);
        timed.setLastActionTime(SystemClock.elapsedRealtime());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        timed.setScreenOn(true);
        assertFalse(timed.shouldLock(LOCKED));
        timed.setScreenOn(false);
        timed.setLastActionTime(SystemClock.elapsedRealtime());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4));
        timed.setScreenOn(true);
        assertTrue(timed.shouldLock(LOCKED));

        // Mode 3 reads key_after_screen_off_value, here 60, and is given the mode-2 policy as its
        // second argument; 59 s after unlocking it does not lock, and at 60 s it does.
        LockPreferences.getInstance().putLong("key_after_screen_off_value", 60);
        LockPolicy delayed = LockPolicy.createPolicy(3, timed);
        delayed.markUnlocked(LOCKED);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(59));
        assertFalse(delayed.shouldLock(LOCKED));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(delayed.shouldLock(LOCKED));
    }

    /** After a restart the start-up code reads the locked set back from the database. */
    @Test
    public void lockedSetIsReloadedAfterRestart() throws Exception {
        AppLockManager.getInstance().lockApp(new AppInfo(LOCKED));
        // Waits until one app is stored as locked, so the reload below has something to read.
        assertTrue(awaitLockedCount(1));
        // Clearing the singleton makes the next getInstance build a new manager, as in a new
        // process.
        ReflectionHelpers.setStaticField(AppLockManager.class, "instance", null);

        init.AppInitializer.init();
        for (int i = 0; i < 100 && overlays().isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            // Reporting the package every round lets the test pass whenever the reloaded set
            // becomes available.
            AppLockManager.getInstance().onTopPackageChanged(LOCKED);
        }
        assertEquals(1, overlays().size());
    }
}
