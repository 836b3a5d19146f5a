package app.keypad.style;

import android.content.Context;

/**
 * Pattern look drawn from the asset folder style/pattern/0023/, with its own path colour.
 */
public class ScaledSizeStyle18 extends PatternStyle {

    public ScaledSizeStyle18(Context context) {
        super(context);
    }

    @Override
    public int getBackgroundColor() {
        return 0xFFEC407A;
    }

    @Override
    public String getPatternId() {
        return "0023";
    }
}
