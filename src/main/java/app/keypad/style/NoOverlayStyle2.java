/*
 * Reuses DefaultLockStyle unchanged except that getAlphaDrawable returns null, so this style
 * supplies no alpha drawable.
 */
package app.keypad.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import pattern.style.DefaultLockStyle;

public class NoOverlayStyle2 extends DefaultLockStyle {

    public NoOverlayStyle2(Context context) {
        super(context);
    }

    @Override
    public Drawable getAlphaDrawable() {
        return null;
    }

}
