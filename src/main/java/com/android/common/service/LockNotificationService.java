/*
 * Listens to the system notification stream, turns each status-bar notification into a
 * NotificationInfo and keeps them grouped per package in a static list that the lock window reads
 * through getPostedNotifications. buildNotificationInfo is the one filter and converter used by
 * posting, removal and full refresh. Single posts and removals edit the shared list in place,
 * while a ListenerEvent rebuilds a fresh list from getActiveNotifications on a background executor
 * and swaps it in on the UI thread. EventBus registration in onCreate is what lets both onEvent
 * handlers run, and the refresh also waits for onListenerConnected.
 */
package com.android.common.service;

import common.AppContext;
import util.AppLog;
import util.FlagUtils;
import app.util.ListUtils;
import app.util.UiThreadPoster;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import app.notification.NotificationDetails;
import app.notification.NotificationItem;
import app.notification.NotificationKey;
import app.notification.NotificationsClearedEvent;

import com.android.common.module.lock.LockWindowManager;
import com.android.ijoysoftlib.entity.AppInformation;
import com.android.ijoysoftlib.entity.NotificationInfo;

import contacts.SortedContactManager;

import events.ListenerEvent;
import event.NotificationCommandEvent;

import executor.BackgroundExecutor;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import app.permission2.AppHelper;

/**
 * 通知监听服务，通过系统的NotificationListenerService来管理通知
 */
public class LockNotificationService extends NotificationListenerService {
    /**
     * Shared static state: the posted list holds the app groups the lock window shows. Each refresh
     * builds its own pending list off the main thread and then swaps it in.
     */
    private static final ArrayList<AppInformation> postedNotifications = new ArrayList<>();
    /**
     * Set by the connect callback and cleared by the disconnect callback; a ListenerEvent refresh
     * is skipped while false, since the active notification list is only available to a connected
     * listener.
     */
    private static boolean listenerConnected = false;
    /**
     * Formats post times for the text field; buildNotificationInfo runs both on the background
     * refresh and in the listener callbacks, so every use is inside a synchronized block because
     * SimpleDateFormat keeps mutable state.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd:HH-mm-ss", Locale.getDefault());

    /**
     * Works on whichever list it is given, so the same grouping serves both the live static list
     * and a refresh's local pending list.
     */
    private static void addNotification(ArrayList<AppInformation> notificationInfoList, NotificationInfo info) {
        AppInformation appInfo = findOrCreateAppInfo(notificationInfoList, info);
        if (appInfo.containsNotification(info)) {//如果通知栏有相同的，先删除再添加
            appInfo.removeNotification(info);
        }
        appInfo.insertNotification(0, info);//每次添加通知到列表的第一项
    }


    /**
     * Orders groups newest first by getFirstNotificationTime, descending; groups with times 100
     * and 200 sort as 200, then 100. The refresh sorts each group's notifications before sorting
     * groups with this.
     */
    private static final Comparator appTimeComparator = new Comparator<AppInformation>() {
        @Override
        public int compare(AppInformation o1, AppInformation o2) {
            long t1 = o1.getFirstNotificationTime();
            long t2 = o2.getFirstNotificationTime();
            return Long.compare(t2, t1);
        }
    };
    /**
     * Sorts notifications by post time, descending, by swapping the arguments to Long.compare;
     * post times 5 and 9 give 9 first.
     */
    private static final Comparator notificationTimeComparator = new Comparator<NotificationInfo>() {
        @Override
        public int compare(NotificationInfo o1, NotificationInfo o2) {
            return Long.compare(o2.getPostTime(), o1.getPostTime());
        }
    };


    //停止全部通知
    private void dismissAllNotifications() {
        // Asks the system to cancel every notification in every group; the groups themselves are
        // not removed from the list by this method.
        for (AppInformation info : postedNotifications) {
            int count = ListUtils.size(info.getNotifications());
            if (count > 0) {
                for (NotificationInfo notification : (List<NotificationInfo>) info.getNotifications()) {
                    dismissNotification(notification);
                }
            }
        }
    }

    /**
     * Groups are matched by comparing the group's app name with the info's channel id, which
     * buildNotificationInfo fills with the package name. A new group copies the channel id into
     * its app name and the info's extra, the label from AppHelper, into its package name. New
     * groups go to index 0, so during live posting the most recently seen app comes first.
     */
    private static AppInformation findOrCreateAppInfo(ArrayList<AppInformation> notificationInfoList, NotificationInfo info) {
        for (AppInformation appInfo : notificationInfoList) {
            if (appInfo.getAppName().equals(info.getChannelId())) {
                return appInfo;
            }
        }
        AppInformation appInfo = new AppInformation();
        appInfo.setAppName(info.getChannelId());
        appInfo.setPackageName(info.getExtra());
        notificationInfoList.add(0, appInfo);
        return appInfo;
    }

    /**
     * Returns the static list itself, so callers see later in-place edits and the UI-thread swap.
     */
    public static ArrayList<AppInformation> getPostedNotifications() {
        return postedNotifications;
    }

    public static boolean isListenerConnected() {
        return listenerConnected;
    }

    //构建通知实体
    private NotificationInfo buildNotificationInfo(StatusBarNotification sbn) {
        // Returns null for any notification that should not be shown, and every caller treats null
        // as skip; otherwise the result has the package in its channel id, the app label in its
        // extra, the system key in its package name and the tag as its title.
        Notification notification = sbn.getNotification();
        if (notification == null) {
            return null;
        }
        String packageName = sbn.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        if("com.miui.gallery".equals(packageName)){
            // 不显示小米系统相册的通知
            return null;
        }

        String appName = AppHelper.getAppLabelOrNull(this, packageName);
        String brand = Build.BRAND; // 获取设备品牌
        // The label check applies only when the device brand, lower-cased, contains the checked
        // string; on other brands a notification with that label is kept.
        if (brand != null && brand.toLowerCase().contains("xiaomi")) {
            if ("service framework".equals(appName)) {
                // ROM是小米系统底层服务通知的名字
                return null;
            }
        }
        if (packageName.equals(getPackageName())) {
            return null;//跳过本应用自身的通知
        }
        // Packages whose names appear in the list SortedContactManager loaded in onCreate are
        // skipped.
        if (SortedContactManager.getInstance().containsName(packageName)) {
            return null;
        }

        // Title and body text are read from the extras, so without them there is nothing to show.
        if (notification.extras == null) {
            return null;
        }

        // With the lock disabled this check is skipped entirely, so notifications without the
        // auto-cancel flag are kept too.
        if(LockWindowManager.getSettings().isLockEnabled() && !FlagUtils.hasFlag(notification.flags, Notification.FLAG_AUTO_CANCEL)){
            // 开启了锁屏时，只显示带自动取消标志的通知
            return null;
        }

        NotificationInfo info = new NotificationInfo();
        info.setChannelId(packageName);
        info.setExtra(appName);

        // The title becomes the sub text, defaulting to empty; the body takes the first non-empty
        // value among text, sub text, info text and summary text.
        info.setSubText(notification.extras.getString(Notification.EXTRA_TITLE, ""));
        info.setBigText(notification.extras.getString(Notification.EXTRA_TEXT, ""));
        if (TextUtils.isEmpty(info.getBigText())) {
            // getString yields nothing when the extra holds a non-String CharSequence such as
            // styled text, so each key is also read as a CharSequence before moving on to the next
            // key.
            CharSequence bigTextCs = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (bigTextCs != null) {
                info.setBigText(bigTextCs.toString());
            }
        }

        if (TextUtils.isEmpty(info.getBigText())) {
            info.setBigText(notification.extras.getString(Notification.EXTRA_SUB_TEXT));
        }
        if (TextUtils.isEmpty(info.getBigText())) {
            CharSequence bigTextCs = notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
            if (bigTextCs != null) {
                info.setBigText(bigTextCs.toString());
            }
        }

        if (TextUtils.isEmpty(info.getBigText())) {
            info.setBigText(notification.extras.getString(Notification.EXTRA_INFO_TEXT));
        }

        if (TextUtils.isEmpty(info.getBigText())) {
            CharSequence bigTextCs = notification.extras.getCharSequence(Notification.EXTRA_INFO_TEXT);
            if (bigTextCs != null) {
                info.setBigText(bigTextCs.toString());
            }
        }
        if (TextUtils.isEmpty(info.getBigText())) {
            info.setBigText(notification.extras.getString(Notification.EXTRA_SUMMARY_TEXT));
        }

        if (TextUtils.isEmpty(info.getBigText())) {
            CharSequence bigTextCs = notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT);
            if (bigTextCs != null) {
                info.setBigText(bigTextCs.toString());
            }
        }

        // A notification with neither a title nor any body text is dropped.
        if (TextUtils.isEmpty(info.getSubText()) && TextUtils.isEmpty(info.getBigText())) {
            return null;
        }

        // The large icon is loaded into a Drawable right away; without one the icon stays unset.
        Icon largeIcon = notification.getLargeIcon();
        if (largeIcon != null) {
            Drawable drawable = largeIcon.loadDrawable(getBaseContext());
            info.setIcon(drawable);
        }

        // The system key goes into the package name field, which dismissNotification later hands
        // to cancelNotification.
        info.setPackageName(sbn.getKey());
        info.setTitle(sbn.getTag());
        synchronized (timeFormat) {
            info.setText(timeFormat.format(new Date(sbn.getPostTime())));
        }
        // The raw post time is stored besides the formatted text because the refresh sort compares
        // it.
        info.setPostTime(sbn.getPostTime());
        info.setNotificationId(sbn.getId());

        // Tries the PendingIntent's non-public getIntent through reflection: an Intent found is
        // stored as its URI string in the summary, while a null result or any exception, including
        // one from a missing content intent, stores the PendingIntent itself instead.
        PendingIntent notificationIntent = notification.contentIntent;
        try {
            Class pendingIntentClass = Class.forName(notificationIntent.getClass().getName());
            Method getIntent = pendingIntentClass.getDeclaredMethod("getIntent");
            getIntent.setAccessible(true);
            Intent intent = (Intent) getIntent.invoke(notificationIntent);
            if (intent == null) {
                info.setContentIntent(notificationIntent);
            } else {
                info.setSummary(intent.toUri(0));
            }
        } catch (Exception e) {
            info.setContentIntent(notificationIntent);
        }

        return info;
    }

    //取消通知
    public void dismissNotification(NotificationInfo notification) {
        if (AppLog.enabled) {
            AppLog.debug("LockLog", "清除通知:" + notification.getExtra());
        }
        // Cancels by the key kept in the package name field; the local groups are not changed
        // here.
        cancelNotification(notification.getPackageName());
    }

    /**
     * Called from onNotificationRemoved with a freshly rebuilt info; a null info, meaning the
     * removed notification failed the filters, is ignored.
     */
    public void removeNotificationInfo(NotificationInfo notificationInfo) {
        if (notificationInfo == null) {
            return;
        }
        // The notification leaves its group first, so a group it emptied is then dropped by the
        // filter and a larger group keeps only the others.
        for (AppInformation appInfo : postedNotifications) {
            if (appInfo.getAppName().equals(notificationInfo.getChannelId())) {
                appInfo.removeNotification(notificationInfo);
            }
        }
        ListUtils.removeIf(postedNotifications, new NotificationFilter(notificationInfo));
        // The lock window is told about the removal and NotificationDetails is posted only after
        // the list has been pruned.
        LockWindowManager.getInstance().showNotification(notificationInfo);

        EventBus.getDefault().post(new NotificationDetails(notificationInfo));
    }

    /**
     * A group matches when it is empty, or when it belongs to the same app and holds exactly one
     * notification with the same id. With id 5, a group [5] matches and a group [5, 7] does not.
     */
    private static class NotificationFilter implements ListUtils.Predicate {
        private final NotificationInfo info;

        public NotificationFilter(NotificationInfo notificationInfo) {
            info = notificationInfo;
        }


        @Override
        public boolean test(Object o) {
            // Every item is cast to AppInformation, so this predicate applies only to lists of
            // groups.
            return matches((AppInformation) o);
        }

        public boolean matches(AppInformation appInform) {
            List notifications = appInform.getNotifications();
            int count = ListUtils.size(notifications);
            // An empty group matches whichever notification is being removed, so all empty groups
            // are dropped in the same pass.
            if (count == 0) {
                return true;
            } else if (count == 1) {
                return appInform.getAppName().equals(info.getChannelId())
                        && ((NotificationInfo) notifications.get(0)).getNotificationId() == info.getNotificationId();
            } else {
                return false;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AppContext is initialised first, then the EventBus registration lets both onEvent
        // handlers receive events, and the package names that buildNotificationInfo skips are
        // loaded.
        AppContext.getInstance().init(getApplication());
        EventBus.getDefault().register(this);
        SortedContactManager.getInstance().loadNames();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops events from reaching the service as it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ListenerEvent event) {
        if (!listenerConnected) {
            return;
        }
        // The rebuild fills a local pending list off the main thread, so the shared list is never
        // seen half-filled; any exception abandons the rebuild and leaves the current list as it
        // was.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            public void run() {
                try {
                    final ArrayList<AppInformation> pendingNotifications = new ArrayList<>();
                    StatusBarNotification[] list = getActiveNotifications();
                    for (StatusBarNotification statusBarNotification : list) {
                        NotificationInfo info = buildNotificationInfo(statusBarNotification);
                        if (info != null) {
                            addNotification(pendingNotifications, info);
                        }

                    }
                    // Each group's notifications are sorted before the groups are sorted, so the
                    // group comparator sees each group's final order.
                    for (AppInformation info : pendingNotifications) {
                        Collections.sort(info.getNotifications(), notificationTimeComparator);
                    }
                    Collections.sort(pendingNotifications, appTimeComparator);
                    UiThreadPoster.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // The swap, the floating view reset and NotificationsClearedEvent
                            // happen together on the UI thread once the full list is ready;
                            // clearing the local list afterwards does not touch the copied
                            // references.
                            postedNotifications.clear();
                            postedNotifications.addAll(pendingNotifications);
                            pendingNotifications.clear();
                            LockWindowManager.getInstance().resetFloatingView();
                            EventBus.getDefault().post(new NotificationsClearedEvent());
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        listenerConnected = true;
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        listenerConnected = false;
    }

    // 当有新通知到来时会回调该方法
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        // Only notifications that pass buildNotificationInfo reach the shared list, the lock
        // window and the NotificationItem event, in that order. No sort is done here; the front
        // insertions in addNotification keep the newest first.
        NotificationInfo info = buildNotificationInfo(sbn);
        if (info == null) {
            return;
        }
        addNotification(postedNotifications, info);
        LockWindowManager.getInstance().addNotification(info);
        EventBus.getDefault().post(new NotificationItem(info));
    }

    // 当删除一条通知时会回调该方法
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        try {
            Notification notification = sbn.getNotification();
            // A null notification throws here and, like any other failure during removal, is
            // swallowed without changing the list.
            if (notification.extras != null) {
                NotificationInfo info = buildNotificationInfo(sbn);
                removeNotificationInfo(info);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    @Subscribe
    public void onEvent(NotificationCommandEvent event) {
        // Every command is ignored while no group is held, including dismissing a single
        // notification.
        if (ListUtils.size(postedNotifications) == 0) {
            return;
        }
        int cmd = event.getCommand();
        // Command 1 cancels only the given notification through the system and leaves the local
        // groups as they are.
        if (cmd == 1) {
            dismissNotification(event.getNotificationInfo());
            return;
        }

        // Command 2 takes the first group whose app name equals the event's app name, cancels each
        // of its notifications, removes the group and returns at once, so the loop never continues
        // over the list it just changed; with no match nothing happens.
        if (cmd == 2) {
            String removingAppName = event.getAppName();
            for (AppInformation internalAppInformation : postedNotifications) {
                if (internalAppInformation.getAppName().equals(removingAppName)) {
                    for (NotificationInfo notification : (List<NotificationInfo>) internalAppInformation.getNotifications()) {
                        dismissNotification(notification);
                    }
                    postedNotifications.remove(internalAppInformation);
                    // The lock text and the NotificationKey event both use the app name taken from
                    // the event.
                    LockWindowManager.getInstance().setLockText(event.getAppName());
                    EventBus.getDefault().post(new NotificationKey(removingAppName));
                    return;
                }
            }
            return;
        }

        // Command 3 cancels everything in every group; any other command value does nothing.
        if (cmd == 3) {
            dismissAllNotifications();
        }
    }
}
