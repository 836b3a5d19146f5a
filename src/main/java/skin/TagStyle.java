package skin;

/**
 * The app's current look, handed to a SkinViewApplier for each tagged view: light or dark (the
 * system's night mode), the accent colour and the text colour.
 */
public class TagStyle {

    private final boolean dark;
    private final int themeColor;
    private final int textColor;

    public TagStyle(boolean dark, int themeColor, int textColor) {
        this.dark = dark;
        this.themeColor = themeColor;
        this.textColor = textColor;
    }

    public boolean isDarkTheme() {
        return dark;
    }

    public boolean isDark() {
        return dark;
    }

    public boolean isLightTheme() {
        return !dark;
    }

    /**
     * The accent colour (ARGB).
     */
    public int getThemeColor() {
        return themeColor;
    }

    /**
     * The main text colour (ARGB), dark on the light look and light on the dark one.
     */
    public int getTextColor() {
        return textColor;
    }
}
