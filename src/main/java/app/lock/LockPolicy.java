/*
 * Base for the lock modes: it records when each package was last unlocked, in elapsedRealtime
 * milliseconds, together with the screen state and the last screen-off time, and subclasses decide
 * from these whether to lock. createPolicy maps a mode number to a subclass and copies the
 * previous policy's state into it.
 */
package app.lock;

import android.os.SystemClock;

import java.util.HashMap;

public abstract class LockPolicy {
    protected final HashMap unlockTimes = new HashMap();
    protected boolean screenOn;
    protected long lastActionTime;

    public LockPolicy(LockPolicy lockPolicy) {
        if (lockPolicy != null) {
            unlockTimes.putAll(lockPolicy.getUnlockTimes());
            screenOn = lockPolicy.isScreenOn();
            lastActionTime = lockPolicy.getLastActionTime();
        }
    }

    /**
     * Modes 0, 1 and 2 give Always, UnlockOnce and Timed; any other value gives
     * ScreenOffTimeoutPolicy.
     */
    public static LockPolicy createPolicy(int lockMode, LockPolicy lockPolicy) {
        if (lockMode == 0) {
            return new AlwaysLockPolicy(lockPolicy);
        }
        if (lockMode == 1) {
            return new UnlockOncePolicy(lockPolicy);
        }
        if (lockMode == 2) {
            return new TimedUnlockPolicy(lockPolicy);
        }
        return new ScreenOffTimeoutPolicy(lockPolicy);
    }

    public void markUnlocked(String packageName) {
        unlockTimes.put(packageName, SystemClock.elapsedRealtime());
    }

    public long getLastActionTime() {
        return lastActionTime;
    }

    /**
     * Returns the live map, which the copy constructor copies entry by entry.
     */
    public HashMap getUnlockTimes() {
        return unlockTimes;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public void setLastActionTime(long lastActionTime) {
        this.lastActionTime = lastActionTime;
    }

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }

    public abstract boolean shouldLock(String packageName);
}
