/*
 * Reuses DotStyle unchanged except that getAlphaDrawable returns null, so this style supplies no
 * alpha drawable.
 */
package app.keypad.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import pattern.style.DotStyle;

public class NoOverlayStyle7 extends DotStyle {

    public NoOverlayStyle7(Context context) {
        super(context);
    }

    @Override
    public Drawable getAlphaDrawable() {
        return null;
    }
}
