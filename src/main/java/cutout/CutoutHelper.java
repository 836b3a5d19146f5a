package cutout;

import android.os.Build;
import android.view.WindowManager;

/**
 * Sets how a window lays out around the display cutout. Does nothing below API 28, where the
 * field does not exist.
 */
public abstract class CutoutHelper {

    /**
     * @param mode one of WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_* (1 = short
     *             edges)
     */
    public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
        if (params != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = mode;
        }
    }
}
