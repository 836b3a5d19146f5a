/*
 * CircleStyle with larger scales (radius 1.7, centre 0.7) and padding set to 0.8 of the smaller
 * screen size.
 */
package pattern.style;

import android.content.Context;

import app.util.ScreenUtils;

public abstract class RingStyle extends CircleStyle {
    public RingStyle(Context context) {
        super(context);
    }

    @Override
    public int getStrokeColor() {
        return -1;
    }

    @Override
    public float getCircleScale() {
        return 0.7f;
    }

    @Override
    public float getStrokeScale() {
        return 1.7f;
    }

    @Override
    public int getPaddingPx(Context context) {
        // A smaller size of 1080 gives 864 pixels.
        return (int) (ScreenUtils.getScreenMinSize(context) * 0.8f);
    }

    @Override
    public float getRadiusScale() {
        return 1.7f;
    }
}
