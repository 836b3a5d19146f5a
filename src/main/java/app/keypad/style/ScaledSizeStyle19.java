package app.keypad.style;

import android.content.Context;

/**
 * Pattern look drawn from the asset folder style/pattern/0024/, with its own path colour.
 */
public class ScaledSizeStyle19 extends PatternStyle {

    public ScaledSizeStyle19(Context context) {
        super(context);
    }

    @Override
    public int getBackgroundColor() {
        return 0xFF8D6E63;
    }

    @Override
    public String getPatternId() {
        return "0024";
    }
}
