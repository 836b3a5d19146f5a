package interpolator;

import android.view.animation.Interpolator;

/**
 * Eases in and out: slow at both ends and fastest in the middle (a half cosine).
 */
public class EaseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (1.0 - Math.cos(input * Math.PI)) / 2.0f;
    }
}
