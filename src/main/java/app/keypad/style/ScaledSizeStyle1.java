/*
 * Keeps the inherited PlainRingStyle look but sets padding to 0.8 times
 * ScreenUtils.getScreenMinSize, truncated, so 1080 gives 864.
 */
package app.keypad.style;

import android.content.Context;
import app.util.ScreenUtils;
import pattern.style.PlainRingStyle;

public class ScaledSizeStyle1 extends PlainRingStyle {

    public ScaledSizeStyle1(Context context) {
        super(context);
    }

    @Override
    public int getPaddingPx(Context context) {
        return (int) (ScreenUtils.getScreenMinSize(context) * 0.8f);
    }}
