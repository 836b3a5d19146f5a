/*
 * Rises linearly to 1 at input 0.5, then falls: 0.75 maps to 0.25, 1 to -0.5.
 */
package app.dialog2;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return input < 0.5f ? input / 0.5f : (1.0f - 1.5f * (input - 0.5f) / 0.5f);
    }
}
