package app.notification;

/**
 * Posted when the lock layout settings were saved, so that the lock view refreshes.
 */
public class ClockUpdateEvent {
}
