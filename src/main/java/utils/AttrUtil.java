package utils;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Reads values of the context's theme attributes.
 */
public final class AttrUtil {

    private AttrUtil() {
    }

    /**
     * The colour a theme attribute holds, directly or through a colour resource; 0 when the theme
     * does not set it.
     */
    public static int getColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }
}
