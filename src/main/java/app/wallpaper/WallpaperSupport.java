package app.wallpaper;

import android.content.Context;

import app.permission.PhoneStatePermission;

/**
 * Whether the lock-screen settings offer their phone-state row: only while READ_PHONE_STATE, which
 * the lock needs to step aside for calls, is not yet granted. The row asks for it; after a grant
 * MainActivity refreshes the rows and the row goes.
 */
public abstract class WallpaperSupport {

    public static boolean isSupported(Context context) {
        return !PhoneStatePermission.hasPhoneStatePermission(context);
    }
}
