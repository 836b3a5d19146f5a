/*
 * Robolectric tests of the app-lock screens: the settings screen, setting a PIN, and the
 * forgot-password flow from the unlock screen. Each test starts from a reset app lock with a
 * stored pattern, then checks the values written to LockPreferences. Patterns are drawn with
 * LockViewInput from dot 1 and stored one lower, so drawing 1,4,7,8 stores "0,3,6,7" and the
 * stored "0,1,2,5" is drawn as 1,2,3,6.
 */
package com.android.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.android.passwordui.LockViewInput.drawPattern;
import static com.android.passwordui.LockViewInput.idle;
import static com.android.passwordui.LockViewInput.typePin;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.applock.LockPreferences;
import app.lock.AppLockManager;
import app.lock.ScreenOffTimeoutPolicy;
import app.lock.UnlockOncePolicy;
import app.passwordlock.ui.ViewIds;

import com.android.lockscreen.TestSupport;
import com.android.passwordui.LockView;
import com.android.passwordui.SecretGuardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppLockScreensTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears app-lock state kept by singletons and preferences from earlier tests, then stores
        // the known pattern.
        TestSupport.resetAppLock(app);
        TestSupport.storeAppLockPattern("0,1,2,5");
    }

    /**
     * Returns "" for a key that was never written, so a missing value fails the equality checks.
     */
    private static String pref(String key) {
        return LockPreferences.getInstance().getString(key, "");
    }

    /** App-lock settings: lock mode and delay, password type, and the three switches are saved. */
    @Test
    public void settingsScreenSavesChoices() {
        LockPreferences.getInstance().putString("key_number_value", "1234");
        ALSettingsActivity activity = Robolectric.buildActivity(ALSettingsActivity.class).setup().get();

        // titleView selects lock mode 1, and AppLockManager swaps its private lockPolicy field to
        // match, read here through reflection.
        activity.findViewById(ViewIds.titleView).performClick();
        assertEquals(1, LockPreferences.getInstance().getInt("key_app_lock_mode", 0));
        assertTrue(ReflectionHelpers.getField(AppLockManager.getInstance(), "lockPolicy") instanceof UnlockOncePolicy);

        // divider opens a dialog listing the delays; idling the looper lets the dialog show and
        // fill its list.
        activity.findViewById(ViewIds.divider).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(res.IdRes.recyclerView);
        // The dialog list needs a size and a layout before a row's view holder can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        // Row 1 stores 60 seconds; the 30 passed to getLong is only the fallback for a missing
        // key. It also switches to mode 3 and ScreenOffTimeoutPolicy.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(60L, LockPreferences.getInstance().getLong("key_after_screen_off_value", 30));
        assertEquals(3, LockPreferences.getInstance().getInt("key_app_lock_mode", 0));
        assertTrue(ReflectionHelpers.getField(AppLockManager.getInstance(), "lockPolicy") instanceof ScreenOffTimeoutPolicy);

        activity.findViewById(ViewIds.headerView).performClick();
        assertEquals("type_number", pref("key_password_type"));

        // Each of these three clicks flips one switch whose default, read with false, is off, so
        // all three read true afterwards.
        activity.findViewById(ViewIds.textInput).performClick();
        activity.findViewById(ViewIds.arrowView).performClick();
        activity.findViewById(ViewIds.scrollView).performClick();
        assertTrue(LockPreferences.getInstance().getBoolean("hide_pattern_draw_path_enable", false));
        assertTrue(LockPreferences.getInstance().getBoolean("random_keyboard", false));
        assertTrue(LockPreferences.getInstance().getBoolean("vibrate_when_input_password_enable", false));
    }

    /** "Set PIN" from the settings: the PIN entered twice becomes the app-lock password. */
    @Test
    public void passwordScreenSetsPin() {
        // key_operation "setting_number" opens the screen in PIN-setting mode.
        Intent intent = new Intent(app, ALPasswordActivity.class).putExtra("key_operation", "setting_number");
        ALPasswordActivity activity = Robolectric.buildActivity(ALPasswordActivity.class, intent).setup().get();
        LockView lockView = activity.findViewById(ViewIds.rootLayout);
        // The first entry is taken as the new PIN and the second must match it before anything is
        // saved.
        typePin(lockView, "2580");
        typePin(lockView, "2580");

        assertEquals("type_number", pref("key_password_type"));
        assertEquals("2580", pref("key_number_value"));
        assertTrue(activity.isFinishing());
    }

    /** Forgot on the unlock screen after 3 wrong patterns: the answer opens a new pattern, then the app's lock comes back. */
    @Test
    public void forgotPasswordFromUnlockScreen() {
        LockPreferences.getInstance().putString("key_question", "First pet?");
        LockPreferences.getInstance().putString("key_answer", "Rex");
        // Names the locked app whose lock the unlock screen is guarding.
        Intent locked = new Intent(app, ALUnlockActivity.class).putExtra("key_start_package_name", "com.example.bank");
        ALUnlockActivity unlock = Robolectric.buildActivity(ALUnlockActivity.class, locked).setup().get();
        for (int i = 0; i < 3; i++) {
            // 1,5,9,8 stores as "0,4,8,7", which is not the stored pattern, so each attempt fails.
            drawPattern(unlock.findViewById(ViewIds.bannerView), 1, 5, 9, 8);
            // Lets the view finish its wrong-pattern reset before the next attempt.
            idle(1500);
        }
        View forgot = unlock.findViewById(com.android.passwordui.R.id.forgot_layout);
        // The forgot option must be laid out and visible, not only present in the view tree.
        assertTrue(forgot.isShown() && forgot.getWidth() > 0);
        forgot.performClick();
        // The forgot click starts the external password screen through the application, so the
        // intent is read from the app's shadow.
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        ALPasswordActivityExternal activity =
                Robolectric.buildActivity(ALPasswordActivityExternal.class, intent).setup().get();

        SecretGuardView guard = activity.findViewById(ViewIds.dialogView);
        ((EditText) guard.findViewById(com.android.passwordui.ViewIds.confirmInputId)).setText("Rex");
        guard.findViewById(com.android.passwordui.ViewIds.confirmButtonId).performClick();
        LockView lockView = activity.findViewById(ViewIds.rootLayout);
        assertEquals(View.VISIBLE, lockView.getVisibility());
        // The same pattern twice sets it; 1,4,7,8 is stored as "0,3,6,7".
        drawPattern(lockView, 1, 4, 7, 8);
        drawPattern(lockView, 1, 4, 7, 8);

        assertEquals("0,3,6,7", pref("key_pattern_value"));
        assertTrue(activity.isFinishing());
        assertFalse(TestSupport.overlays().isEmpty());
    }
}
