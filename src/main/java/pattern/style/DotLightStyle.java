/*
 * DefaultLockStyle variant with the DOT layout and LIGHT_DOT digit drawables. Its background,
 * border and pressed image come from DefaultLockStyle.
 */
package pattern.style;

import android.content.Context;

import com.android.passwordui.DrawableRes;
import com.android.passwordui.LayoutRes;

public abstract class DotLightStyle extends DefaultLockStyle {
    public DotLightStyle(Context context) {
        super(context);
    }

    @Override
    public int getCircleColor() {
        // Ignores the selected flag, so the layout stays the same whether or not selected is set.
        return LayoutRes.DOT_LAYOUT;
    }

    @Override
    public int getNumberResId(int i) {
        // Indices 0 to 8 map one to one; any other index, negative ones included, returns
        // LIGHT_DOT_OTHER.
        switch (i) {
            case 0:
                return DrawableRes.LIGHT_DOT_0;
            case 1:
                return DrawableRes.LIGHT_DOT_1;
            case 2:
                return DrawableRes.LIGHT_DOT_2;
            case 3:
                return DrawableRes.LIGHT_DOT_3;
            case 4:
                return DrawableRes.LIGHT_DOT_4;
            case 5:
                return DrawableRes.LIGHT_DOT_5;
            case 6:
                return DrawableRes.LIGHT_DOT_6;
            case 7:
                return DrawableRes.LIGHT_DOT_7;
            case 8:
                return DrawableRes.LIGHT_DOT_8;
            default:
                return DrawableRes.LIGHT_DOT_OTHER;
        }
    }
}
