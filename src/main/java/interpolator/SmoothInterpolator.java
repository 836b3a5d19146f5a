package interpolator;

import android.view.animation.DecelerateInterpolator;

/**
 * Starts fast and slows down to a smooth stop (quadratic ease-out).
 */
public class SmoothInterpolator extends DecelerateInterpolator {
}
