/*
 * Reuses LargeDotStyle unchanged except that getAlphaDrawable returns null, so this style supplies
 * no alpha drawable.
 */
package app.keypad.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import pattern.style.LargeDotStyle;

public class NoOverlayStyle8 extends LargeDotStyle {

    public NoOverlayStyle8(Context context) {
        super(context);
    }

    @Override
    public Drawable getAlphaDrawable() {
        return null;
    }
}
