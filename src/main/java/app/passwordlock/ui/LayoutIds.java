/*
 * Holds layout resource IDs as public static, non-final ints; GuardTipPage inflates
 * layoutGuardPage, layoutGroup, layoutChild and layoutFooter from here.
 */
package app.passwordlock.ui;

public abstract class LayoutIds {

	public static int layoutSheet = 2131558429;
	public static int layoutFooterRow = 2131558430;
	public static int layoutDialog = 2131558431;
	public static int layoutList = 2131558432;
	public static int layoutEmpty = 2131558545;
	public static int layoutToolbar = 2131558546;
	public static int layoutGroup = 2131558548;
	public static int layoutChild = 2131558549;
	public static int layoutFooter = 2131558565;
	public static int layoutHeader = 2131558579;
	public static int layoutGuardPage = 2131558580;
	public static int layoutListItem = 2131558605;
	public static int layoutGridItem = 2131558606;
	public static int layoutPopup = 2131558714;
	/**
	 * The last four entries come from the com.android.lockscreen R class, so they follow that
	 * package's generated IDs instead of fixed numbers.
	 */
	public static int layoutItemA = com.android.lockscreen.R.layout.applock_activity_password;
	public static int layoutItemB = com.android.lockscreen.R.layout.applock_activity_settings;
	public static int layoutItemC = com.android.lockscreen.R.layout.applock_unlock;
	public static int layoutItemD = com.android.lockscreen.R.layout.applock_unlock_lite;
}
