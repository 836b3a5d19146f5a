package app.keypad.style;

import android.content.Context;

/**
 * Pattern look drawn from the asset folder style/pattern/0022/, with its own path colour.
 */
public class ScaledSizeStyle17 extends PatternStyle {

    public ScaledSizeStyle17(Context context) {
        super(context);
    }

    @Override
    public int getBackgroundColor() {
        return 0xFFFFA726;
    }

    @Override
    public String getPatternId() {
        return "0022";
    }
}
