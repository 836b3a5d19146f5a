package event;

/**
 * Posted when the lock skin or the custom skin list changes. When openPreview is set, the
 * selector page opens the preview on the custom skins after reloading them.
 */
public class SkinChangedEvent {
    private final boolean openPreview;

    public SkinChangedEvent() {
        this(false);
    }

    public SkinChangedEvent(boolean openPreview) {
        this.openPreview = openPreview;
    }

    public boolean shouldOpenPreview() {
        return openPreview;
    }
}
