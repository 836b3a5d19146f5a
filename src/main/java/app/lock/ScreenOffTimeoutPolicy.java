/*
 * Lets an unlocked package stay open for a stored number of seconds, 30 by default.
 */
package app.lock;

import android.os.SystemClock;

import app.applock.LockPreferences;

public class ScreenOffTimeoutPolicy extends LockPolicy {
    private long timeoutSeconds;

    ScreenOffTimeoutPolicy(LockPolicy lockPolicy) {
        super(lockPolicy);
        timeoutSeconds = LockPreferences.getInstance().getLong("key_after_screen_off_value", 30);
    }

    @Override
    public boolean shouldLock(String str) {
        if (!unlockTimes.containsKey(str)) {
            return true;
        }
        Long l = (Long) unlockTimes.get(str);
        if (l == null) {
            l = Long.valueOf(0);
        }
        // Example: unlocked at 100 000 ms with a 30 s timeout, it locks again from 130 000 ms on;
        // a null time counts as 0.
        if (SystemClock.elapsedRealtime() - l.longValue() >= timeoutSeconds * 1000) {
            return true;
        }
        return false;
    }

    public void reloadTimeout() {
        timeoutSeconds = LockPreferences.getInstance().getLong("key_after_screen_off_value", 30);
    }
}
