/*
 * Reuses NumberedLightStyle unchanged except that getAlphaDrawable returns null, so this style
 * supplies no alpha drawable.
 */
package app.keypad.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import pattern.style.NumberedLightStyle;

public class NoOverlayStyle6 extends NumberedLightStyle {

    public NoOverlayStyle6(Context context) {
        super(context);
    }

    @Override
    public Drawable getAlphaDrawable() {
        return null;
    }
}
