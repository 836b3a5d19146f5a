/*
 * Ring style using the DARK_RING border and fill drawables and a fixed background colour; drawing
 * comes from RingBaseStyle.
 */
package pattern.style;

import android.content.Context;

import com.android.passwordui.DrawableRes;

public abstract class DarkRingStyle extends RingBaseStyle {
    public DarkRingStyle(Context context) {
        super(context);
    }

    @Override
    protected int getBorderResId() {
        // Read once, during CircleStyle's construction.
        return DrawableRes.DARK_RING_BORDER;
    }

    @Override
    protected int getFillResId() {
        return DrawableRes.DARK_RING_FILL;
    }

    @Override
    public int getBackgroundColor() {
        return -11798359;
    }
}
