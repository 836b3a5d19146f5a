/*
 * Reuses NumberedStyle unchanged except that getAlphaDrawable returns null, so this style supplies
 * no alpha drawable.
 */
package app.keypad.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import pattern.style.NumberedStyle;

public class NoOverlayStyle5 extends NumberedStyle {

    public NoOverlayStyle5(Context context) {
        super(context);
    }

    @Override
    public Drawable getAlphaDrawable() {
        return null;
    }
}
