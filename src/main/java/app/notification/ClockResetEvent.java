package app.notification;

/**
 * Posted when the clock style changed, so that the lock view resets its slide.
 */
public class ClockResetEvent {
}
