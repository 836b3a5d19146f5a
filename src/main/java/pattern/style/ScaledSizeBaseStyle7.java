/*
 * Supplies RingBaseStyle's border and fill hooks with the RING7 drawables and adds a fixed
 * background colour; the class stays abstract, so a concrete style must extend it.
 */
package pattern.style;

import android.content.Context;

import com.android.passwordui.DrawableRes;

/**
 * RingBaseStyle with purple border and fill drawables.
 */
public abstract class ScaledSizeBaseStyle7 extends RingBaseStyle {
    public ScaledSizeBaseStyle7(Context context) {
        super(context);
    }

    @Override
    protected int getBorderResId() {
        return DrawableRes.RING7_BORDER;
    }

    @Override
    protected int getFillResId() {
        return DrawableRes.RING7_FILL;
    }

    /**
     * A literal ARGB value, not a resource id like the two getters above.
     */
    @Override
    public int getBackgroundColor() {
        return 0xFF9C27B0;
    }
}
