/*
 * ImageStyle with its theme set to "light" once construction finishes.
 */
package pattern.style;

import android.content.Context;

public class LightImageStyle extends ImageStyle {
    public LightImageStyle(Context context) {
        super(context);
        this.theme = "light";
    }
}
