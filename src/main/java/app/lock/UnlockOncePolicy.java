/*
 * A package stays unlocked until the next screen-state change, on or off, clears every unlock.
 */
package app.lock;

public class UnlockOncePolicy extends LockPolicy {
    UnlockOncePolicy(LockPolicy lockPolicy) {
        super(lockPolicy);
    }

    @Override
    public boolean shouldLock(String str) {
        return !unlockTimes.containsKey(str);
    }

    @Override
    public void setScreenOn(boolean screenOn) {
        super.setScreenOn(screenOn);
        unlockTimes.clear();
    }
}
