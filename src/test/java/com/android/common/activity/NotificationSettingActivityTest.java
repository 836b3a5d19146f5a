package com.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.android.lockscreen.TestSupport.waitFor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.applist.AppInfo;
import app.applist.AppListManager;
import app.resources2.ViewResIds;

import com.android.common.module.lock.LockWindowManager;

import contacts.SortedContactManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingActivityTest {

    private static AppInfo app(String packageName, String label) {
        AppInfo info = new AppInfo(packageName);
        info.setRawLabel(label);
        return info;
    }

    @Test
    public void enableSwitchSavesAndEachAppRowHidesOrShowsItsNotifications() throws Exception {
        // The installed apps as MainActivity loads them.
        AppListManager.getInstance().onLoadFinished(0, new ArrayList<>(Arrays.asList(
                app("com.example.beta", "Beta"), app("com.example.alpha", "Alpha"))));
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();

        boolean enabled = LockWindowManager.getSettings().isNotificationEnabled();
        activity.findViewById(ViewResIds.notificationEnableItem).performClick();
        assertEquals(!enabled, LockWindowManager.getSettings().isNotificationEnabled());

        RecyclerView list = activity.findViewById(ViewResIds.notificationAppList);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());

        // Sorted by label, so Alpha is the first row.
        View alpha = list.getChildAt(0).findViewById(ViewResIds.itemContainer);
        alpha.performClick();
        assertTrue(SortedContactManager.getInstance().containsName("com.example.alpha"));
        alpha.performClick();
        assertFalse(SortedContactManager.getInstance().containsName("com.example.alpha"));
    }
}
