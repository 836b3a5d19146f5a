/*
 * Keeps a string resource id in a public, changeable static field.
 */
package app.res2;

import com.android.applock.R;

public abstract class AppLockResources {
    public static int labelRes = R.string.app_name_local;
}
