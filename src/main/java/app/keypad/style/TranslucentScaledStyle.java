package app.keypad.style;

import android.content.Context;
import app.util.ScreenUtils;
import pattern.style.RingStyle;

/**
 * Ring style sized to 80% of the screen's smaller side, with a half-transparent white stroke colour.
 */
public class TranslucentScaledStyle extends RingStyle {

    public TranslucentScaledStyle(Context context) {
        super(context);
    }

    @Override
    public int getStrokeColor() {
        // Alpha byte 0x80 (128 of 255) over white gives a half-transparent stroke.
        return 0x80FFFFFF;
    }

    @Override
    public int getPaddingPx(Context context) {
        // The float product is truncated, so a 1080 px smaller side gives 864.
        return (int) (ScreenUtils.getScreenMinSize(context) * 0.8f);

    }
}
