/*
 * Points NumberStyle at folder 0013 and keeps drawMode at alpha, matching the base default.
 */
package app.keypad.style;

import android.content.Context;

public class NumberStyle13 extends NumberStyle {
    public NumberStyle13(Context context) {
        super(context);
        drawMode = "alpha";
    }

    @Override
    public String getNumberId() {
        return "0013";
    }
}
