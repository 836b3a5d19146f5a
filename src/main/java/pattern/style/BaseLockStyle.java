/*
 * Image keypad style on dark artwork whose digit keys use the PLAIN_RING drawable set. It extends
 * ImageStyle directly but repeats LockStyle's background, border, pressed and selected drawables,
 * its selected-aware layout and its white text.
 */
package pattern.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.android.passwordui.DrawableRes;
import com.android.passwordui.LayoutRes;

public class BaseLockStyle extends ImageStyle {
    public BaseLockStyle(Context context) {
        super(context);
    }

    @Override
    public Drawable getBackground() {
        return loadDrawable(DrawableRes.DARK_BG);
    }

    @Override
    public Drawable getBorder() {
        return loadDrawable(DrawableRes.DARK_BORDER);
    }

    @Override
    public int getCircleColor() {
        // Picks the selected layout only while the inherited selected flag is true; the flag
        // starts false.
        return this.selected ? LayoutRes.LOCK_SELECTED_LAYOUT : LayoutRes.LOCK_LAYOUT;
    }

    @Override
    public Drawable getPressedDrawable() {
        return loadDrawable(DrawableRes.DARK_PRESSED);
    }

    @Override
    public Drawable getSelectedDrawable() {
        return loadDrawable(DrawableRes.DARK_SELECTED);
    }

    @Override
    public int getTextColor() {
        return Color.WHITE;
    }

    @Override
    public int getNumberResId(int i) {
        // Indices 0 through 8 each map to their own drawable; every other value, such as 9 or -1,
        // gets PLAIN_RING_OTHER.
        switch (i) {
            case 0:
                return DrawableRes.PLAIN_RING_0;
            case 1:
                return DrawableRes.PLAIN_RING_1;
            case 2:
                return DrawableRes.PLAIN_RING_2;
            case 3:
                return DrawableRes.PLAIN_RING_3;
            case 4:
                return DrawableRes.PLAIN_RING_4;
            case 5:
                return DrawableRes.PLAIN_RING_5;
            case 6:
                return DrawableRes.PLAIN_RING_6;
            case 7:
                return DrawableRes.PLAIN_RING_7;
            case 8:
                return DrawableRes.PLAIN_RING_8;
            default:
                return DrawableRes.PLAIN_RING_OTHER;
        }
    }
}
