/*
 * Reuses HighlightStyle unchanged except that getAlphaDrawable returns null, so this style
 * supplies no alpha drawable.
 */
package app.keypad.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import pattern.style.HighlightStyle;

public class NoOverlayStyle3 extends HighlightStyle {

    public NoOverlayStyle3(Context context) {
        super(context);
    }

    @Override
    public Drawable getAlphaDrawable() {
        return null;
    }
}
