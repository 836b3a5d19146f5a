/*
 * Holds view ID values as public static, non-final ints; GuardTipPage passes them to findViewById
 * and compares clicked views' getId() against tipBanner, closeTipButton and settingsButton, so
 * each value must equal the ID the inflated layouts assign.
 */
package app.passwordlock.ui;

/**
 * The fields are not final, so they are not constant expressions and cannot serve as switch case
 * labels; GuardTipPage's onClick compares them in an if/else chain.
 */
public abstract class ViewIds {

	public static int hintText = 2131362459;
	public static int avatarView = 2131362461;
	public static int backButton = 2131362462;
	public static int divider = 2131362463;
	public static int badgeView = 2131362464;
	public static int hintLabel = 2131362465;
	public static int errorText = 2131362466;
	public static int bottomBar = 2131362467;
	public static int arrowView = 2131362468;
	public static int pinView = 2131362480;
	public static int switchView = 2131362591;
	public static int textInput = 2131362592;
	public static int titleBar = 2131362629;
	public static int subtitleBar = 2131362630;
	public static int footerView = 2131362690;
	public static int containerView = 2131362764;
	public static int groupCheckBox = 2131362765;
	public static int settingsButton = 2131362773;
	public static int headerView = 2131362777;
	public static int navigationView = 2131362779;
	public static int scrollView = 2131362780;
	public static int lockIcon = 2131362805;
	public static int tipBanner = 2131362908;
	public static int statusView = 2131362910;
	public static int toolbar = 2131362925;
	public static int checkAllButton = 2131362962;
	/**
	 * Entries are not in numeric order; callers read them by field name, so their order carries no
	 * meaning.
	 */
	public static int bannerView = 2131361853;
	public static int dialogView = 2131361930;
	public static int emptyView = 2131361936;
	public static int gridView = 2131361937;
	public static int groupTitle = 2131361938;
	public static int itemCheckBox = 2131361939;
	public static int itemIcon = 2131361940;
	public static int itemName = 2131361941;
	public static int loadingView = 2131361942;
	public static int listView = 2131362010;
	public static int clearButton = 2131362011;
	public static int confirmButton = 2131362012;
	public static int closeTipButton = 2131362034;
	public static int footerText = 2131362248;
	public static int titleView = 2131362251;
	public static int subtitleView = 2131362252;
	public static int actionButton = 2131362253;
	public static int rootLayout = 2131362254;
	public static int iconView = 2131362258;
	public static int doneButton = 2131362312;
	public static int searchView = 2131362333;
	public static int progressBar = 2131362334;
	public static int cancelButton = 2131362335;
	public static int patternView = 2131362336;
	public static int countText = 2131362457;
	public static int listContainer = 2131362458;
	/**
	 * delayModeView is the only entry read from the com.android.lockscreen R class, so it follows
	 * that package's generated ID rather than a fixed number.
	 */
	public static int delayModeView = com.android.lockscreen.R.id.delayModeView;
}
