package interpolator;

import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Eases in and out: slow at both ends and fastest in the middle (a half cosine).
 */
public class EaseInterpolator extends AccelerateDecelerateInterpolator {
}
