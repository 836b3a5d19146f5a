/*
 * Tests how the notification listener service builds and edits its static list of posted
 * notifications grouped by app, and how commands and the lock screen act on that list. Each test
 * starts from an emptied list and a newly created service that has been told it is connected. post
 * first adds a notification to the shadow's active set, then delivers that same
 * StatusBarNotification to onNotificationPosted, so later removals and cancels see matching keys.
 * tearDown resets the floating layout and the hide-content setting, then disconnects and destroys
 * the service.
 */
package com.android.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.android.lockscreen.TestSupport.waitFor;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.StringIds;
import app.resources2.ViewResIds;

import com.android.common.module.lock.LockWindowManager;
import com.android.ijoysoftlib.entity.AppInformation;
import com.android.ijoysoftlib.entity.NotificationInfo;
import com.android.lockscreen.TestSupport;

import contacts.SortedContactManager;
import event.NotificationCommandEvent;

import executor.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationListenerService;

@RunWith(RobolectricTestRunner.class)
public class LockNotificationServiceTest {

    private ServiceController<LockNotificationService> controller;
    private LockNotificationService service;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The list is static and so outlives service instances. Clearing it before the service is
        // created keeps earlier tests' entries out.
        LockNotificationService.getPostedNotifications().clear();
        controller = Robolectric.buildService(LockNotificationService.class).create();
        service = controller.get();
        // Marks the listener as connected, as the system does before it delivers posts.
        service.onListenerConnected();
        // The hidden-app names load on the data executor; let that finish before a test changes them.
        BackgroundExecutor.getDataExecutor().submit(() -> { }).get();
    }

    @After
    public void tearDown() {
        // Resets the lock window layout that the lock test leaves behind.
        LockWindowManager.getInstance().refreshFloatingLayout();
        LockWindowManager.getSettings().setHideContentEnabled(false);
        service.onListenerDisconnected();
        controller.destroy();
    }

    /** Posts as the system would: the notification becomes active, then the listener is told. */
    private StatusBarNotification post(String pkg, int id, String title) {
        // Only the title changes between calls; the body text carries the id.
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setContentTitle(title).setContentText("body " + id).setAutoCancel(true).build();
        ShadowNotificationListenerService shadow = shadowOf(service);
        String key = shadow.addActiveNotification(pkg, id, notification);
        // The listener gets the instance that the shadow returns as active, so its key matches the
        // one later removals and cancels use.
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                service.onNotificationPosted(sbn);
                return sbn;
            }
        }
        // Fails the test if the shadow did not make the notification active.
        throw new AssertionError("not active: " + key);
    }

    @Test
    public void postGroupsByAppAndRemoveTakesOneOut() {
        StatusBarNotification first = post("com.example.chat", 1, "Ann");
        post("com.example.chat", 2, "Bob");
        post("com.example.mail", 3, "Inbox");

        // Three posts from two apps make two groups.
        assertEquals(2, LockNotificationService.getPostedNotifications().size());
        // The chat group sits at index 1 because mail was posted last, so the group of the app
        // posted to most recently is at index 0.
        AppInformation chat = LockNotificationService.getPostedNotifications().get(1);
        assertEquals("com.example.chat", chat.getAppName());
        assertEquals(2, chat.getNotifications().size());
        // Within the chat group, Bob, the later post, comes first, and the title is read back
        // through getSubText.
        assertEquals("Bob", ((NotificationInfo) chat.getNotifications().get(0)).getSubText());

        // Removing Ann leaves only id 2 in the same group object, so the group is changed in
        // place.
        service.onNotificationRemoved(first);
        assertEquals(1, chat.getNotifications().size());
        assertEquals(2, ((NotificationInfo) chat.getNotifications().get(0)).getNotificationId());
    }

    @Test
    public void removeKeepsAnotherAppsNotificationWithTheSameId() {
        // Both packages post id 1, so removal must match on more than the id to keep the mail
        // entry.
        StatusBarNotification chat = post("com.example.chat", 1, "Ann");
        post("com.example.mail", 1, "Inbox");

        service.onNotificationRemoved(chat);
        assertEquals(1, LockNotificationService.getPostedNotifications().size());
        assertEquals("com.example.mail", LockNotificationService.getPostedNotifications().get(0).getAppName());
    }

    @Test
    public void dismissCommandsCancelThroughTheService() {
        post("com.example.chat", 1, "Ann");
        post("com.example.chat", 2, "Bob");
        post("com.example.mail", 3, "Inbox");
        NotificationInfo bob = (NotificationInfo) LockNotificationService.getPostedNotifications().get(1).getNotifications().get(0);

        // A command with a package and a single NotificationInfo cancels only Bob, so three active
        // notifications become two.
        EventBus.getDefault().post(new NotificationCommandEvent(1, "com.example.chat", bob));
        assertEquals(2, service.getActiveNotifications().length);

        // With only a package given, Inbox is cancelled and the mail group leaves the posted list,
        // while the chat group stays.
        EventBus.getDefault().post(new NotificationCommandEvent(2, "com.example.mail"));
        assertEquals(1, service.getActiveNotifications().length);
        assertEquals(1, LockNotificationService.getPostedNotifications().size());

        // The command with no target cancels whatever is left.
        EventBus.getDefault().post(new NotificationCommandEvent(3));
        assertEquals(0, service.getActiveNotifications().length);
    }

    @Test
    public void hiddenAppsAndOwnNotificationsAreDropped() {
        // Adding the package to this manager's names keeps its notifications out of the list.
        SortedContactManager.getInstance().addName("com.example.hidden");
        post("com.example.hidden", 1, "Secret");
        // The app's own package is dropped as well.
        post(RuntimeEnvironment.getApplication().getPackageName(), 2, "Own");
        assertTrue(LockNotificationService.getPostedNotifications().isEmpty());

        SortedContactManager.getInstance().removeName("com.example.hidden");
        // Once the name is removed, the same package is listed again.
        post("com.example.hidden", 3, "Shown");
        assertEquals(1, LockNotificationService.getPostedNotifications().size());
    }

    @Test
    public void lockRebuildsTheListHidesContentAndATappedNotificationOpensAfterUnlock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A mutability flag is required for PendingIntent when targeting API 31 or later.
        PendingIntent open = PendingIntent.getActivity(app, 0, new Intent("com.example.OPEN_CHAT"), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(app, "c").setContentTitle("Ann")
                .setContentText("hello").setAutoCancel(true).setContentIntent(open).build();
        // Active before the lock, never delivered to onNotificationPosted.
        shadowOf(service).addActiveNotification("com.example.chat", 7, notification);

        // Lock, notifications and hide-content are all turned on, so the lock shows the list with
        // the content masked.
        LockWindowManager.getSettings().setLockEnabled(true);
        LockWindowManager.getSettings().setNotificationEnabled(true);
        LockWindowManager.getSettings().setHideContentEnabled(true);
        LockWindowManager.getInstance().lockOnScreenOff();
        // The notification was never posted to the listener, so a list of size one means locking
        // rebuilt the list from the active notifications. waitFor covers that work if it runs off
        // the main thread.
        waitFor(() -> LockNotificationService.getPostedNotifications().size() == 1);
        ShadowLooper.idleMainLooper();
        List<View> windows = TestSupport.windows();
        // The last window added is taken to be the one that holds the notification list.
        RecyclerView list = windows.get(windows.size() - 1).findViewById(ViewResIds.RECYCLER_VIEW);
        assertEquals(1, list.getAdapter().getItemCount());
        // Measured and laid out so the adapter's first child exists for getChildAt(0).
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());

        // With hide-content on, the body shows the hidden-content string instead of "hello".
        assertEquals(app.getString(StringIds.notification_content_hidden),
                ((TextView) list.getChildAt(0).findViewById(ViewResIds.big_text)).getText().toString());

        list.getChildAt(0).findViewById(ViewResIds.notification_content).performClick();
        List<String> started = new ArrayList<>();
        // Drains every started activity, because the chat intent is not required to be the first
        // one started.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(intent.getAction());
        }
        // The failure message lists every action that was started.
        assertTrue(started.toString(), started.contains("com.example.OPEN_CHAT"));
        // The opened notification is dismissed through the service.
        assertEquals(0, service.getActiveNotifications().length);
    }
}
