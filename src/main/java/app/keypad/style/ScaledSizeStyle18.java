package app.keypad.style;

import android.content.Context;
import app.util.ScreenUtils;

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

    @Override
    public int getPaddingPx(Context context) {
        // This is 80% of the smaller screen side, truncated: 1080 px gives 864.
        return (int) (ScreenUtils.getScreenMinSize(context) * 0.8f);
    }
}
