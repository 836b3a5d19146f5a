/*
 * Exercises MainActivity's home screen under Robolectric: the tab buttons with the page, settings
 * button and bottom area they control, the permission dialog's battery option, the banner and
 * back. setUp builds and starts a fresh activity for each test with the first-launch flag set.
 * tearDown destroys it unless it is already destroyed.
 */
package com.android.lockscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.PowerManager;
import android.view.View;

import com.android.common.activity.SettingActivity;
import com.android.common.view.pager.ViewPagerFixed;

import app.resources2.ViewResIds;
import app.ui.page.SkinFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // The permission dialog shows on the first home screen of the process.
        ReflectionHelpers.setStaticField(MainActivity.class, "firstLaunch", true);
        // setup runs the activity through create, start, resume and visible, so its views and the
        // permission dialog exist when a test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Only an activity not yet destroyed is taken through pause, stop and destroy.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Tab clicks switch the page; the settings button and the bottom area follow the page. */
    @Test
    public void tabsSwitchPages() {
        ViewPagerFixed pager = activity.findViewById(ViewResIds.viewPager);
        View settings = activity.findViewById(ViewResIds.settingsButton);
        View bottom = activity.findViewById(ViewResIds.bottomLayout);

        activity.findViewById(ViewResIds.profileTab).performClick();
        // Idling runs posted work before the profile page's fragment is checked; the tools and
        // home tabs are checked without it, so their changes happen within the click.
        ShadowLooper.idleMainLooper();
        // Pages count from 0: home 0, tools 1, profile 2, more 3; on the profile page both the
        // settings button and the bottom area are gone.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.getFragmentAt(2) instanceof SkinFragment);
        assertEquals(View.GONE, settings.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());

        activity.findViewById(ViewResIds.moreTab).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(activity.getFragmentAt(3) instanceof app.passwordlock.ui.LockSettingsFragment);

        activity.findViewById(ViewResIds.toolsTab).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The bottom area returns on the tools page, and the settings button returns on home,
        // where clicking it starts SettingActivity.
        assertEquals(View.VISIBLE, bottom.getVisibility());

        activity.findViewById(ViewResIds.homeTab).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();
        assertEquals(SettingActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The first start asks for the battery exemption; once the settings page grants it, its option is ticked. */
    @Test
    public void permissionDialogFollowsTheBatteryExemption() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The battery option starts unselected, and clicking it asks for a result with request
        // code 102.
        View battery = dialog.findViewById(ViewResIds.first_option);
        assertFalse(battery.isSelected());
        battery.performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(102, request.requestCode);

        // The exemption is granted in the power manager before RESULT_OK is delivered, so the
        // option is checked with the exemption already in place.
        Shadows.shadowOf(activity.getSystemService(PowerManager.class))
                .setIgnoringBatteryOptimizations(activity.getPackageName(), true);
        Shadows.shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(battery.isSelected());
    }

    /** A page's request to show the banner shows it; a request to hide it hides it. */
    @Test
    public void bannerFollowsSetBannerVisible() {
        View banner = activity.findViewById(ViewResIds.bannerView);
        // Show then hide on the same view must end at GONE, not INVISIBLE.
        activity.setBannerVisible(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        activity.setBannerVisible(false);
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** Back on the home screen leaves the app (no exit ad is available). */
    @Test
    public void backFinishes() {
        // One back press leaves the activity finishing; tearDown then destroys it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
