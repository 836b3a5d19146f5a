package style;

import skin.TagStyle;

/**
 * Told the app's look by ThemeManager.apply. Screens that restyle their own views override
 * onThemeChanged; this base does nothing.
 */
public class ThemeCallback {

    public void onThemeChanged(TagStyle theme) {
    }
}
