/*
 * LockStyle variant that shows DEFAULT_PRESSED for a pressed key. Its background and border
 * resolve to the same DARK resources that LockStyle uses.
 */
package pattern.style;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.android.passwordui.DrawableRes;

public abstract class DefaultLockStyle extends LockStyle {
    public DefaultLockStyle(Context context) {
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
    public Drawable getPressedDrawable() {
        return loadDrawable(DrawableRes.DEFAULT_PRESSED);
    }
}
