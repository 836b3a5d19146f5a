/*
 * Points NumberStyle at folder 0012 and keeps drawMode at alpha, matching the base default.
 */
package app.keypad.style;

import android.content.Context;

public class NumberStyle12 extends NumberStyle {
    public NumberStyle12(Context context) {
        super(context);
        drawMode = "alpha";
    }

    @Override
    public String getNumberId() {
        return "0012";
    }
}
