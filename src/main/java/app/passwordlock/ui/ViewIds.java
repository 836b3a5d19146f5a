package app.passwordlock.ui;

/**
 * View ids used with findViewById and compared in click handlers. Each must equal the id the
 * inflated layouts assign, or the lookup returns null. The fields aren't final, so they aren't
 * compile-time constants and can't be switch labels.
 */
public abstract class ViewIds {

	public static int hintText = com.android.lockscreen.R.id.hintText;
	public static int avatarView = com.android.lockscreen.R.id.avatarView;
	public static int backButton = com.android.lockscreen.R.id.backButton;
	public static int divider = com.android.lockscreen.R.id.divider;
	public static int badgeView = com.android.lockscreen.R.id.badgeView;
	public static int hintLabel = com.android.lockscreen.R.id.applockTagItem;
	public static int errorText = com.android.lockscreen.R.id.applockTagChild;
	public static int bottomBar = com.android.lockscreen.R.id.bottomBar;
	public static int arrowView = com.android.lockscreen.R.id.arrowView;
	public static int pinView = com.android.lockscreen.R.id.pinView;
	public static int switchView = com.android.lockscreen.R.id.switchView;
	public static int textInput = com.android.lockscreen.R.id.textInput;
	public static int titleBar = com.android.lockscreen.R.id.titleBar;
	public static int subtitleBar = com.android.lockscreen.R.id.subtitleBar;
	public static int footerView = com.android.lockscreen.R.id.footerView;
	public static int containerView = com.android.lockscreen.R.id.containerView;
	public static int groupCheckBox = com.android.lockscreen.R.id.groupCheckBox;
	public static int settingsButton = com.android.lockscreen.R.id.settingsButton;
	public static int headerView = com.android.lockscreen.R.id.headerView;
	public static int navigationView = com.android.lockscreen.R.id.navigationView;
	public static int scrollView = com.android.lockscreen.R.id.scrollView;
	public static int lockIcon = com.android.lockscreen.R.id.lockIcon;
	public static int tipBanner = com.android.lockscreen.R.id.tipBanner;
	public static int statusView = com.android.lockscreen.R.id.applockTagId;
	public static int toolbar = com.android.lockscreen.R.id.toolbar;
	public static int checkAllButton = com.android.lockscreen.R.id.checkAllButton;
	public static int bannerView = com.android.lockscreen.R.id.bannerView;
	public static int dialogView = com.android.lockscreen.R.id.dialogView;
	public static int emptyView = com.android.lockscreen.R.id.emptyView;
	public static int gridView = com.android.lockscreen.R.id.gridView;
	public static int groupTitle = com.android.lockscreen.R.id.groupTitle;
	public static int itemCheckBox = com.android.lockscreen.R.id.itemCheckBox;
	public static int itemIcon = com.android.lockscreen.R.id.itemIcon;
	public static int itemName = com.android.lockscreen.R.id.itemName;
	public static int loadingView = com.android.lockscreen.R.id.loadingView;
	public static int listView = com.android.lockscreen.R.id.listView;
	public static int clearButton = com.android.lockscreen.R.id.clearButton;
	public static int confirmButton = com.android.lockscreen.R.id.confirmButton;
	public static int closeTipButton = com.android.lockscreen.R.id.closeTipButton;
	public static int footerText = com.android.lockscreen.R.id.footerText;
	public static int titleView = com.android.lockscreen.R.id.titleView;
	public static int subtitleView = com.android.lockscreen.R.id.subtitleView;
	public static int actionButton = com.android.lockscreen.R.id.applockTagGroup;
	public static int rootLayout = com.android.lockscreen.R.id.rootLayout;
	public static int iconView = com.android.lockscreen.R.id.iconView;
	public static int doneButton = com.android.lockscreen.R.id.doneButton;
	public static int searchView = com.android.lockscreen.R.id.searchView;
	public static int progressBar = 2131362334;
	public static int cancelButton = com.android.lockscreen.R.id.cancelButton;
	public static int patternView = com.android.lockscreen.R.id.patternView;
	public static int countText = com.android.lockscreen.R.id.countText;
	public static int listContainer = com.android.lockscreen.R.id.listContainer;
	public static int delayModeView = com.android.lockscreen.R.id.delayModeView;
}
