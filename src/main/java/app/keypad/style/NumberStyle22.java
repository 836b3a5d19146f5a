/*
 * Points NumberStyle at folder 0022 and keeps drawMode at alpha, matching the base default.
 */
package app.keypad.style;

import android.content.Context;

public class NumberStyle22 extends NumberStyle {
    public NumberStyle22(Context context) {
        super(context);
        drawMode = "alpha";
    }

    @Override
    public String getNumberId() {
        return "0022";
    }
}
