/*
 * RingStyle whose theme is set to "light" after the parent constructor.
 */
package pattern.style;

import android.content.Context;

public abstract class LightRingStyle extends RingStyle {
    public LightRingStyle(Context context) {
        super(context);
        this.theme = "light";
    }
}
