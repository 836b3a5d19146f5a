/*
 * LockStyle variant that shows HIGHLIGHT_NUMBERED_PRESSED for a pressed key and uses the NUMBER
 * digit set, the same digits NumberedStyle uses. Its layout still follows LockStyle's selected
 * flag.
 */
package pattern.style;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.android.passwordui.DrawableRes;

public abstract class NumberedHighlightStyle extends LockStyle {
    public NumberedHighlightStyle(Context context) {
        super(context);
    }

    @Override
    public Drawable getPressedDrawable() {
        return loadDrawable(DrawableRes.HIGHLIGHT_NUMBERED_PRESSED);
    }

    @Override
    public int getNumberResId(int i) {
        // Indices 0 to 8 map to NUMBER_0 through NUMBER_8; 9, a negative or any other index gives
        // NUMBER_OTHER.
        switch (i) {
            case 0:
                return DrawableRes.NUMBER_0;
            case 1:
                return DrawableRes.NUMBER_1;
            case 2:
                return DrawableRes.NUMBER_2;
            case 3:
                return DrawableRes.NUMBER_3;
            case 4:
                return DrawableRes.NUMBER_4;
            case 5:
                return DrawableRes.NUMBER_5;
            case 6:
                return DrawableRes.NUMBER_6;
            case 7:
                return DrawableRes.NUMBER_7;
            case 8:
                return DrawableRes.NUMBER_8;
            default:
                return DrawableRes.NUMBER_OTHER;
        }
    }
}
