package res;

/**
 * String resources (R.string) of the remove-ad screen: the two billing periods and the policy
 * page titles.
 */
public abstract class Strings {
	public static int firstOptionPeriod = com.android.lockscreen.R.string.remove_ad_first_period;
	public static int privacyPolicy = com.android.lockscreen.R.string.remove_ad_privacy_policy;
	public static int secondOptionPeriod = com.android.lockscreen.R.string.remove_ad_second_period;
	public static int termsOfUse = com.android.lockscreen.R.string.remove_ad_terms_of_use;
}
