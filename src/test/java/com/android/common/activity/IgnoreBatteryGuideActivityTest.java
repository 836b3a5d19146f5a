/*
 * Checks that IgnoreBatteryGuideActivity ends with RESULT_OK only when the next button is clicked
 * on the guide's second page, not the first.
 */
package com.android.common.activity;

import static org.junit.Assert.assertFalse;
import static com.android.lockscreen.TestSupport.assertFinishedWithOk;

import android.view.View;

import app.resources2.ViewResIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IgnoreBatteryGuideActivityTest {

    @Test
    public void secondPageConfirmEndsWithOk() {
        ActivityController<IgnoreBatteryGuideActivity> c = Robolectric.buildActivity(IgnoreBatteryGuideActivity.class).setup();
        IgnoreBatteryGuideActivity activity = c.get();
        View next = activity.findViewById(ViewResIds.nextButton);

        next.performClick();
        // The first click only moves to the second page, so the activity is still open.
        assertFalse(activity.isFinishing());
        next.performClick();

        assertFinishedWithOk(activity);
        c.destroy();
    }
}
