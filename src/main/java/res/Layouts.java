package res;

/**
 * Layout resources (R.layout) of the remove-ad screen.
 */
public abstract class Layouts {
	public static int activityRemoveAd = com.android.lockscreen.R.layout.activity_remove_ad;
}
