package app.event;

/**
 * Carries the height in pixels of the password switch row, so that the set-password guide can be
 * sized to it.
 */
public class RowHeightEvent {
    private final int height;

    public RowHeightEvent(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
