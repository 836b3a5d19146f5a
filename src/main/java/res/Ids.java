package res;

/**
 * View ids (R.id) of the remove-ad screen. The option ids are looked up inside each included
 * option row. As in the other tables, the fields are static but not final.
 */
public abstract class Ids {
	public static int optionIcon = com.android.lockscreen.R.id.optionIcon;
	public static int optionProgress = com.android.lockscreen.R.id.optionProgress;
	public static int optionSubtitle = com.android.lockscreen.R.id.optionSubtitle;
	public static int optionTitle = com.android.lockscreen.R.id.optionTitle;
	public static int removeAdBack = com.android.lockscreen.R.id.removeAdBack;
	public static int removeAdContinue = com.android.lockscreen.R.id.removeAdContinue;
	public static int removeAdFirstOption = com.android.lockscreen.R.id.removeAdFirstOption;
	public static int removeAdFirstOptionExtra = com.android.lockscreen.R.id.removeAdFirstOptionExtra;
	public static int removeAdFreeBanner = com.android.lockscreen.R.id.removeAdFreeBanner;
	public static int removeAdPremiumBanner = com.android.lockscreen.R.id.removeAdPremiumBanner;
	public static int removeAdPrivacy = com.android.lockscreen.R.id.removeAdPrivacy;
	public static int removeAdPurchase = com.android.lockscreen.R.id.removeAdPurchase;
	public static int removeAdRestore = com.android.lockscreen.R.id.removeAdRestore;
	public static int removeAdSecondOption = com.android.lockscreen.R.id.removeAdSecondOption;
	public static int removeAdTerms = com.android.lockscreen.R.id.removeAdTerms;
}
