package com.android.lockscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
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
        ShadowLooper.idleMainLooper();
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
        assertEquals(View.VISIBLE, bottom.getVisibility());

        activity.findViewById(ViewResIds.homeTab).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();
        assertEquals(SettingActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back on the home screen leaves the app (no exit ad is available). */
    @Test
    public void backFinishes() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
