/*
 * Holds color resource ids that the views pass to getResources().getColor, such as the fallback
 * colours for the pattern dots and the tip text.
 */
package com.android.passwordui;

// 颜色资源 ID。
public abstract class ColorIds {
    public static int colorAccent = 2131099945;
    public static int colorSurface = 2131099948;
    public static int colorPrimaryDark = 2131099949;
    public static int colorDefault = 2131099953;
    public static int colorWhiteText = 2131099956;
}
