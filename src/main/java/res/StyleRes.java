package res;

/**
 * Style resources (R.style): the loading dialog theme and the toast popup animation.
 */
public abstract class StyleRes {
	public static int dialogTheme = com.android.lockscreen.R.style.dialogTheme;
	public static int toastAnimation = com.android.lockscreen.R.style.toastAnimation;
}
