package app.passwordlock.ui;

/**
 * Color resource ids. Values must equal the app's generated resource ids.
 */
public abstract class ColorIds {

	public static int colorPrimary = com.android.lockscreen.R.color.applock_primary;
	public static int colorAccent = com.android.lockscreen.R.color.applock_accent;

	public static int colorText = 2131099804;
	public static int colorDivider = com.android.lockscreen.R.color.applock_divider;
}
