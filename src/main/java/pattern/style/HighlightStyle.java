/*
 * LockStyle variant that only replaces the pressed-key drawable with HIGHLIGHT_PRESSED; everything
 * else is inherited.
 */
package pattern.style;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.android.passwordui.DrawableRes;

public abstract class HighlightStyle extends LockStyle {
    public HighlightStyle(Context context) {
        super(context);
    }

    @Override
    public Drawable getPressedDrawable() {
        return loadDrawable(DrawableRes.HIGHLIGHT_PRESSED);
    }
}
