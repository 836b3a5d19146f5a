/*
 * Lock policy under which every check of a locked package demands the lock.
 */
package app.lock;

public class AlwaysLockPolicy extends LockPolicy {
    AlwaysLockPolicy(LockPolicy lockPolicy) {
        super(lockPolicy);
    }

    @Override
    public boolean shouldLock(String str) {
        return true;
    }
}
