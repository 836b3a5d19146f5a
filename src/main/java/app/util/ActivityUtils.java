package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Resource and activity helpers.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static float getDimension(Context context, int dimenResId) {
        return context.getResources().getDimension(dimenResId);
    }

    public static int getDimensionPixelSize(Context context, int dimenResId) {
        return context.getResources().getDimensionPixelSize(dimenResId);
    }

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    /**
     * True when the context's configuration lays views out right to left.
     */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Starts the activity; returns false instead of throwing when nothing can handle the intent.
     */
    public static boolean startActivity(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
