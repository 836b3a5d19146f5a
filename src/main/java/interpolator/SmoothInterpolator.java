package interpolator;

import android.view.animation.Interpolator;

/**
 * Starts fast and slows down to a smooth stop (quadratic ease-out).
 */
public class SmoothInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float rest = 1.0f - input;
        return 1.0f - rest * rest;
    }
}
