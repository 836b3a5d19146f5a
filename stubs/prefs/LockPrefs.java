package prefs;

/**
 * Stand-in for the ad SDK's lock preferences: AppLockManager tells it that a lock was shown to a
 * non-premium user (the maker's SDK used it to time its ads), and the exit/rate dialog tells it of
 * its showings. No ad is shown, so nothing reads them and nothing is kept.
 */
public class LockPrefs {

    private static final LockPrefs INSTANCE = new LockPrefs();

    public static LockPrefs getInstance() {
        return INSTANCE;
    }

    public void setLockTriggered(boolean triggered) {
    }

    public static void setLockTriggeredFlag(boolean triggered) {
    }

    public static void onRateDialogShown() {
    }

    public static void onRateDialogDismissed() {
    }

    /** Whether the SDK's start-up ad has run; never, as no ad is shown. */
    public static boolean isEnterAdExecuted() {
        return false;
    }
}
