package events;

/**
 * Asks LockNotificationService to rebuild its notification list from the active notifications.
 */
public class ListenerEvent {
}
