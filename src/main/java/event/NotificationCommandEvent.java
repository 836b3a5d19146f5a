package event;

import com.android.ijoysoftlib.entity.NotificationInfo;

/**
 * Asks LockNotificationService to dismiss notifications: command 1 dismisses one notification,
 * 2 every notification of one app group (by app name), 3 all of them.
 */
public class NotificationCommandEvent {
    private final int command;
    private final String appName;
    private final NotificationInfo notificationInfo;

    public NotificationCommandEvent(int command) {
        this(command, null, null);
    }

    public NotificationCommandEvent(int command, String appName) {
        this(command, appName, null);
    }

    public NotificationCommandEvent(int command, String appName, NotificationInfo notificationInfo) {
        this.command = command;
        this.appName = appName;
        this.notificationInfo = notificationInfo;
    }

    public int getCommand() {
        return command;
    }

    public String getAppName() {
        return appName;
    }

    public NotificationInfo getNotificationInfo() {
        return notificationInfo;
    }
}
