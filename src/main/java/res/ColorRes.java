package res;

/**
 * Colour resources (R.color) of the styled dialogs. As in the other tables, the fields are static
 * but not final.
 */
public abstract class ColorRes {
	public static int accent = com.android.lockscreen.R.color.dialogAccent;
	public static int active = com.android.lockscreen.R.color.dialogActive;
	public static int inactive = com.android.lockscreen.R.color.dialogInactive;
}
