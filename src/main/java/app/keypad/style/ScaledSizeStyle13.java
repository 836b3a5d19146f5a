package app.keypad.style;

import android.content.Context;

/**
 * Pattern look drawn from the asset folder style/pattern/0018/, with its own path colour.
 */
public class ScaledSizeStyle13 extends PatternStyle {

    public ScaledSizeStyle13(Context context) {
        super(context);
    }

    @Override
    public int getBackgroundColor() {
        return 0xFFAB47BC;
    }

    @Override
    public String getPatternId() {
        return "0018";
    }
}
