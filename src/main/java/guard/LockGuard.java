package guard;

import android.app.Activity;

import com.android.ijoysoftlib.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import app.notification.NotificationCounter;

/**
 * Asks for the app lock's password again when the user comes back to a guarded screen from
 * outside the app. A screen is guarded when its shouldCheckLock() is true. Opening one of the
 * app's own screens sets skipCheck first, so coming back from it does not count.
 */
public abstract class LockGuard {

    private static volatile boolean skipCheck;

    /**
     * Called when the screen gets the window focus. Re-arms the app-lock page (NotificationCounter
     * 2001: it shows its password view on its next resume).
     */
    public static void check(Activity activity) {
        if (skipCheck) {
            skipCheck = false;
            return;
        }
        if (!(activity instanceof BaseActivity) || !((BaseActivity) activity).shouldCheckLock()) {
            return;
        }
        EventBus.getDefault().post(new NotificationCounter(2001));
    }

    public static void setSkipCheck(boolean skip) {
        skipCheck = skip;
    }
}
