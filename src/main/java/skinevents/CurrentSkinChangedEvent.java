package skinevents;

/**
 * Posted when the current lock skin was reset, so that skin lists refresh their selection.
 */
public class CurrentSkinChangedEvent {
}
