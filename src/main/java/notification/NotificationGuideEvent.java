package notification;

/**
 * Posted after a permission settings screen was opened, so that the permission guide is shown on
 * top of it.
 */
public class NotificationGuideEvent {
}
