package app.util;

import android.os.SystemClock;

import util.AppLog;

/**
 * Debug timing: start() notes the time, and mark/logElapsed log the milliseconds since then under
 * the given label. Callers use it only while AppLog.enabled is set.
 */
public abstract class LoadTimer {

    private static final String TAG = "LoadTimer";
    private static long startTime;

    public static void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Logs the time since the last start(). The start time is kept, so several marks measure from
     * the same point.
     */
    public static long logElapsed(String label) {
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        AppLog.log(TAG, label + " " + elapsed + " ms");
        return elapsed;
    }
}
