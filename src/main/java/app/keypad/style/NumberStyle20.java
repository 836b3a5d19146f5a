/*
 * Points NumberStyle at folder 0020 and sets drawMode to background, so digits load undimmed.
 */
package app.keypad.style;

import android.content.Context;

public class NumberStyle20 extends NumberStyle {
    public NumberStyle20(Context context) {
        super(context);
        drawMode = "background";
    }

    @Override
    public String getNumberId() {
        return "0020";
    }
}
