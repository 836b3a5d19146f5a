package app.util;

/**
 * A flag a background task checks to stop early; cancel() may be called from any thread.
 */
public class CancelToken {

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
