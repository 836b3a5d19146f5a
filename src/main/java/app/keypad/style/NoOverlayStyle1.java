/*
 * Reuses LockStyle unchanged except that getAlphaDrawable returns null, so this style supplies no
 * alpha drawable.
 */
package app.keypad.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import pattern.style.LockStyle;

public class NoOverlayStyle1 extends LockStyle {
    public NoOverlayStyle1(Context context) {
        super(context);
    }

    @Override
    public Drawable getAlphaDrawable() {
        return null;
    }
}
