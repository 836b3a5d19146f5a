package app.resources2;

/**
 * Style resources (R.style): a window animation style and the lock-screen overlay theme.
 */
public abstract class StyleIds {
	public static int dialog_bottom_animation = com.android.lockscreen.R.style.dialog_bottom_animation;
	public static int lockTheme = com.android.lockscreen.R.style.lockTheme;
}
