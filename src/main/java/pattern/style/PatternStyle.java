package pattern.style;

import android.content.Context;

import com.android.passwordui.StringRes;

/**
 * Root of all styles: holds the context, mode and theme string.
 */
public abstract class PatternStyle {
    protected final Context context;
    /**
     * No setter here; stays 0 unless a subclass assigns it.
     */
    protected int mode = 0;
    /**
     * Light styles overwrite this in their constructors.
     */
    protected String theme = "dark";

    public PatternStyle(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return this.context.getResources().getString(StringRes.TITLE);
    }

    public int getMode() {
        return this.mode;
    }

    public String getTheme() {
        return this.theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * Text colour for LockView's texts; 0 means none, so LockView picks white or black by theme.
     * ImageStyle overrides it.
     */
    public int getTextColor() {
        return 0;
    }
}
