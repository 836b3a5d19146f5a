/*
 * Points NumberStyle at folder 0016 and sets drawMode to background, so digits load undimmed.
 */
package app.keypad.style;

import android.content.Context;

public class NumberStyle16 extends NumberStyle {
    public NumberStyle16(Context context) {
        super(context);
        drawMode = "background";
    }

    @Override
    public String getNumberId() {
        return "0016";
    }
}
