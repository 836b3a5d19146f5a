/*
 * Points NumberStyle at folder 0019 and keeps drawMode at alpha, matching the base default.
 */
package app.keypad.style;

import android.content.Context;

public class NumberStyle19 extends NumberStyle {
    public NumberStyle19(Context context) {
        super(context);
        drawMode = "alpha";
    }

    @Override
    public String getNumberId() {
        return "0019";
    }
}
