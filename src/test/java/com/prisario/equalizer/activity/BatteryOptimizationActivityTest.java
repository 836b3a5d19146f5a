/*
 * Clicks the next button of BatteryOptimizationActivity once per page of its ViewPager2, as
 * counted by the adapter, and checks that only the last click finishes the activity with an OK
 * result.
 */
package com.prisario.equalizer.activity;

import static org.junit.Assert.assertFalse;
import static com.android.lockscreen.TestSupport.assertFinishedWithOk;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.resources2.ViewResIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BatteryOptimizationActivityTest {

    @Test
    public void nextThroughEveryPageEndsWithOk() {
        ActivityController<BatteryOptimizationActivity> c = Robolectric.buildActivity(BatteryOptimizationActivity.class).setup();
        BatteryOptimizationActivity activity = c.get();
        int pages = ((ViewPager2) activity.findViewById(ViewResIds.view_pager)).getAdapter().getItemCount();
        View next = activity.findViewById(ViewResIds.next_button);

        // pages - 1 clicks move through the pages and must leave the activity open; the extra
        // click after the loop is the one that finishes it.
        for (int i = 1; i < pages; i++) {
            next.performClick();
            assertFalse(activity.isFinishing());
        }
        next.performClick();

        assertFinishedWithOk(activity);
        c.destroy();
    }
}
