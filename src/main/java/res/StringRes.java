/*
 * Maps each field to a string id in the lockscreen app's generated R class. The fields are public
 * and not final, so any code can reassign them, and readers then get the new id.
 */
package res;

/**
 * String resources (R.string) of the permission prompts and the permission guide.
 */
public abstract class StringRes {
	public static int appName = com.android.lockscreen.R.string.app_name;
	public static int guideMessage = com.android.lockscreen.R.string.guideMessage;
	public static int negativeLabel = com.android.lockscreen.R.string.negativeLabel;
	public static int positiveLabel = com.android.lockscreen.R.string.positiveLabel;
	public static int rationaleNegativeLabel = com.android.lockscreen.R.string.rationaleNegativeLabel;
	public static int rationaleTitle = com.android.lockscreen.R.string.rationaleTitle;
}
