package app.keypad.style;

import android.content.Context;

/**
 * Pattern look drawn from the asset folder style/pattern/0021/, with its own path colour.
 */
public class ScaledSizeStyle16 extends PatternStyle {

    public ScaledSizeStyle16(Context context) {
        super(context);
    }

    @Override
    public int getBackgroundColor() {
        return 0xFF42A5F5;
    }

    @Override
    public String getPatternId() {
        return "0021";
    }
}
