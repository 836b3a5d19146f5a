package utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.graphics.ColorUtils;

/**
 * Builds background drawables and colour state lists in code. Radii and stroke widths are in
 * pixels; colours are ARGB ints.
 */
public final class DrawableUtils {

    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    private static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    private static final int[] STATE_DISABLED = {-android.R.attr.state_enabled};
    private static final int[] STATE_DEFAULT = {};

    private DrawableUtils() {
    }

    /**
     * A rounded rectangle filled with color.
     */
    public static GradientDrawable createRoundDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Plain colour that, while pressed, gets pressedOverlay composited on top of it (e.g. color
     * with a translucent black overlay looks darker when pressed).
     */
    public static StateListDrawable createStateDrawable(int color, int pressedOverlay) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(STATE_PRESSED, new ColorDrawable(ColorUtils.compositeColors(pressedOverlay, color)));
        drawable.addState(STATE_DEFAULT, new ColorDrawable(color));
        return drawable;
    }

    /**
     * createStateDrawable with rounded corners.
     */
    public static StateListDrawable createRoundStateDrawable(int color, int pressedOverlay, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(STATE_PRESSED, createRoundDrawable(radius, ColorUtils.compositeColors(pressedOverlay, color)));
        drawable.addState(STATE_DEFAULT, createRoundDrawable(radius, color));
        return drawable;
    }

    /**
     * Shows selected while the view is selected, disabled while it is disabled (when not null) and
     * normal otherwise. Null drawables are left out.
     */
    public static StateListDrawable createSelectedDrawable(Drawable normal, Drawable selected, Drawable disabled) {
        StateListDrawable drawable = new StateListDrawable();
        if (disabled != null) {
            drawable.addState(STATE_DISABLED, disabled);
        }
        if (selected != null) {
            drawable.addState(STATE_SELECTED, selected);
        }
        if (normal != null) {
            drawable.addState(STATE_DEFAULT, normal);
        }
        return drawable;
    }

    /**
     * Shows disabled while the view is disabled and enabled otherwise.
     */
    public static StateListDrawable createEnabledDrawable(Drawable enabled, Drawable disabled) {
        return createSelectedDrawable(enabled, null, disabled);
    }

    public static ColorStateList createSelectedColorList(int normalColor, int selectedColor) {
        return new ColorStateList(new int[][]{STATE_SELECTED, STATE_DEFAULT}, new int[]{selectedColor, normalColor});
    }

    public static ColorStateList createEnabledColorList(int enabledColor, int disabledColor) {
        return new ColorStateList(new int[][]{STATE_DISABLED, STATE_DEFAULT}, new int[]{disabledColor, enabledColor});
    }

    /**
     * Wraps content in a ripple of rippleColor, clipped to the content's shape.
     */
    public static RippleDrawable addRipple(Drawable content, int rippleColor) {
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), content, null);
    }

    /**
     * A rectangle of color with a rippleColor ripple.
     */
    public static RippleDrawable createColorRipple(int color, int rippleColor) {
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), new ColorDrawable(color),
                new ColorDrawable(0xFFFFFFFF));
    }

    /**
     * A rounded rectangle of color with a rippleColor ripple inside its corners.
     */
    public static RippleDrawable createRoundRipple(int color, int rippleColor, float radius) {
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), createRoundDrawable(radius, color),
                createRoundDrawable(radius, 0xFFFFFFFF));
    }

    /**
     * A rounded rectangle filled with fillColor and outlined strokeWidth px wide in strokeColor,
     * with a rippleColor ripple inside its corners.
     */
    public static RippleDrawable createStrokeRipple(int radius, int strokeWidth, int strokeColor, int fillColor, int rippleColor) {
        GradientDrawable content = createRoundDrawable(radius, fillColor);
        content.setStroke(strokeWidth, strokeColor);
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), content,
                createRoundDrawable(radius, 0xFFFFFFFF));
    }
}
