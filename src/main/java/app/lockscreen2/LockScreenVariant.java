/*
 * Maps the running app's package name to a variant code: 0 or 1 for the two listed packages, and
 * -1 for any other.
 */
package app.lockscreen2;

import common.AppContext;

public abstract class LockScreenVariant {

    public static int getVariantCode() {
        String pkg = AppContext.get().getContext().getPackageName();
        switch (pkg) {
            case "tool.keypad.locker.lockscreen":
                return 0;
            case "keypad.locker.wallpaper.lockscreen":
                return 1;
            default:
                return -1;
        }
    }

}
