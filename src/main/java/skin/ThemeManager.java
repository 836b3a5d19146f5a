package skin;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import common.AppContext;
import style.ThemeCallback;

/**
 * The app's look: the light look, or the dark one while the system is in night mode, with one
 * accent colour. Screens read it, style tagged views with it, or register a ThemeCallback.
 */
public class ThemeManager {

    /** The accent of the home screen's selected tab. */
    private static final int THEME_COLOR = 0xFF568AF1;
    private static final int TEXT_COLOR_LIGHT = 0xDE000000;
    private static final int TEXT_COLOR_DARK = 0xDEFFFFFF;

    private static final ThemeManager INSTANCE = new ThemeManager();

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /**
     * The current look, read again on each call so that it follows the night mode.
     */
    public TagStyle getTheme() {
        boolean dark = false;
        Context context = AppContext.getInstance().getContext();
        if (context != null) {
            int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            dark = night == Configuration.UI_MODE_NIGHT_YES;
        }
        return new TagStyle(dark, THEME_COLOR, dark ? TEXT_COLOR_DARK : TEXT_COLOR_LIGHT);
    }

    public TagStyle getCurrentTheme() {
        return getTheme();
    }

    /**
     * Tells callback the current look; notifyNow false leaves that to the caller.
     */
    public void apply(ThemeCallback callback, boolean notifyNow) {
        if (notifyNow && callback != null) {
            callback.onThemeChanged(getTheme());
        }
    }

    /**
     * Walks root and its descendants and hands every view with a tag to applier with the current
     * look.
     */
    public void applySkin(View root, SkinViewApplier applier) {
        if (root == null || applier == null) {
            return;
        }
        applySkin(root, applier, getTheme());
    }

    private void applySkin(View view, SkinViewApplier applier, TagStyle theme) {
        Object tag = view.getTag();
        if (tag != null) {
            applier.apply(theme, tag, view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i), applier, theme);
            }
        }
    }
}
