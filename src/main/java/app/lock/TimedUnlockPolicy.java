package app.lock;

import android.os.SystemClock;

/**
 * Mode 2: an unlocked app stays unlocked until the screen has been off over three minutes.
 */
public class TimedUnlockPolicy extends LockPolicy {
    TimedUnlockPolicy(LockPolicy lockPolicy) {
        super(lockPolicy);
    }

    @Override
    public boolean shouldLock(String str) {
        return !unlockTimes.containsKey(str);
    }

    @Override
    public void setScreenOn(boolean screenOn) {
        super.setScreenOn(screenOn);
        // Forget unlocks once the screen has been off for more than three minutes.
        if (screenOn && SystemClock.elapsedRealtime() - lastActionTime > 180000) {
            unlockTimes.clear();
        }
    }
}
