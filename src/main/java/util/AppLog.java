package util;

import android.util.Log;

/**
 * Logging to android.util.Log. Debug and info output is written only while enabled is true; errors
 * are always written. All flags are off in release builds.
 */
public class AppLog {

    public static boolean enabled = false;
    public static boolean debug = false;
    public static boolean DEBUG = false;

    private AppLog() {
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void error(String tag, Throwable throwable) {
        e(tag, throwable);
    }

    public static void logError(String tag, Exception exception) {
        e(tag, exception);
    }

    public static void logException(String tag, Exception exception) {
        e(tag, exception);
    }
}
