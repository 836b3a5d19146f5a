/*
 * Reuses PatternStyle with images from style/pattern/0015/ and its own fixed ARGB background
 * colour instead of the default.
 */
package app.keypad.style;

import android.content.Context;

public class PatternStyle2 extends PatternStyle {

    public PatternStyle2(Context context) {
        super(context);
    }

    @Override
    public int getBackgroundColor() {
        return 0xFFD8FF00;
    }

    @Override
    public String getPatternId() {
        return "0015";
    }
}
