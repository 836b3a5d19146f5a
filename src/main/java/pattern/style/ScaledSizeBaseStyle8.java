/*
 * Supplies RingBaseStyle's border and fill hooks with the RING8 drawables and adds a fixed
 * background colour; the class stays abstract, so a concrete style must extend it.
 */
package pattern.style;

import android.content.Context;

import com.android.passwordui.DrawableRes;

/**
 * RingBaseStyle with cyan border and fill drawables.
 */
public abstract class ScaledSizeBaseStyle8 extends RingBaseStyle {
    public ScaledSizeBaseStyle8(Context context) {
        super(context);
    }

    @Override
    protected int getBorderResId() {
        return DrawableRes.RING8_BORDER;
    }

    @Override
    protected int getFillResId() {
        return DrawableRes.RING8_FILL;
    }

    /**
     * A literal ARGB value, not a resource id like the two getters above.
     */
    @Override
    public int getBackgroundColor() {
        return 0xFF00BCD4;
    }
}
