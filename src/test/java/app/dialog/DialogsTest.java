/*
 * Robolectric tests for two dialogs shown over a DelayActivity host. One is the wallpaper apply
 * sheet, which hands the clicked button to its listener and closes. The other is a
 * PermissionDialogBase, which stays open after its confirm button starts a request and closes when
 * a result arrives with the permission granted.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.android.lockscreen.TestSupport.findText;

import android.app.Dialog;
import android.content.Context;
import android.os.PowerManager;
import android.view.View;

import com.android.common.activity.DelayActivity;
import com.android.ijoysoftlib.base.BaseActivity;

import app.resources2.StringIds;
import app.resources2.ViewResIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private BaseActivity host;

    @Before
    public void setUp() {
        // setup() takes the host through create, start and resume before any dialog is shown on
        // it.
        host = Robolectric.buildActivity(DelayActivity.class).setup().get();
    }

    /** The wallpaper sheet's buttons are the apply ids the wallpaper screens test for. */
    @Test
    public void applySheetHandsBackTheChoice() {
        AlertDialogHelper sheet = new AlertDialogHelper(host);
        // A one-element array lets the lambda record the clicked view's id.
        final int[] clicked = {0};
        sheet.setClickListener(v -> clicked[0] = v.getId());
        sheet.show();
        View home = ShadowDialog.getLatestDialog().findViewById(ViewResIds.apply_home_screen);
        assertNotNull(home);
        home.performClick();
        // The listener receives the id applyHomeScreen even though the view was found by
        // apply_home_screen, and the sheet dismisses itself after the click.
        assertEquals(ViewResIds.applyHomeScreen, clicked[0]);
        assertFalse(sheet.isShowing());
    }

    /** Confirm asks for the missing battery exemption; once it is granted, the returning result closes the keep-running guide dialog. */
    @Test
    public void confirmAsksThenResultClosesPermissionDialog() {
        ShadowBuild.setManufacturer("samsung");
        PowerManager power = (PowerManager) host.getSystemService(Context.POWER_SERVICE);
        // shouldShowDialog is forced to true so the dialog shows whatever the device's current
        // state.
        PermissionDialogBase dialog = new PermissionDialogBase(host) {
            @Override
            public boolean shouldShowDialog() {
                return true;
            }
        };
        dialog.showDialog();
        assertTrue(dialog.isDialogShowing());
        Dialog shown = ShadowDialog.getLatestDialog();
        findText(shown.getWindow().getDecorView(), host.getString(StringIds.confirm)).performClick();
        // Confirm starts an activity for the exemption but leaves the dialog up until a result is
        // handed back.
        assertNotNull(Shadows.shadowOf(host).getNextStartedActivity());
        assertTrue(dialog.isDialogShowing());

        // The exemption is granted first, so the result below arrives with the check passing.
        Shadows.shadowOf(power).setIgnoringBatteryOptimizations(host.getPackageName(), true);
        // As MainActivity hands on the result of request 102.
        dialog.onPermissionResult(102);
        assertFalse(dialog.isDialogShowing());
    }
}
