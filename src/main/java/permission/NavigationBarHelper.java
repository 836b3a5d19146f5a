package permission;

import android.content.Context;
import android.content.res.Resources;

/**
 * Reads the system navigation bar size from the framework dimension resources.
 */
public abstract class NavigationBarHelper {

    /**
     * @return the navigation bar height in px, or 0 when the system does not define one
     */
    public static int getNavigationBarHeight(Context context) {
        return getNavigationBarHeight(context, false);
    }

    /**
     * @return the navigation bar height in px for the given orientation, or 0 when the system does
     * not define one
     */
    public static int getNavigationBarHeight(Context context, boolean landscape) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(landscape ? "navigation_bar_height_landscape" : "navigation_bar_height",
                "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
