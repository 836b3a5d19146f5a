/*
 * Reuses NumberedHighlightStyle unchanged except that getAlphaDrawable returns null, so this style
 * supplies no alpha drawable at all.
 */
package app.keypad.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import pattern.style.NumberedHighlightStyle;

public class NoOverlayStyle9 extends NumberedHighlightStyle {

    public NoOverlayStyle9(Context context) {
        super(context);
    }

    @Override
    public Drawable getAlphaDrawable() {
        return null;
    }
}
