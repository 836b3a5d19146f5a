package app.keypad.style;

import android.content.Context;

/**
 * Pattern look drawn from the asset folder style/pattern/0017/, with its own path colour.
 */
public class ScaledSizeStyle12 extends PatternStyle {

    public ScaledSizeStyle12(Context context) {
        super(context);
    }

    @Override
    public int getBackgroundColor() {
        return 0xFF26C6DA;
    }

    @Override
    public String getPatternId() {
        return "0017";
    }
}
