package events;

/**
 * Posted when the selected lock skin may have changed, so that skin lists refresh their selection.
 */
public class RefreshEvent {
}
