package res;

/**
 * Dimension resources (R.dimen) of the styled dialogs.
 */
public abstract class DimenRes {
	public static int dialogSpacing = com.android.lockscreen.R.dimen.dialogSpacing;
	public static int horizontalMargin = com.android.lockscreen.R.dimen.dialogHorizontalMargin;
	public static int verticalMargin = com.android.lockscreen.R.dimen.dialogVerticalMargin;
}
