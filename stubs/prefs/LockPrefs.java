package prefs;

/**
 * Stand-in for the ad SDK's lock preferences: AppLockManager records here that a lock was shown
 * to a non-premium user (the maker's SDK used it to time its ads), and the exit/rate dialog counts
 * its showings. Kept in memory only.
 */
public class LockPrefs {

    private static final LockPrefs INSTANCE = new LockPrefs();
    private static volatile boolean lockTriggeredFlag;
    private volatile boolean lockTriggered;
    private static volatile int rateDialogShownCount;
    private static volatile int rateDialogDismissedCount;
    private static volatile boolean enterAdExecuted;

    public static LockPrefs getInstance() {
        return INSTANCE;
    }

    public void setLockTriggered(boolean triggered) {
        lockTriggered = triggered;
    }

    public boolean isLockTriggered() {
        return lockTriggered;
    }

    public static void setLockTriggeredFlag(boolean triggered) {
        lockTriggeredFlag = triggered;
    }

    public static boolean isLockTriggeredFlag() {
        return lockTriggeredFlag;
    }

    public static void onRateDialogShown() {
        rateDialogShownCount++;
    }

    public static void onRateDialogDismissed() {
        rateDialogDismissedCount++;
    }

    public static int getRateDialogShownCount() {
        return rateDialogShownCount;
    }

    public static int getRateDialogDismissedCount() {
        return rateDialogDismissedCount;
    }

    /** Whether the SDK's start-up ad has run; never, as no ad is shown. */
    public static boolean isEnterAdExecuted() {
        return enterAdExecuted;
    }
}
