package events;

/**
 * Asks skin pages to rebind their items.
 */
public class RefreshViewsEvent {
}
