/*
 * Ring style using the BLUE_RING border and fill drawables and a fixed background colour; drawing
 * comes from RingBaseStyle.
 */
package pattern.style;

import android.content.Context;

import com.android.passwordui.DrawableRes;

public abstract class BlueRingStyle extends RingBaseStyle {
    public BlueRingStyle(Context context) {
        super(context);
    }

    @Override
    protected int getBorderResId() {
        // Read once, during CircleStyle's construction.
        return DrawableRes.BLUE_RING_BORDER;
    }

    @Override
    protected int getFillResId() {
        return DrawableRes.BLUE_RING_FILL;
    }

    @Override
    public int getBackgroundColor() {
        return -8635875;
    }
}
