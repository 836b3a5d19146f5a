/*
 * Installs two launcher apps in Robolectric's package manager and starts MainActivity. It then
 * checks NotificationSettingActivity: the enable row flips the live notification setting, and the
 * app list shows both apps sorted. Clicking a row adds its package to the SortedContactManager
 * name set, and a second click removes it again.
 */
package com.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.android.lockscreen.TestSupport.waitFor;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewResIds;

import com.android.common.module.lock.LockWindowManager;
import com.android.lockscreen.activity.MainActivity;

import contacts.SortedContactManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingActivityTest {

    @Test
    public void enableSwitchSavesAndEachAppRowHidesOrShowsItsNotifications() throws Exception {
        // Two launcher apps installed; the app's start (MainActivity) loads them.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Only activities with a MAIN and LAUNCHER filter are listed, so each fake app needs this
        // filter.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Added beta before alpha so the first-row check depends on sorting, not on install order.
        for (String app : new String[] {"com.example.beta", "com.example.alpha"}) {
            ComponentName main = new ComponentName(app, app + ".Main");
            shadowOf(pm).addActivityIfNotPresent(main);
            shadowOf(pm).addIntentFilterForActivity(main, launcher);
        }
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();

        boolean enabled = LockWindowManager.getSettings().isNotificationEnabled();
        activity.findViewById(ViewResIds.notificationEnableItem).performClick();
        assertEquals(!enabled, LockWindowManager.getSettings().isNotificationEnabled());

        RecyclerView list = activity.findViewById(ViewResIds.notificationAppList);
        // The list fills after the app scan, so the count is polled first; the exact check that
        // follows rules out extra rows.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // Measured and laid out so the rows exist as children and getChildAt(0) is the first item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());

        // Sorted by label (the package name here), so alpha is the first row.
        View alpha = list.getChildAt(0).findViewById(ViewResIds.itemContainer);
        // A single click puts the package into the set and a second click takes it out, so the row
        // toggles.
        alpha.performClick();
        assertTrue(SortedContactManager.getInstance().containsName("com.example.alpha"));
        alpha.performClick();
        assertFalse(SortedContactManager.getInstance().containsName("com.example.alpha"));
        // Destroys only the MainActivity controller; the settings activity's controller was not
        // kept.
        start.pause().stop().destroy();
    }
}
