package app.resources2;

/**
 * The type byte is 0x07, and entries 0x07b6 and 0x07b8 are not adjacent.
 */
public abstract class DimenResIds {
	public static int dimen1 = 0x7f0707b6;
	public static int dimen2 = 0x7f0707b8;
	/**
	 * Named dimens, as the callers use them (R.dimen).
	 */
	public static int selectedTabTextSize = com.android.lockscreen.R.dimen.selectedTabTextSize;
	public static int unselectedTabTextSize = com.android.lockscreen.R.dimen.unselectedTabTextSize;
}
