package res;

/**
 * Drawable resources (R.drawable) of the styled dialogs: panels for the bottom sheet (background)
 * and the centred card (frame), dark and light.
 */
public abstract class DrawableRes {
	public static int coloredBackground = com.android.lockscreen.R.drawable.dialog_colored_background;
	public static int darkBackground = com.android.lockscreen.R.drawable.dialog_dark_background;
	public static int darkFrame = com.android.lockscreen.R.drawable.dialog_dark_frame;
	public static int lightBackground = com.android.lockscreen.R.drawable.dialog_light_background;
	public static int lightFrame = com.android.lockscreen.R.drawable.dialog_light_frame;
}
