package app.keypad.style;

import android.content.Context;
import app.util.ScreenUtils;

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

    @Override
    public int getPaddingPx(Context context) {
        // This is 80% of the smaller screen side, truncated: 1080 px gives 864.
        return (int) (ScreenUtils.getScreenMinSize(context) * 0.8f);
    }
}
