/*
 * Points NumberStyle at folder 0014 and sets drawMode to background, so digits load undimmed.
 */
package app.keypad.style;

import android.content.Context;

public class NumberStyle14 extends NumberStyle {
    public NumberStyle14(Context context) {
        super(context);
        drawMode = "background";
    }

    @Override
    public String getNumberId() {
        return "0014";
    }
}
