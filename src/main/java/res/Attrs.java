package res;

/**
 * Theme attributes (R.attr). themeColor is set by RemoveAdTheme.
 */
public abstract class Attrs {
	public static int themeColor = com.android.lockscreen.R.attr.themeColor;
}
