/*
 * Creates activity PendingIntents. On Android 12 and later, which require an explicit mutability
 * flag, FLAG_MUTABLE is added when the caller passed neither flag; everything else passes through
 * unchanged.
 */
package app.permission2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public abstract class PendingIntentFactory {

    public static PendingIntent getActivityPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && (flags & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) == 0) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
