/*
 * Points NumberStyle at folder 0015 and keeps drawMode at alpha, matching the base default.
 */
package app.keypad.style;

import android.content.Context;

public class NumberStyle15 extends NumberStyle {
    public NumberStyle15(Context context) {
        super(context);
        drawMode = "alpha";
    }

    @Override
    public String getNumberId() {
        return "0015";
    }
}
