package events;

/**
 * Posted on the main thread after SortedContactManager has re-sorted its app list.
 */
public class AppListUpdatedEvent {
}
