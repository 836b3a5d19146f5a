/*
 * Reuses PatternStyle with images from style/pattern/0016/ and its own fixed ARGB background
 * colour instead of the default.
 */
package app.keypad.style;

import android.content.Context;

public class PatternStyle3 extends PatternStyle {

    public PatternStyle3(Context context) {
        super(context);
    }

    @Override
    public int getBackgroundColor() {
        return 0xFFFEC61D;
    }

    @Override
    public String getPatternId() {
        return "0016";
    }
}
