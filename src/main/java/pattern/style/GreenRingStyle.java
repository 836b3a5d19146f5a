/*
 * Ring style using the GREEN_RING border and fill drawables and a fixed background colour; drawing
 * comes from RingBaseStyle.
 */
package pattern.style;

import android.content.Context;

import com.android.passwordui.DrawableRes;

public abstract class GreenRingStyle extends RingBaseStyle {
    public GreenRingStyle(Context context) {
        super(context);
    }

    @Override
    protected int getBorderResId() {
        // Read once, during CircleStyle's construction.
        return DrawableRes.GREEN_RING_BORDER;
    }

    @Override
    protected int getFillResId() {
        return DrawableRes.GREEN_RING_FILL;
    }

    @Override
    public int getBackgroundColor() {
        return -5701820;
    }
}
