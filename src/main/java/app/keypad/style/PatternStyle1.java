/*
 * Reuses PatternStyle with images from style/pattern/0014/ and its own fixed ARGB background
 * colour instead of the default.
 */
package app.keypad.style;

import android.content.Context;

public class PatternStyle1 extends PatternStyle {

    public PatternStyle1(Context context) {
        super(context);
    }

    @Override
    public int getBackgroundColor() {
        return 0xFFFDBC63;
    }

    @Override
    public String getPatternId() {
        return "0014";
    }
}
