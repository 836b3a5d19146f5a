package events;

/**
 * Asks LockActivity to finish.
 */
public class FinishLockEvent {
}
