/*
 * Keypad style built from drawable resources rather than painted circles. Subclasses mostly swap
 * resource ids through getNumberResId, the background and border getters, and getCircleColor.
 * getNumberDrawable and getAlphaDrawable load those ids. When drawMode is "alpha" they wrap the
 * result with dimDrawable, so a pressed key shows a half-transparent copy. Every getter calls
 * AppResources again; nothing is cached here.
 */
package pattern.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.android.passwordui.ColorIds;
import com.android.passwordui.DrawableRes;
import com.android.passwordui.LayoutRes;
import com.android.passwordui.StringRes;

import res.AppResources;

public abstract class ImageStyle extends PatternStyle {
    public static final int[] EMPTY_STATE = new int[0];
    // android.R.attr.state_pressed, android.R.attr.state_enabled
    public static final int[] PRESSED_STATE = {16842919, 16842910};
    /**
     * Compared against "alpha" to decide on dimming; any other value, including this default,
     * leaves drawables undimmed.
     */
    protected String drawMode = "background";
    /**
     * Read by getCircleColor in LockStyle and BaseLockStyle to choose the selected layout.
     */
    protected boolean selected = false;

    public ImageStyle(Context context) {
        super(context);
    }

    public Drawable dimDrawable(Drawable drawable) {
        if (drawable != null) {
            Drawable.ConstantState constantState = drawable.getConstantState();
            if (constantState != null) {
                // mutate gives the copy its own state, so setting alpha 128 (about half of 255)
                // does not change the original or other drawables from the same resource.
                Drawable dimmed = constantState.newDrawable().mutate();
                dimmed.setAlpha(128);
                drawable = createStateDrawable(drawable, dimmed);
            }
        }
        // Null, or a drawable without constant state, comes back unchanged and undimmed.
        return drawable;
    }

    public Drawable createStateDrawable(Drawable drawable, Drawable pressedDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Order matters: a StateListDrawable uses the first matching entry, and the empty set
        // matches every state. The pressed entry must therefore be added first.
        stateListDrawable.addState(PRESSED_STATE, pressedDrawable);
        stateListDrawable.addState(EMPTY_STATE, drawable);
        stateListDrawable.setState(EMPTY_STATE);
        return stateListDrawable;
    }

    public String getDrawMode() {
        return this.drawMode;
    }

    public Drawable loadDrawable(int i) {
        return AppResources.getDrawable(this.context, i);
    }

    public Drawable getBackground() {
        return loadDrawable(DrawableRes.LIGHT_BG);
    }

    public Drawable getBorder() {
        return loadDrawable(DrawableRes.LIGHT_BORDER);
    }

    public Drawable getOverlay() {
        return null;
    }

    public int getCircleColor() {
        // Returns a LayoutRes id; the lock styles switch it on selected.
        return LayoutRes.DEFAULT_LAYOUT;
    }

    public Drawable getPressedDrawable() {
        return loadDrawable(DrawableRes.DEFAULT_IMAGE);
    }

    public Drawable getSelectedDrawable() {
        return loadDrawable(DrawableRes.DEFAULT_IMAGE);
    }

    public Drawable getAlphaDrawable() {
        if ("alpha".equals(this.drawMode)) {
            return dimDrawable(loadDrawable(DrawableRes.ALPHA_BG));
        }
        return loadDrawable(DrawableRes.ALPHA_BG);
    }

    public String getTitleText() {
        return this.context.getResources().getString(StringRes.TITLE_TEXT);
    }

    /**
     * Keypad hint shown while nothing is entered. With no digits the key goes back
     * (OnPasswordBackListener), so it carries getTitle() ("Cancel"); null or empty would let
     * NumberLockView show getTitleText() ("Delete").
     */
    public String getHintText() {
        return getTitle();
    }

    public int getTextColor() {
        return this.context.getResources().getColor(ColorIds.colorSurface);
    }

    public Drawable getNumberDrawable(int i) {
        if ("alpha".equals(this.drawMode)) {
            // Uses the same resource id as the branch below, only wrapped for pressed dimming.
            return dimDrawable(AppResources.getDrawable(this.context, getNumberResId(i)));
        }
        return AppResources.getDrawable(this.context, getNumberResId(i));
    }

    public int getNumberResId(int i) {
        // Digits 0 to 8 each have an IMAGE drawable; any other index gets IMAGE_OTHER.
        switch (i) {
            case 0:
                return DrawableRes.IMAGE_0;
            case 1:
                return DrawableRes.IMAGE_1;
            case 2:
                return DrawableRes.IMAGE_2;
            case 3:
                return DrawableRes.IMAGE_3;
            case 4:
                return DrawableRes.IMAGE_4;
            case 5:
                return DrawableRes.IMAGE_5;
            case 6:
                return DrawableRes.IMAGE_6;
            case 7:
                return DrawableRes.IMAGE_7;
            case 8:
                return DrawableRes.IMAGE_8;
            default:
                return DrawableRes.IMAGE_OTHER;
        }
    }

    public Drawable getExtraDrawable() {
        return null;
    }
}
