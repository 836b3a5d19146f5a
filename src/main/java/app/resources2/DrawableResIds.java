/*
 * Holds int resource ids as public static fields that callers read directly. There are six fixed
 * numeric ids, then named ids, each set from the lockscreen R.color table when the class is
 * initialised; no field is final.
 */
package app.resources2;

public abstract class DrawableResIds {
	public static int drawable1 = 0x7f06001b;
	public static int drawable2 = 0x7f06009c;
	public static int drawable3 = 0x7f0600bc;
	public static int drawable4 = 0x7f06012d;
	public static int drawable5 = 0x7f06013b;
	public static int drawable6 = 0x7f06014f;
	/**
	 * Named colours, as the callers use them (R.color).
	 */
	public static int checkTint = com.android.lockscreen.R.color.checkTint;
	public static int fingerprintError = com.android.lockscreen.R.color.fingerprintError;
	public static int fingerprintNormal = com.android.lockscreen.R.color.fingerprintNormal;
	public static int lockBackground = com.android.lockscreen.R.color.lockBackground;
	public static int menu_icon_tint = com.android.lockscreen.R.color.menu_icon_tint;
}
