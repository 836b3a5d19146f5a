package animation;

import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * Material "fast out, slow in" easing, used by the loading spinner for each half of its cycle.
 */
public class ProgressInterpolator implements Interpolator {

    private final Interpolator delegate = new FastOutSlowInInterpolator();

    @Override
    public float getInterpolation(float input) {
        return delegate.getInterpolation(input);
    }
}
