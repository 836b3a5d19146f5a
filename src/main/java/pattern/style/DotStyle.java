/*
 * DefaultLockStyle variant that only swaps the digit drawables for the DOT set. It keeps
 * LockStyle's selected-aware layout and white text.
 */
package pattern.style;

import android.content.Context;

import com.android.passwordui.DrawableRes;

public abstract class DotStyle extends DefaultLockStyle {
    public DotStyle(Context context) {
        super(context);
    }

    @Override
    public int getNumberResId(int i) {
        // Keys 0 to 8 get their own drawable; anything else, such as 9 or -1, falls to DOT_OTHER.
        switch (i) {
            case 0:
                return DrawableRes.DOT_0;
            case 1:
                return DrawableRes.DOT_1;
            case 2:
                return DrawableRes.DOT_2;
            case 3:
                return DrawableRes.DOT_3;
            case 4:
                return DrawableRes.DOT_4;
            case 5:
                return DrawableRes.DOT_5;
            case 6:
                return DrawableRes.DOT_6;
            case 7:
                return DrawableRes.DOT_7;
            case 8:
                return DrawableRes.DOT_8;
            default:
                return DrawableRes.DOT_OTHER;
        }
    }
}
