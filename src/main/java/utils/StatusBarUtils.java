package utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar and system UI helpers for activity windows. Every method ignores a null activity.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * Lets the content draw under a fully transparent status bar. The layout flags are ORed into
     * the decor view's current flags.
     */
    public static void setTranslucent(Activity activity) {
        Window window = getWindow(activity);
        if (window == null) {
            return;
        }
        drawSystemBarBackgrounds(window);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void makeTransparent(Activity activity) {
        setTranslucent(activity);
    }

    /**
     * Makes the window paint its own system bar backgrounds (so setStatusBarColor takes effect) and,
     * on Android 9+, lets full-screen content use the display cutout area.
     */
    public static void setupWindow(Activity activity) {
        Window window = getWindow(activity);
        if (window == null) {
            return;
        }
        drawSystemBarBackgrounds(window);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
    }

    /**
     * light = true gives dark status bar icons and text (for light backgrounds); false gives the
     * default light icons. Android 5.x has no dark icons, so nothing changes there.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        Window window = getWindow(activity);
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightMode(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }

    public static void setDarkTextMode(Activity activity, boolean darkText) {
        setLightStatusBar(activity, darkText);
    }

    /**
     * Sets the status bar colour. With drawBackground true the window is first made to paint the
     * system bar backgrounds itself, which the colour needs to show.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean drawBackground) {
        Window window = getWindow(activity);
        if (window == null) {
            return;
        }
        if (drawBackground) {
            drawSystemBarBackgrounds(window);
        }
        window.setStatusBarColor(color);
    }

    public static void setColor(Activity activity, int color, boolean drawBackground) {
        setStatusBarColor(activity, color, drawBackground);
    }

    /**
     * Sticky immersive full screen: the status and navigation bars are hidden until the user swipes
     * from an edge, and the content is laid out behind them.
     */
    public static void setImmersive(Activity activity) {
        Window window = getWindow(activity);
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Undoes setTranslucent and setLightStatusBar: the content starts below an opaque status bar
     * with light icons again.
     */
    public static void reset(Activity activity) {
        Window window = getWindow(activity);
        if (window == null) {
            return;
        }
        drawSystemBarBackgrounds(window);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        TypedArray themeColors = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.statusBarColor});
        window.setStatusBarColor(themeColors.getColor(0, Color.BLACK));
        themeColors.recycle();
    }

    /**
     * Sizes a spacer view to the status bar height, so the content below it clears a transparent
     * status bar.
     */
    public static void fitStatusBar(View spacer) {
        if (spacer == null) {
            return;
        }
        int height = getStatusBarHeight(spacer.getContext());
        ViewGroup.LayoutParams params = spacer.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        spacer.setLayoutParams(params);
    }

    /**
     * The system's status bar height in pixels, or 0 when the platform does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    private static Window getWindow(Activity activity) {
        return activity == null ? null : activity.getWindow();
    }

    /**
     * The window paints its own system bar backgrounds (the status bar colour shows) instead of a
     * translucent status bar.
     */
    private static void drawSystemBarBackgrounds(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
