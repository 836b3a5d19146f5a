/*
 * Points NumberStyle at folder 0018 and sets drawMode to background, so digits load undimmed.
 */
package app.keypad.style;

import android.content.Context;

public class NumberStyle18 extends NumberStyle {
    public NumberStyle18(Context context) {
        super(context);
        drawMode = "background";
    }

    @Override
    public String getNumberId() {
        return "0018";
    }
}
