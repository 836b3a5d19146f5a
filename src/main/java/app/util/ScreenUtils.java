/*
 * Static helpers for screen size, unit conversion, soft-keyboard control, color state lists,
 * vertical text centring and whitespace removal. All the size getters go through
 * getDisplayMetrics. There, real selects the full display from the window manager, and the default
 * uses the context's resource metrics.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ScreenUtils {

    public static void hideKeyboard(View focusView, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != focusView) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        } else if (context instanceof Activity) {
            focusView = ((Activity) context).findViewById(android.R.id.content);
            if (null != focusView) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates: 10.5 dp at density 3 is 31.5, which returns 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static DisplayMetrics getDisplayMetrics(Context context, boolean real) {
        DisplayMetrics metrics;
        Resources resources = context.getResources();
        // Real metrics cover the whole display, including areas such as system bars that resource
        // metrics may leave out. A context without resources also takes this branch.
        if (real || resources == null) {
            WindowManager wm = getWindowManager(context);
            metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics = resources.getDisplayMetrics();
        }
        return metrics;
    }

    public static ColorStateList createColorStateList(int defaultColor, int pressedColor) {
        final int[][] states = new int[2][];
        // The first row whose states match wins, so an unpressed view gets defaultColor and a
        // pressed, enabled view gets pressedColor. A pressed but disabled view matches neither row
        // and takes the list's default.
        states[0] = new int[]{-android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        int[] colors = new int[]{defaultColor, pressedColor};
        return new ColorStateList(states, colors);
    }

    public static int getScreenMinSize(Context context) {
        return getScreenMinSize(context, false);
    }

    public static int getScreenMinSize(Context context, boolean real) {
        DisplayMetrics metrics = getDisplayMetrics(context, real);
        // Uses the shorter side, so the result is the same in portrait and landscape.
        return Math.min(metrics.heightPixels, metrics.widthPixels);
    }

    public static int getScreenWidth(Context context) {
        return getScreenWidth(context, false);
    }

    public static int getScreenWidth(Context context, boolean real) {
        DisplayMetrics metrics = getDisplayMetrics(context, real);
        return metrics.widthPixels;
    }

    /**
     * The screen width scaled by ratio, e.g. 0.9f on a 1080 px screen gives 972.
     */
    public static int getScreenWidth(Context context, float ratio) {
        return (int) (getScreenWidth(context) * ratio);
    }

    public static int getScreenHeight(Context context) {
        return getScreenHeight(context, false);
    }

    public static int getScreenHeight(Context context, boolean real) {
        DisplayMetrics metrics = getDisplayMetrics(context, real);
        return metrics.heightPixels;
    }

    /**
     * Returns Configuration.ORIENTATION_LANDSCAPE or ORIENTATION_PORTRAIT (the UNDEFINED value
     * counts as portrait).
     */
    public static int getOrientation(Configuration config) {
        if (config != null && config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return Configuration.ORIENTATION_PORTRAIT;
    }

    public static float pxToDp(Context context, float px) {
        // For example, 300 px at density 2.0 is 150 dp; unlike dpToPx, the result keeps its
        // fraction.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns the baseline that centres the paint's text vertically on centerY.
     */
    public static float centerTextY(Paint paint, float centerY) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative and descent is positive. With ascent -30 and descent 10, the baseline
        // sits 10 below centerY.
        return centerY - (fontMetrics.ascent + fontMetrics.descent) / 2.0f;
    }

    public static void showKeyboard(View focusView, Context context) {
        if (focusView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first because the input method is shown for the focused view.
        focusView.requestFocus();
        imm.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
    }

    public static WindowManager getWindowManager(Context context) {
        // An activity's own window manager is tied to its window; other contexts use the system
        // service.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.getWindowManager();
        } else {
            return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    public static String removeWhitespace(String str) {
        if (str != null) {
            // \s* also matches empty runs, which are replaced with nothing, so only whitespace is
            // removed. For example, " a b" followed by a newline becomes "ab".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            return m.replaceAll("");
        }
        return "";

    }

}
