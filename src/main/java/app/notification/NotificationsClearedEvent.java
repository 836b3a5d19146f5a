package app.notification;

/**
 * Posted on the main thread after the notification list was rebuilt.
 */
public class NotificationsClearedEvent {
}
