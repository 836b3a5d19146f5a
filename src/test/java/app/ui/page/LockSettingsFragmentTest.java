/*
 * Clicks the rows of MainActivity's first page and checks which settings change and which screens
 * or actions start. setUp builds the activity, keeps fragment 0's view and drains the intents
 * started at launch, so nextStarted() returns only what a click started. The lock counts as
 * running when a receiver for ACTION_CLOSE_SYSTEM_DIALOGS is registered. tearDown destroys the
 * activity and stops the lock screen through the shared LockWindowManager.
 */
package app.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.android.lockscreen.TestSupport.findText;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import com.android.common.activity.LockScreenLayoutActivity;
import com.android.common.activity.PasswordActivity;
import com.android.common.activity.SettingActivity;
import com.android.common.module.lock.LockWindowManager;
import com.android.ijoysoftlib.activity.PermissionEnableGuideActivity;
import com.android.lockscreen.activity.MainActivity;

import app.resources2.StringIds;
import app.resources2.ViewResIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class LockSettingsFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View root;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        root = activity.getFragmentAt(0).getView();
        // getNextStartedActivity removes the intent it returns, so looping until null empties the
        // queue.
        while (Shadows.shadowOf(activity).getNextStartedActivity() != null) {
            // drop what the home screen started on its own
        }
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // The switch test may have started the lock; it is stopped here through the
        // LockWindowManager singleton.
        LockWindowManager.getInstance().stopLockScreen();
    }

    private static boolean lockRunning() {
        // Any registered receiver whose filter has ACTION_CLOSE_SYSTEM_DIALOGS counts as a running
        // lock; null filters are skipped.
        for (ShadowApplication.Wrapper w : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            IntentFilter f = w.getIntentFilter();
            if (f != null && f.hasAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                return true;
            }
        }
        return false;
    }

    /** The lock switch asks for the overlay permission first, then shows its guide; with it, on starts the lock and off stops it. */
    @Test
    public void lockSwitchNeedsOverlayThenStartsAndStopsLock() {
        // Starts with the lock off and overlay drawing refused.
        LockWindowManager.getSettings().setLockEnabled(false);
        ShadowSettings.setCanDrawOverlays(false);
        root.findViewById(ViewResIds.lockSwitchRow).performClick();
        // Without overlay permission, the switch opens the system permission page and leaves the
        // lock off.
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", nextStarted());
        assertFalse(LockWindowManager.getSettings().isLockEnabled());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the guide follows the system page
        assertEquals(PermissionEnableGuideActivity.class.getName(), nextStarted());

        // With permission, the same row turns the lock on and registers its receiver. A third
        // click turns it off and unregisters it.
        ShadowSettings.setCanDrawOverlays(true);
        root.findViewById(ViewResIds.lockSwitchRow).performClick();
        assertTrue(LockWindowManager.getSettings().isLockEnabled());
        assertTrue(lockRunning());

        root.findViewById(ViewResIds.lockSwitchRow).performClick();
        assertFalse(LockWindowManager.getSettings().isLockEnabled());
        assertFalse(lockRunning());
    }

    /** Password on with none stored opens PasswordActivity, as does the password row. */
    @Test
    public void passwordRowsOpenPasswordActivity() {
        // An empty password and pattern mean none is stored. Switching password on must then send
        // the user to PasswordActivity while the setting itself turns on.
        LockWindowManager.getSettings().setPassword("");
        LockWindowManager.getSettings().setPattern("");
        root.findViewById(ViewResIds.passwordSwitchRow).performClick();
        assertEquals(PasswordActivity.class.getName(), nextStarted());
        assertTrue(LockWindowManager.getSettings().isPasswordEnabled());

        root.findViewById(ViewResIds.passwordRow).performClick();
        assertEquals(PasswordActivity.class.getName(), nextStarted());
    }

    /** Fingerprint on with no finger enrolled asks first, then opens the system enrolment. */
    @Test
    public void fingerprintWithoutFingerOpensEnrolment() {
        // The row shows a dialog. Its enable button opens system enrolment, and the switch stays
        // unselected.
        root.findViewById(ViewResIds.fingerprintRow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), activity.getString(StringIds.enable)).performClick();
        assertEquals(Settings.ACTION_FINGERPRINT_ENROLL, nextStarted());
        assertFalse(root.findViewById(ViewResIds.fingerprintSwitch).isSelected());
    }

    private String nextStarted() {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // An explicit intent is named by its target class and an implicit one by its action, so
        // both kinds compare as plain strings.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    /** Notification access, the system security row, the layout editor and the settings hub open their screens. */
    @Test
    public void rowsOpenTheirScreens() {
        root.findViewById(ViewResIds.notificationListenerRow).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", nextStarted());
        root.findViewById(ViewResIds.securityRow).performClick();
        assertEquals("android.app.action.SET_NEW_PASSWORD", nextStarted());
        root.findViewById(ViewResIds.lockScreenLayoutRow).performClick();
        assertEquals(LockScreenLayoutActivity.class.getName(), nextStarted());
        root.findViewById(ViewResIds.settingsRow).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted());
    }

    /** Hide content is the inverse of the preview the lock's notification list reads. */
    @Test
    public void hideContentSwitchHidesNotificationText() {
        // The preview value is read first because the test does not fix it. One click must flip it
        // and leave the switch showing the inverse.
        boolean preview = LockWindowManager.getSettings().isNotificationPreviewEnabled();
        root.findViewById(ViewResIds.hideContentRow).performClick();
        assertEquals(!preview, LockWindowManager.getSettings().isNotificationPreviewEnabled());
        assertEquals(preview, root.findViewById(ViewResIds.hideContentSwitch).isSelected());
    }

    /** A drag in the middle of the settings list only scrolls it; the content is not pulled away to bounce. */
    @Test
    public void dragInTheMiddleDoesNotPullTheContent() {
        // Scrolled 100 px so the list is away from its top. The drag then moves 60 px down, from y
        // 200 to 260, and the first child's top must stay where it was.
        root.scrollTo(0, 100);
        View content = ((ViewGroup) root).getChildAt(0);
        int top = content.getTop();
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 260, 0));
        assertEquals(top, content.getTop());
    }
}
