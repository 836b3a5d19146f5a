package util;

import android.os.SystemClock;

/**
 * Ignores repeated clicks: a click is allowed only when the previous allowed click was at least
 * MIN_INTERVAL ms ago.
 */
public abstract class ClickGuard {

    public static final long MIN_INTERVAL = 500L;
    private static long lastClickTime;

    public static synchronized boolean isAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
