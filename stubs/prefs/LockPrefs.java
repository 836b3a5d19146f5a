package prefs;

/**
 * Stand-in for the ad SDK's lock preferences: AppLockManager records here that a lock was shown
 * to a non-premium user (the maker's SDK used it to time its ads). Kept in memory only.
 */
public class LockPrefs {

    private static final LockPrefs INSTANCE = new LockPrefs();
    private static volatile boolean lockTriggeredFlag;
    private volatile boolean lockTriggered;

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
}
