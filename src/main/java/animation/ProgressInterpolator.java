package animation;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * Material "fast out, slow in" easing, used by the loading spinner for each half of its cycle.
 */
public class ProgressInterpolator extends FastOutSlowInInterpolator {
}
