package app.event;

/**
 * Asks SkinFragment to rebuild its skin group tabs.
 */
public class SkinListChangedEvent {
}
