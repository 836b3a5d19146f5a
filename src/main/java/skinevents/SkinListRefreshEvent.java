package skinevents;

/**
 * Asks skin pages to rebind their items.
 */
public class SkinListRefreshEvent {
}
