package events;

/**
 * Asks MainActivity to show the free tip.
 */
public class FreeTipEvent {
}
