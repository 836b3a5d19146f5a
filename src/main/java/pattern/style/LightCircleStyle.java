/*
 * CircleStyle that reports the "light" theme, set after super returns.
 */
package pattern.style;

import android.content.Context;

public class LightCircleStyle extends CircleStyle {
    public LightCircleStyle(Context context) {
        super(context);
        this.theme = "light";
    }
}
