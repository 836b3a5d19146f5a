package app.keypad.style;

import android.content.Context;

/**
 * Pattern look drawn from the asset folder style/pattern/0020/, with its own path colour.
 */
public class ScaledSizeStyle15 extends PatternStyle {

    public ScaledSizeStyle15(Context context) {
        super(context);
    }

    @Override
    public int getBackgroundColor() {
        return 0xFFEF5350;
    }

    @Override
    public String getPatternId() {
        return "0020";
    }
}
