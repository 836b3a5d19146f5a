/*
 * ImageStyle base for dark lock keypads. It uses the DARK background, border, pressed and selected
 * drawables, white text, and a layout chosen by the selected flag. Subclasses mostly replace the
 * pressed drawable or the digit set.
 */
package pattern.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.android.passwordui.DrawableRes;
import com.android.passwordui.LayoutRes;

public abstract class LockStyle extends ImageStyle {
    public LockStyle(Context context) {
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
        // A fixed white regardless of theme, replacing ImageStyle's colorSurface lookup.
        return Color.WHITE;
    }
}
