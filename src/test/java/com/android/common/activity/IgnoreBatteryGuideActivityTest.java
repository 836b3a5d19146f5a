package com.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import app.resources2.ViewResIds;
import common.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IgnoreBatteryGuideActivityTest {

    @Test
    public void secondPageConfirmEndsWithOk() {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<IgnoreBatteryGuideActivity> c = Robolectric.buildActivity(IgnoreBatteryGuideActivity.class).setup();
        IgnoreBatteryGuideActivity activity = c.get();
        View next = activity.findViewById(ViewResIds.nextButton);

        next.performClick();
        assertFalse(activity.isFinishing());
        next.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        c.destroy();
    }
}
