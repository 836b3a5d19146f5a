/*
 * Reuses PressedStyle unchanged except that getAlphaDrawable returns null, so this style supplies
 * no alpha drawable.
 */
package app.keypad.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import pattern.style.PressedStyle;

public class NoOverlayStyle4 extends PressedStyle {

    public NoOverlayStyle4(Context context) {
        super(context);
    }

    @Override
    public Drawable getAlphaDrawable() {
        return null;
    }
}
