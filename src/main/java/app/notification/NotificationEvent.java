package app.notification;

/**
 * Posted by AdManager once it is initialized (the first ad has loaded).
 */
public class NotificationEvent {
}
