package com.android.passwordui;

// 颜色资源 ID。
public abstract class ColorIds {
    /**
     * These are not final, so they can be reassigned; views look them up each time they read a
     * colour.
     */
    public static int colorAccent = R.color.colorAccent;
    public static int colorSurface = R.color.keypad_text_color;
    public static int colorPrimaryDark = R.color.pattern_error_color;
    public static int colorDefault = R.color.pattern_selected_color;
    public static int colorWhiteText = R.color.guard_white_text;
}
