package events;

/**
 * Posted by SkinConfigUpdater when a newer skin configuration is available.
 */
public class SkinConfigUpdatedEvent {
}
