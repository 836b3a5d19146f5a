package res;

/**
 * Layout resources (R.layout). dialogDefault, dialogColored and dialogTransparent only mark a
 * DialogStyle type (its iconRes); nothing inflates them.
 */
public abstract class LayoutRes {
	public static int activityPermissionGuide = com.android.lockscreen.R.layout.activity_permission_guide;
	public static int dialogColored = com.android.lockscreen.R.layout.dialog_style_colored;
	public static int dialogDefault = com.android.lockscreen.R.layout.dialog_style_default;
	public static int dialogList = com.android.lockscreen.R.layout.dialog_list;
	public static int dialogLoading = com.android.lockscreen.R.layout.dialog_loading;
	public static int dialogTransparent = com.android.lockscreen.R.layout.dialog_style_transparent;
	public static int listItem = com.android.lockscreen.R.layout.list_item;
	public static int toast = com.android.lockscreen.R.layout.toast_layout;
}
