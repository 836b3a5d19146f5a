package app.passwordlock.ui;

/**
 * Layout resource ids for inflate: the page, the group header, the app row and the footer under
 * the last group.
 */
public abstract class LayoutIds {

	public static int layoutSheet = 2131558429;
	public static int layoutFooterRow = com.android.lockscreen.R.layout.applock_fragment;
	public static int layoutDialog = com.android.lockscreen.R.layout.applock_tab;
	public static int layoutList = com.android.lockscreen.R.layout.applock_forget_fingerprint;
	public static int layoutEmpty = com.android.lockscreen.R.layout.applock_password;
	public static int layoutToolbar = com.android.lockscreen.R.layout.applock_forget_fingerprint_switch;
	public static int layoutGroup = com.android.lockscreen.R.layout.applock_group_item;
	public static int layoutChild = com.android.lockscreen.R.layout.applock_app_item;
	public static int layoutFooter = com.android.lockscreen.R.layout.applock_list_footer;
	public static int layoutHeader = 2131558579;
	public static int layoutGuardPage = com.android.lockscreen.R.layout.applock_guard_page;
	public static int layoutListItem = 2131558605;
	public static int layoutGridItem = 2131558606;
	public static int layoutPopup = 2131558714;
	public static int layoutItemA = com.android.lockscreen.R.layout.applock_activity_password;
	public static int layoutItemB = com.android.lockscreen.R.layout.applock_activity_settings;
	public static int layoutItemC = com.android.lockscreen.R.layout.applock_unlock;
	public static int layoutItemD = com.android.lockscreen.R.layout.applock_unlock_lite;
}
