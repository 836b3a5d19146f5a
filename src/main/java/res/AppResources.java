package res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Resource getters that also handle vector drawables on every API level.
 */
public final class AppResources {

    private AppResources() {
    }

    /**
     * Same as AppCompatResources.getDrawable.
     */
    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
