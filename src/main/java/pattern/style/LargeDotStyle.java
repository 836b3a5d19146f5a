/*
 * DefaultLockStyle variant that swaps the digit drawables for the LARGE_DOT set. Its layout,
 * background, border and pressed image come from its parents.
 */
package pattern.style;

import android.content.Context;

import com.android.passwordui.DrawableRes;

public abstract class LargeDotStyle extends DefaultLockStyle {
    public LargeDotStyle(Context context) {
        super(context);
    }

    @Override
    public int getNumberResId(int i) {
        // Indices 0 through 8 map one to one; 9, -1 or any other value yields LARGE_DOT_OTHER.
        switch (i) {
            case 0:
                return DrawableRes.LARGE_DOT_0;
            case 1:
                return DrawableRes.LARGE_DOT_1;
            case 2:
                return DrawableRes.LARGE_DOT_2;
            case 3:
                return DrawableRes.LARGE_DOT_3;
            case 4:
                return DrawableRes.LARGE_DOT_4;
            case 5:
                return DrawableRes.LARGE_DOT_5;
            case 6:
                return DrawableRes.LARGE_DOT_6;
            case 7:
                return DrawableRes.LARGE_DOT_7;
            case 8:
                return DrawableRes.LARGE_DOT_8;
            default:
                return DrawableRes.LARGE_DOT_OTHER;
        }
    }
}
