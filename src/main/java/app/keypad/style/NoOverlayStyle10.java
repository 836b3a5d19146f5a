/*
 * Reuses DotLightStyle unchanged except that getAlphaDrawable returns null, so this style supplies
 * no alpha drawable.
 */
package app.keypad.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import pattern.style.DotLightStyle;

public class NoOverlayStyle10 extends DotLightStyle {

    public NoOverlayStyle10(Context context) {
        super(context);
    }

    @Override
    public Drawable getAlphaDrawable() {
        return null;
    }
}
