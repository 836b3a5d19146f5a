/*
 * LockStyle variant that changes only the pressed-key drawable, to PRESSED_PRESSED.
 */
package pattern.style;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.android.passwordui.DrawableRes;

public abstract class PressedStyle extends LockStyle {
    public PressedStyle(Context context) {
        super(context);
    }

    @Override
    public Drawable getPressedDrawable() {
        return loadDrawable(DrawableRes.PRESSED_PRESSED);
    }
}
