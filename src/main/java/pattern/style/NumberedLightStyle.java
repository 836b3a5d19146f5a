/*
 * LockStyle variant with a fixed NUMBERED layout, LIGHT_NUMBERED_PRESSED for pressed keys and
 * LIGHT_NUMBER digits. Its background, border and text colour stay LockStyle's dark and white
 * choices.
 */
package pattern.style;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.android.passwordui.DrawableRes;
import com.android.passwordui.LayoutRes;

public abstract class NumberedLightStyle extends LockStyle {
    public NumberedLightStyle(Context context) {
        super(context);
    }

    @Override
    public int getCircleColor() {
        // Overrides LockStyle's switch on selected, so the layout no longer changes with
        // selection.
        return LayoutRes.NUMBERED_LAYOUT;
    }

    @Override
    public Drawable getPressedDrawable() {
        return loadDrawable(DrawableRes.LIGHT_NUMBERED_PRESSED);
    }

    @Override
    public int getNumberResId(int i) {
        // Indices 0 through 8 pick their own LIGHT_NUMBER drawable; any other index falls to
        // LIGHT_NUMBER_OTHER.
        switch (i) {
            case 0:
                return DrawableRes.LIGHT_NUMBER_0;
            case 1:
                return DrawableRes.LIGHT_NUMBER_1;
            case 2:
                return DrawableRes.LIGHT_NUMBER_2;
            case 3:
                return DrawableRes.LIGHT_NUMBER_3;
            case 4:
                return DrawableRes.LIGHT_NUMBER_4;
            case 5:
                return DrawableRes.LIGHT_NUMBER_5;
            case 6:
                return DrawableRes.LIGHT_NUMBER_6;
            case 7:
                return DrawableRes.LIGHT_NUMBER_7;
            case 8:
                return DrawableRes.LIGHT_NUMBER_8;
            default:
                return DrawableRes.LIGHT_NUMBER_OTHER;
        }
    }
}
