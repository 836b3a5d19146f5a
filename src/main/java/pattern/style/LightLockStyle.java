/*
 * BaseLockStyle with a light background and border and colorSurface text. The pressed and selected
 * drawables and the PLAIN_RING digits stay as inherited.
 */
package pattern.style;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.android.passwordui.ColorIds;
import com.android.passwordui.DrawableRes;

public abstract class LightLockStyle extends BaseLockStyle {
    public LightLockStyle(Context context) {
        super(context);
        // Assigned after super, so the theme reads "dark" while the parent constructors run.
        this.theme = "light";
    }

    @Override
    public Drawable getBackground() {
        return loadDrawable(DrawableRes.LIGHT_BG);
    }

    @Override
    public Drawable getBorder() {
        return loadDrawable(DrawableRes.LIGHT_BORDER);
    }

    @Override
    public int getTextColor() {
        return this.context.getResources().getColor(ColorIds.colorSurface);
    }
}
