package app.util;

import android.text.TextUtils;

/**
 * Null-safe helpers for arrays.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * Returns the first index of value in array, or -1 when it is absent or the array is null.
     * A null value matches a null element.
     */
    public static int indexOf(String[] array, String value) {
        if (array == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            if (TextUtils.equals(array[i], value)) {
                return i;
            }
        }
        return -1;
    }
}
