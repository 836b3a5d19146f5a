/*
 * Main screen that hosts four fragments in a pager driven by a custom bottom tab row. initView
 * initializes SDKs, loads app and contact lists, starts the lock screen and builds views and
 * fragments. It then creates the PermissionFlow that the permission callbacks, onActivityResult
 * and onResume consult. Page selection drives tab tint, toolbar and bottom bar visibility.
 * EventBus events show tips or the guide, and a SkinChangedEvent refills the fragment list and
 * recreates the activity on the next resume.
 */
package com.android.lockscreen.activity;

import common.AppContext;
import util.AppLog;
import util.ComponentUtils;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.lock.ui.TabPagerAdapter;
import app.ads.AdManager;
import org.greenrobot.eventbus.Subscribe;
import app.applist.AppListManager;
import app.applist.AppSource;
import app.applock.LockedAppDao;
import cache.CachePolicy;
import callback.ActivityCallback;
import app.dialog.ExtendedPermissionDialog;
import app.dialog.PermissionDialogBase;
import app.dialog3.DefaultDialogStyle;
import org.greenrobot.eventbus.EventBus;
import app.event.RowHeightEvent;
import events.FreeTipEvent;
import event.SkinChangedEvent;
import feature.FeatureManager;
import feature.FeatureStateListener;
import flow.PermissionFlow;
import guard.LockGuard;
import image.ImageLoader;
import init.AppInitializer;
import app.dialogs.MaterialDialogs;
import app.notification.NotificationCounter;
import notification.NotificationGuideEvent;
import app.ui.page.LockSettingsFragment;
import app.ui.page.SecurityFragment;
import app.ui.page.SkinFragment;
import app.passwordlock.ui.StringArrayIds;
import app.permission.PermissionRequest;
import app.permission.PhoneStatePermission;
import remote.RemoteConfigManager;
import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;
import app.lockscreen2.DialogHelper;
import app.lockscreen2.LockScreenSettings;
import app.lockscreen2.MinuteTimer;
import app.skin.SkinConfigUpdater;
import app.skin.SkinManager;
import style.ThemeCallback;
import app.permission2.AppHelper;
import app.permission2.AutoStartSettings;
import app.permission2.BatteryOptimizationHelper;
import app.permission2.BootCompletedHandler;
import app.permission2.PermissionUtils;
import skin.ThemeManager;
import tracker.ActivityTracker;

import com.android.common.activity.SettingActivity;
import com.android.common.module.lock.LockWindowManager;
import com.android.common.view.pager.ViewPagerFixed;
import com.android.ijoysoftlib.activity.PermissionEnableGuideActivity;
import com.android.ijoysoftlib.base.BaseActivity;
import com.lb.library.AndroidUtil;

import contacts.SortedContactManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity
        extends BaseActivity
        implements
        View.OnClickListener,
        ViewPager.OnPageChangeListener,
        FeatureStateListener,
        ActivityCallback {

    /**
     * Set by SkinChangedEvent and consumed in onResume, which calls recreate once and clears the
     * flag.
     */
    private boolean needRecreate = false;
    private View tipView;
    private ViewPagerFixed pager;
    private TabPagerAdapter pagerAdapter;
    private ViewGroup homeTab;
    private ViewGroup toolsTab;
    private ViewGroup profileTab;
    private ViewGroup moreTab;
    private View settingsButton;
    private View searchButton;
    /**
     * True from onResume to onPause; checkPendingPermission shows its dialog only while this is
     * set.
     */
    private boolean resumed;
    /**
     * Holds the four page fragments in tab order, so list index equals pager index and tab number.
     */
    private List fragmentList;
    private View bottomLayout;
    private View spacerView;
    private View freeTipView;
    private View guideView;
    private View bannerView;
    private PermissionFlow permissionHelper;
    /**
     * Static, so it survives activity recreation within the process; the first-launch permission
     * check in initView runs at most once per process.
     */
    private static boolean firstLaunch = true;
    private PermissionDialogBase upgradeDialog;
    /**
     * Supplies AppListManager.load with package names to exclude, read from a string array
     * resource, and the currently locked apps from LockedAppDao.
     */
    private final AppSource appSource
            = new AppSource() {
        @Override
        public String[] getExcludedPackages() {
            return getResources().getStringArray(StringArrayIds.stringArrayEmpty);
        }

        @Override
        public List getCachedApps() {
            return LockedAppDao.getInstance().getLockedApps();
        }
    };

    /**
     * ImageLoader is given the Application rather than this activity and is set to NO_CACHE. The
     * theme is applied before skins are reloaded and the skin update check runs.
     */
    private void initSdks() {
        ImageLoader.getInstance().init(AppContext.getInstance().getApplication());
        ImageLoader.getInstance().setCachePolicy(CachePolicy.NO_CACHE);
        AppInitializer.init();
        ThemeManager.getInstance().apply(new ThemeCallback(), true);
        SkinManager.getInstance().reloadAll();
        SkinConfigUpdater.getInstance().checkUpdate();
    }

    /**
     * ViewPager fires onPageSelected only when the item changes, and the pager starts at 0, so the
     * tab state that callback sets is applied here directly.
     */
    private void resetToFirstPage() {
        pager.setCurrentItem(0);
        updateTabColors(0);
        updateTabVisibility(0);
    }

    /**
     * Assigns every view field, the adapter and the fragment list, so it must run before
     * resetToFirstPage or any tab or pager call.
     */
    private void initViews() {
        setToolbarVisible(false);
        searchButton = findViewById(ViewResIds.searchButton);
        settingsButton = findViewById(ViewResIds.settingsButton);
        settingsButton.setOnClickListener(this);
        bottomLayout = findViewById(ViewResIds.bottomLayout);
        bannerView = findViewById(ViewResIds.bannerView);
        homeTab = findViewById(ViewResIds.homeTab);
        toolsTab = findViewById(ViewResIds.toolsTab);
        profileTab = findViewById(ViewResIds.profileTab);
        moreTab = findViewById(ViewResIds.moreTab);
        homeTab.setOnClickListener(this);
        toolsTab.setOnClickListener(this);
        profileTab.setOnClickListener(this);
        moreTab.setOnClickListener(this);
        pager = findViewById(ViewResIds.viewPager);
        // With false, an existing list is kept, so only the first call fills it.
        initFragments(false);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pagerAdapter.setTabs(fragmentList, null);
        pager.addOnPageChangeListener(this);
        pager.setScrollEnable(false);
        guideView = findViewById(ViewResIds.guideView);
        findViewById(ViewResIds.guideClose).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideView.setVisibility(View.GONE);
                    }
                }
        );
        tipView = findViewById(ViewResIds.tipView);
        freeTipView = findViewById(ViewResIds.freeTipView);
        // The wallpaper tip stays visible until the user opens tab 2, where onClick hides it and
        // clears the setting.
        freeTipView.setVisibility(
                !LockScreenSettings.getInstance().isKeyShowWallpaperTip() ? View.GONE : View.VISIBLE
        );
        spacerView = findViewById(ViewResIds.spacerView);
    }

    /**
     * With refresh false, a list that already exists is left untouched. With refresh true, it is
     * emptied and refilled with new fragment instances. The order added here defines the tab
     * indices 0 to 3.
     */
    private void initFragments(boolean refresh) {
        if (fragmentList == null) {
            fragmentList = new ArrayList<>(4);
        } else {
            if (refresh) {
                fragmentList.clear();
            } else {
                return;
            }
        }
        fragmentList.add(new LockSettingsFragment());
        fragmentList.add(new SecurityFragment());
        fragmentList.add(new SkinFragment());
        fragmentList.add(new app.passwordlock.ui.LockSettingsFragment());
    }

    /**
     * The selected tab gets 0xFF568AF1 and the rest get 0x8A000000; for example, index 2 gives
     * only profileTab the first color.
     */
    private void updateTabColors(final int index) {
        tintTab(homeTab, index == 0 ? 0xFF568AF1 : 0x8A000000);
        tintTab(toolsTab, index == 1 ? 0xFF568AF1 : 0x8A000000);
        tintTab(profileTab, index == 2 ? 0xFF568AF1 : 0x8A000000);
        tintTab(moreTab, index == 3 ? 0xFF568AF1 : 0x8A000000);
    }

    /**
     * Reserves navigationBarHeight at the bottom unless the navigation bar is hidden. The null
     * check covers calls that arrive before initViews has assigned spacerView.
     */
    private void updateSpacerHeight() {
        if (spacerView != null) {
            ViewGroup.LayoutParams params = spacerView.getLayoutParams();
            params.height = isNavigationBarHidden() ? 0 : navigationBarHeight;
            spacerView.setLayoutParams(params);
        }
    }

    /**
     * Sets toolbar visibility per page: shown on 1 and 2, and hidden on 0 and any unlisted value.
     * Page 3 follows its fragment's isBackAllowed; if that fragment is not found, visibility is
     * left as it was.
     */
    private void updateBottomBar(int position) {
        switch (position) {
            case 1:
            case 2:
                setToolbarVisible(true);
                break;
            case 3: {
                Fragment fragment = getFragmentAt(3);
                if (fragment instanceof app.passwordlock.ui.LockSettingsFragment) {
                    setToolbarVisible(
                            ((app.passwordlock.ui.LockSettingsFragment) fragment).isBackAllowed()
                    );
                }
                break;
            }
            default:
                setToolbarVisible(false);
        }
    }

    /**
     * Walks only two levels: direct children and the children of direct LinearLayout children.
     * Image views get an SRC_IN color filter, text views get the text color, and deeper views are
     * not touched.
     */
    private void tintTab(ViewGroup tab, int color) {
        for (int i = 0; i < tab.getChildCount(); i++) {
            View child = tab.getChildAt(i);
            if (child instanceof LinearLayout) {
                LinearLayout linear = (LinearLayout) child;
                for (int j = 0; j < linear.getChildCount(); j++) {
                    View inner = linear.getChildAt(j);
                    if (inner instanceof AppCompatImageView) {
                        ((AppCompatImageView) inner).setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    } else if (inner instanceof TextView) {
                        ((TextView) inner).setTextColor(color);
                    }
                }
            } else if (child instanceof AppCompatImageView) {
                ((AppCompatImageView) child).setColorFilter(color, PorterDuff.Mode.SRC_IN);
            } else if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    /**
     * eventType is 1 after a denied request 1000 and 2 after a denied 1002; the storage request is
     * shown with Gravity.BOTTOM.
     */
    private void requestPermissionDialog(final int eventType) {
        DialogHelper.showDialog(this, PermissionUtils.StoragePermission.buildStorageRequest(this, eventType), null, Gravity.BOTTOM);
    }

    /**
     * The bottom layout shows only on pages 0 and 1. Search shows only on page 0 and only when the
     * search feature is enabled, and settings shows only on page 0.
     */
    private void updateTabVisibility(final int index) {
        boolean searchEnabled = FeatureManager.getInstance().getSearchConfig().isEnabled();
        bottomLayout.setVisibility(
                (index != 0) && (index != 1) ? View.GONE : View.VISIBLE
        );
        searchButton.setVisibility(
                (searchEnabled && index == 0) ? View.VISIBLE : View.GONE
        );
        settingsButton.setVisibility(
                index == 0 ? View.VISIBLE : View.GONE
        );
    }

    /**
     * super runs first, then the per-code handling; permissionHelper.onRequestGranted receives
     * every result last, whatever the code.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List perms) {
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            case 1002:
                EventBus.getDefault().post(new NotificationCounter(1000));
                break;
            case 10000:
                // Only when the flow is enabled: page 0's wallpaper rows are refreshed if that
                // fragment exists, and the lock service is started.
                if (permissionHelper.isEnabled()) {
                    Fragment fragment = getFragmentAt(0);
                    if (fragment instanceof LockSettingsFragment) {
                        ((LockSettingsFragment) fragment).updateWallpaperRows();
                    }
                    AppHelper.startLockService();
                }
                break;
        }
        permissionHelper.onRequestGranted(requestCode, perms);
    }

    @Override
    public boolean isRootActivity() {
        return true;
    }

    public static final String[] storagePermissions
            = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * EventBus registration comes first so the subscribers are live during later setup. initViews
     * precedes resetToFirstPage, and permissionHelper is created before the first-launch check
     * below reads it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        if (AppLog.enabled) {
            Log.e("MainActivity", "onCreate :");
        }
        EventBus.getDefault().register(this);
        initSdks();
        AppListManager.getInstance().load(appSource);
        SortedContactManager.getInstance().loadNames();
        LockWindowManager.getInstance().startLockScreen();
        initViews();
        resetToFirstPage();
        ActivityTracker.getInstance().init(this, savedInstanceState);
        permissionHelper = new PermissionFlow(this);
        FeatureManager.getInstance().attach(this, true);
        MinuteTimer.getInstance().start();
        RemoteConfigManager.getInstance().fetch();
        BootCompletedHandler.runBootTask();

        // Runs once per process, only when the flow is enabled. The dialog then appears only if
        // auto-start permission is needed or battery optimizations are not ignored.
        if (permissionHelper.isEnabled() && firstLaunch) {
            firstLaunch = false;
            if (AutoStartSettings.needsAutoStartPermission()
                    || !BatteryOptimizationHelper.isIgnoringBatteryOptimizations(this)) {
                // A previous dialog still showing is dismissed before the field is replaced, so
                // two never stack.
                if (upgradeDialog != null && upgradeDialog.isDialogShowing()) {
                    upgradeDialog.dismissDialog();
                }
                // shouldShowDialog is overridden to return true unconditionally.
                upgradeDialog = new ExtendedPermissionDialog(this) {
                    @Override
                    public boolean shouldShowDialog() {
                        return true;
                    }
                };
                upgradeDialog.showDialog();
            }
        }
    }

    @Override
    public boolean shouldCheckLock() {
        return false;
    }

    @Override
    protected void onResumeUi() {
        super.onResumeUi();
        updateSpacerHeight();
    }

    @Override
    public void onModeChanged(boolean isNight) {
        super.onModeChanged(isNight);
        updateSpacerHeight();
    }

    /**
     * Finds the fragment by the tag the adapter builds from the pager id and index. It returns
     * null while that page has not been added, so callers guard with instanceof.
     */
    public Fragment getFragmentAt(int index) {
        String tag = pagerAdapter.makeFragmentTag(pager.getId(), index);
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Shows the restart gift dialog only while resumed; onResume calls this unless a recreate is
     * pending.
     */
    public void checkPendingPermission() {
        if (resumed) {
            AdManager.showRestartGiftDialog(this);
        }
    }

    @Override
    public void onStateChanged(int first, int second) {
    }

    /**
     * Mirrors onPermissionsGranted: super first, then the per-code fallback, then
     * permissionHelper.onRequestDenied for every code.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List perms) {
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            case 1000:
                requestPermissionDialog(1);
                break;
            case 1002:
                requestPermissionDialog(2);
                break;
            case 10000:
                // A denied 10000 with the flow enabled opens a style-2 dialog asking again for
                // read_phone_state, using the phoneStateTitle and phoneStateMessage strings.
                if (permissionHelper.isEnabled()) {
                    MaterialDialogs.AlertDialogBuilder builder = DialogHelper.createDialogConfig(
                            this,
                            new DefaultDialogStyle(this)
                                    .setStyleType(2)
                                    .setShowMessage(true)
                    );
                    PermissionRequest.with(this)
                            .setTitle(StringIds.phoneStateTitle)
                            .setMessage(StringIds.phoneStateMessage)
                            .setPermission("read_phone_state")
                            .show(builder);
                }
                break;
        }
        permissionHelper.onRequestDenied(requestCode, perms);
    }

    @Override
    public void setBannerVisible(boolean visible) {
        bannerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return StyleResIds.activityMain;
    }

    /**
     * Code 250805 opens power-saving settings only on RESULT_OK. Code 10001 checks the phone-state
     * permission directly instead of reading resultCode. Codes 102 and 103 go to the upgrade
     * dialog, if one exists, and to page 0's fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 250805:
                if (resultCode == RESULT_OK) {
                    BatteryOptimizationHelper.openPowerSavingSettings(this);
                }
                break;
            case 10001:
                if (permissionHelper.isEnabled() && PhoneStatePermission.hasPhoneStatePermission(this)) {
                    Fragment current = getFragmentAt(0);
                    if (current instanceof LockSettingsFragment) {
                        ((LockSettingsFragment) current).updateWallpaperRows();
                    }
                    AppHelper.startLockService();
                }
                break;
            case 102:
            case 103:
                if (upgradeDialog != null) {
                    upgradeDialog.onPermissionResult(requestCode);
                }
                // Page 0's fragment both receives the dialog result and refreshes its guide row.
                Fragment fragment = getFragmentAt(0);
                if (fragment instanceof LockSettingsFragment) {
                    LockSettingsFragment lockSettingsFragment = (LockSettingsFragment) fragment;
                    lockSettingsFragment.dispatchDialogResult(requestCode);
                    lockSettingsFragment.updateGuideRow();
                }
                break;
        }
    }

    /**
     * On the skin page, back does nothing while the current item is editable. Otherwise finish is
     * handed to AdManager.showExitInterstitial as its callback.
     */
    @Override
    public void onBackPressed() {
        int currentItem = pager.getCurrentItem();
        Fragment current = getFragmentAt(currentItem);
        if (current instanceof SkinFragment) {
            SkinFragment fragment = (SkinFragment) current;
            if (fragment.isCurrentEditable()) {
                return;
            }
        }
        AdManager.showExitInterstitial(this, this::finish);
    }

    /**
     * Tab taps switch pages without animation, and a tap on the current tab does nothing.
     */
    @Override
    public void onClick(View v) {
        int itemId = v.getId();
        if (itemId == ViewResIds.settingsButton) {
            AndroidUtil.start(this, SettingActivity.class);
            return;
        }
        if (itemId == ViewResIds.homeTab) {
            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(0, false);
            }
            return;
        }
        if (itemId == ViewResIds.toolsTab) {
            if (pager.getCurrentItem() != 1) {
                pager.setCurrentItem(1, false);
            }
            return;
        }
        if (itemId == ViewResIds.profileTab) {
            if (pager.getCurrentItem() != 2) {
                pager.setCurrentItem(2, false);
                // The first switch to tab 2 hides the wallpaper tip and persists that choice, so
                // it stays hidden on later launches.
                freeTipView.setVisibility(View.GONE);
                LockScreenSettings.getInstance().setKeyShowWallpaperTip(false);
            }
            return;
        }

        // Only the switch to tab 3 posts NotificationCounter(2001), before the page changes.
        if (itemId == ViewResIds.moreTab && pager.getCurrentItem() != 3) {
            EventBus.getDefault().post(new NotificationCounter(2001));
            pager.setCurrentItem(3, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches and unregisters to balance the attach and register calls in initView.
        FeatureManager.getInstance().detach(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The list is refilled at once, while the visible pages are rebuilt by recreate on the next
     * onResume.
     */
    @Subscribe
    public void onEvent(SkinChangedEvent skinChangedEvent) {
        initFragments(true);
        needRecreate = true;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Toolbar first, then bottom bar and buttons, then tab tint, all for the new index.
     */
    @Override
    public void onPageSelected(int index) {
        updateBottomBar(index);
        updateTabVisibility(index);
        updateTabColors(index);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * resumed is set before checkPendingPermission, which reads it. A pending recreate is
     * requested and cleared instead of showing the gift dialog.
     */
    @Override
    protected void onResume() {
        resumed = true;
        if (needRecreate) {
            recreate();
            needRecreate = false;
        } else {
            checkPendingPermission();
        }
        super.onResume();
        // Reapplies the toolbar rule for the current page on every resume while the flow is
        // enabled.
        if (permissionHelper.isEnabled()) {
            updateBottomBar(pager.getCurrentItem());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // LockGuard.check runs each time the window regains focus.
        if (hasFocus) {
            LockGuard.check(this);
        }
    }

    /**
     * After launching, marks LockGuard to skip its check when the intent names a component that
     * ComponentUtils.isClassOf matches against BaseActivity. ACTION_PICK intents and implicit
     * intents without a component never set the skip.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        ComponentName componentName = intent.getComponent();
        String action = intent.getAction();
        boolean isPickAction = !TextUtils.isEmpty(action) && Intent.ACTION_PICK.equals(action);
        if (!isPickAction && componentName != null && ComponentUtils.isClassOf(componentName.getClassName(), BaseActivity.class)) {
            LockGuard.setSkipCheck(true);
        }
    }

    /**
     * Hiding only hides the search button. Showing reapplies the per-page rules, so the bottom
     * layout still follows the current page.
     */
    @Override
    public void setBottomBarVisible(boolean visible) {
        if (!visible) {
            searchButton.setVisibility(View.GONE);
        } else {
            updateTabVisibility(pager.getCurrentItem());
        }
    }

    /**
     * Sizes tipView to the reported row height and reveals the guide, but only when the password
     * tip setting is on and both views exist. The guideClose button hides the guide again.
     */
    @Subscribe
    public void onEvent(RowHeightEvent event) {
        if (LockScreenSettings.getInstance().isPasswordTipEnabled()
                && guideView != null
                && tipView != null) {
            ViewGroup.LayoutParams params = tipView.getLayoutParams();
            params.height = event.getHeight();
            tipView.setLayoutParams(params);
            guideView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEvent(FreeTipEvent event) {
        // The null check drops events that arrive before initViews has assigned freeTipView.
        if (freeTipView != null) {
            freeTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the permission guide screen for every NotificationGuideEvent received.
     */
    @Subscribe
    public void onEvent(NotificationGuideEvent event) {
        PermissionEnableGuideActivity.launchPermissionGuide(this);
    }
}
