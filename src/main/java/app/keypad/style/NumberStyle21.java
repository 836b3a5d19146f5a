/*
 * Points NumberStyle at folder 0021 and sets drawMode to background, so digits load undimmed.
 */
package app.keypad.style;

import android.content.Context;

public class NumberStyle21 extends NumberStyle {
    public NumberStyle21(Context context) {
        super(context);
        drawMode = "background";
    }

    @Override
    public String getNumberId() {
        return "0021";
    }
}
