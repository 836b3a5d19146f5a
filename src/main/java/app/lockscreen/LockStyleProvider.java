/*
 * Returns string ids for the pattern and number verification titles, switching to the _FIRST
 * variant when LockWindowManager reports a recent start with zero unlocks.
 */
package app.lockscreen;

import com.android.common.module.lock.LockWindowManager;

import app.layout.LayoutProvider;

import app.resources2.StringIds;

public class LockStyleProvider extends LayoutProvider {
    @Override
    public int getPatternVerifyTitle(boolean isMainScreen) {
        int layoutId = StringIds.PRIMARY_LAYOUT;
        LockWindowManager lockManager = LockWindowManager.getInstance();
        // Both conditions are needed: after the first unlock the default id comes back even while
        // recently started.
        if (lockManager.isRecentlyStarted() && lockManager.getUnlockCount() == 0) {
            layoutId = StringIds.PRIMARY_LAYOUT_FIRST;
        }
        return layoutId;
    }

    @Override
    public int getNumberVerifyTitle(boolean isMainScreen) {
        int layoutId = StringIds.SECONDARY_LAYOUT;
        LockWindowManager lockManager = LockWindowManager.getInstance();
        if (lockManager.isRecentlyStarted() && lockManager.getUnlockCount() == 0) {
            layoutId = StringIds.SECONDARY_LAYOUT_FIRST;
        }
        return layoutId;
    }
}
