package app.keypad.style;

import android.content.Context;
import app.util.ScreenUtils;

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

    @Override
    public int getPaddingPx(Context context) {
        // This is 80% of the smaller screen side, truncated: 1080 px gives 864.
        return (int) (ScreenUtils.getScreenMinSize(context) * 0.8f);
    }
}
