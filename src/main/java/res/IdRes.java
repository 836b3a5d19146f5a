/*
 * Holds the generated R.id values of the lockscreen package under short names, so dialog and guide
 * code finds its views through these fields. The fields are not final, so callers read the current
 * value at use time, and another value can be assigned to any of them.
 */
package res;

/**
 * View ids (R.id) looked up in the dialog layouts and the permission guide.
 */
public abstract class IdRes {
	public static int backButton = com.android.lockscreen.R.id.backButton;
	public static int bottomLayout = com.android.lockscreen.R.id.bottomLayout;
	public static int cancel = com.android.lockscreen.R.id.cancel;
	public static int footerView = com.android.lockscreen.R.id.footerView;
	public static int guideText = com.android.lockscreen.R.id.guideText;
	public static int headerView = com.android.lockscreen.R.id.headerView;
	public static int icon = com.android.lockscreen.R.id.icon;
	public static int label = com.android.lockscreen.R.id.label;
	public static int message = com.android.lockscreen.R.id.message;
	public static int recyclerView = com.android.lockscreen.R.id.recyclerView;
	public static int rootLayout = com.android.lockscreen.R.id.rootLayout;
	public static int titleText = com.android.lockscreen.R.id.titleText;
}
