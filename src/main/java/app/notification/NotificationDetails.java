/*
 * Immutable holder for one NotificationInfo reference, stored as given, null included, and
 * returned as that same object.
 */
package app.notification;

import com.android.ijoysoftlib.entity.NotificationInfo;

/**
 * 通知详情类
 */
public
class NotificationDetails
{
    private final NotificationInfo notificationInfo;
    
    public NotificationDetails(NotificationInfo notificationInfo) {
        this.notificationInfo = notificationInfo;
    }
    
    public NotificationInfo getNotificationInfo() {
        return notificationInfo;
    }
}
