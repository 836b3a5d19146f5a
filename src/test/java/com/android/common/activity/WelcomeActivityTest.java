/*
 * Checks the launch path: the application class in use, the welcome screen started from a launcher
 * intent, its timed hand-off to MainActivity, and MainActivity's four-page pager opening on the
 * first page.
 */
package com.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.common.view.pager.ViewPagerFixed;
import com.android.lockscreen.App;
import com.android.lockscreen.activity.MainActivity;

import app.resources2.ViewResIds;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** The launcher shows the welcome screen, then after its delay MainActivity with its four tabs. */
    @Test
    public void launcherReachesMainActivityWithItsTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() brings the activity to resumed, as a launcher tap would.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();

        // Advances 1500 ms of main-looper time, so the delayed hand-off must be scheduled within
        // that time for the test to pass.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = Shadows.shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.get().isFinishing());

        // MainActivity is built from the intent that was actually started, so anything the welcome
        // screen put in it reaches MainActivity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        ViewPagerFixed pager = main.get().findViewById(ViewResIds.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Both controllers are taken down so neither activity outlives the test.
        main.pause().stop().destroy();
        welcome.pause().stop().destroy();
    }
}
