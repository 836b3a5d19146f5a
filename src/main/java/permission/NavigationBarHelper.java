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
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
