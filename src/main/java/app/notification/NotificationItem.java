/*
 * Wraps one NotificationInfo reference in a final field. The constructor stores it without checks,
 * so null is kept, and the getter returns that object itself.
 */
package app.notification;

import com.android.ijoysoftlib.entity.NotificationInfo;

/**
 * 通知项类，封装通知信息
 */
public class NotificationItem
{
    private final NotificationInfo notificationInfo;
    
    /**
     * 创建通知项
     * @param notificationInfo 通知信息
     */
    public NotificationItem(NotificationInfo notificationInfo) {
        this.notificationInfo = notificationInfo;
    }
    
    /**
     * 获取通知信息
     * @return 通知信息对象
     */
    public NotificationInfo getNotificationInfo() {
        return notificationInfo;
    }
}
