package common;

import java.io.Closeable;

/**
 * Stream helpers.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Closes the stream, ignoring null and any exception from close().
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // Nothing useful can be done when close fails.
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }
}
