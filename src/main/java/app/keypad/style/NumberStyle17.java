/*
 * Points NumberStyle at folder 0017 and keeps drawMode at alpha, matching the base default.
 */
package app.keypad.style;

import android.content.Context;

public class NumberStyle17 extends NumberStyle {
    public NumberStyle17(Context context) {
        super(context);
        drawMode = "alpha";
    }

    @Override
    public String getNumberId() {
        return "0017";
    }
}
