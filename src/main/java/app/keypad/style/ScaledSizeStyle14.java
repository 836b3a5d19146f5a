package app.keypad.style;

import android.content.Context;

/**
 * Pattern look drawn from the asset folder style/pattern/0019/, with its own path colour.
 */
public class ScaledSizeStyle14 extends PatternStyle {

    public ScaledSizeStyle14(Context context) {
        super(context);
    }

    @Override
    public int getBackgroundColor() {
        return 0xFF66BB6A;
    }

    @Override
    public String getPatternId() {
        return "0019";
    }
}
