/*
 * Settings screen for the lock screen. Each row either flips a switch and writes it straight to
 * LockScreenSettings or LockWindowManager's settings, opens a dialog, or starts another activity
 * whose result brings the display up to date. initContent finds the views, snapshots the sound and
 * slide-style indices and calls refreshSettings, which pushes current values into every switch and
 * label and reconciles the stored screen timeout with the system one. Clicks arrive in onClick,
 * dialog picks in their item listeners, and returning activities in onActivityResult, keyed by
 * request codes 1203, 1501, 1502, 1503 and 10001. ModeCheck's mode decides whether the phone-state
 * and remove-ad rows are shown.
 */
package com.android.common.activity;

import app.ads.AdManager;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import appwall.AppWallListener;
import appwall.AppWallManager;

import com.android.common.module.lock.LockWindowManager;
import com.android.common.view.CustomToolbarLayout;
import com.android.ijoysoftlib.base.BaseActivity;
import com.android.lockscreen.activity.RemoveAdActivity;
import com.prisario.music.activity.ActivityFeedback;
import com.prisario.privacy.PrivacyPolicyActivity;
import com.lb.library.AndroidUtil;

import app.dialogs.MaterialDialogs;

import config.AppConfig;

import app.permission2.AppHelper;
import app.permission2.DateFormatter;
import app.permission2.ModeCheck;
import app.util.ViewSetters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.lockscreen2.DialogHelper;
import app.lockscreen2.LockScreenSettings;

import app.permission.PermissionRequest;
import app.permission.PhoneStatePermission;


import privacy.PrivacyPolicyBuilder;

import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

import app.dialog3.DefaultDialogStyle;
import app.dialog3.TimeFormatDialog;

import service.LockServiceHelper;

import subscription.SubscriptionStore;

import app.util.ListUtils;
import utils.StatusBarUtils;
import util.ToastUtils;

import vip.VipManager;


/**
 * Lock-screen settings activity.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,
        AppWallListener {

    // ── Views ──
    private NestedScrollView scrollView;
    private CustomToolbarLayout toolbar;
    private View removeAdRow;        // Row to remove ads
    private TextView vipLabel;       // Shows "VIP" or the remove-ads label
    private View phoneStateRow;      // Row to grant phone-state permission

    // ── Wallpaper ──
    private ImageView systemWallpaperSwitch;

    // ── Lock display settings ──
    private TextView timeFormatText;
    private TextView dateText;
    private TextView soundText;
    private TextView slideStyleText;

    // ── Lock controls ──
    private TextView timeoutText;
    private ImageView lockSwitch;
    private ImageView emergencySwitch;
    private ImageView wifiSwitch;
    private ImageView cameraSwitch;
    private ImageView flashlightSwitch;

    // ── Other ──
    private ImageView lockScreenSwitch;
    private ImageView appWallSwitch;
    private ImageView appWallView;

    // ── Data ──
    private LockScreenSettings settings;
    /**
     * Snapshots taken in initContent, which refreshSettings displays. Results 1502 and 1503
     * update them from the live settings.
     */
    private AtomicInteger soundIndex;
    private AtomicInteger slideStyleIndex;
    /**
     * Mirrors the lock switch. refreshSettings reads it from the lock-window settings, and the
     * lock row writes the toggled value back.
     */
    private boolean lockEnabled;
    /**
     * System screen-off timeout in milliseconds, capped by refreshSettings at 1800000, which is 30
     * minutes.
     */
    private int screenTimeout;
    /**
     * Set by initContent and cleared by the first refreshSettings that finds a stored delay. While
     * it is set, a system timeout that differs from the stored one replaces the stored one.
     */
    private boolean timeoutSyncPending;
    /**
     * getTimeFormatIndex and the time dialog listener both depend on the order in which
     * initContent fills this list.
     */
    private final List<String> timeFormatOptions = new ArrayList<>();

    // ── Lifecycle ──

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This activity is passed to AppWallManager as its AppWallListener; onDestroy unregisters
        // it.
        AdManager.setRestartGiftPending(true);
        initContent();
        AppWallManager.getInstance().register(this, true);
    }

    @Override
    public void setupStatusBar(boolean darkText) {
        // The bar is reset, its text darkness follows the argument, and a fixed color is applied
        // regardless of the caller.
        StatusBarUtils.reset(this);
        StatusBarUtils.setDarkTextMode(this, darkText);
        StatusBarUtils.setStatusBarColor(this, 0xFFF2F4F8, true);
    }

    @Override
    protected int getLayoutId() {
        return StyleResIds.activitySetting;
    }

    /**
     * Called from initView and from onConfigurationChanged, so everything here must tolerate
     * running again. That is why the option list is cleared before it is filled.
     */
    private void initContent() {
        setupStatusBar(true);
        toolbar = findViewById(ViewResIds.settingToolbar);
        toolbar.setupToolbar(this, getResources().getString(StringIds.settingsTitle));
        toolbar.setAppWallVisibility(View.VISIBLE);

        settings = LockScreenSettings.getInstance();

        // Time format options: ["System default", "24", "12"]
        timeFormatOptions.clear();
        timeFormatOptions.add(getResources().getString(StringIds.systemDefault));  // "0" = system default
        timeFormatOptions.add("24");
        timeFormatOptions.add("12");

        // Re-arming the flag on each rebuild lets the next refresh adopt a changed system timeout
        // once.
        timeoutSyncPending = true;
        soundIndex = new AtomicInteger(LockWindowManager.getSettings().getSoundIndex());
        slideStyleIndex = new AtomicInteger(LockWindowManager.getSettings().getSlideStyleIndex());

        // bindViews must run before refreshSettings and the scroll restore, because both use the
        // fields it assigns.
        bindViews();
        updateSubscriptionViews();
        refreshSettings();
        // savedScrollY is set only when the lock-screen row is toggled, so a rebuild returns to
        // that row; otherwise it stays 0 and the page starts at the top.
        scrollView.scrollTo(0, savedScrollY);
    }

    // ── Data refresh ──

    private void refreshSettings() {
        // Permission-dependent rows
        int mode = ModeCheck.getMode();
        // Mode 0 shows the row depending on PhoneStatePermission, mode 1 always hides it, and
        // other modes leave it as laid out.
        if (mode != 0) {
            if (mode == 1) {
                phoneStateRow.setVisibility(View.GONE);
            }
        } else {
            phoneStateRow.setVisibility(PhoneStatePermission.hasPhoneStatePermission(this)
                    ? View.GONE : View.VISIBLE);
        }

        // System wallpaper toggle
        systemWallpaperSwitch.setSelected(LockScreenSettings.getInstance()
                .isSystemLockWallpaperEnabled());

        // Lock-window lock-screen toggle
        lockScreenSwitch.setSelected(LockWindowManager.getSettings().isLockScreenOwnerEnabled());

        // Display settings
        timeFormatText.setText(getTimeFormatText());
        updateDateText();
        // The snapshot index picks a title from the other activity's title array, so it must stay
        // within that array's range.
        soundText.setText(SoundActivity.titleResIds[soundIndex.get()]);
        slideStyleText.setText(SlideStyleActivity.titleResIds[slideStyleIndex.get()]);

        // Lock controls
        lockEnabled = LockWindowManager.getSettings().isLockEnabled();
        lockSwitch.setSelected(lockEnabled);
        emergencySwitch.setSelected(LockWindowManager.getSettings().isEmergencyEnabled());
        wifiSwitch.setSelected(LockWindowManager.getSettings().isWifiEnabled());
        cameraSwitch.setSelected(LockWindowManager.getSettings().isCameraEnabled());
        flashlightSwitch.setSelected(LockWindowManager.getSettings().isFlashlightEnabled());

        // Screen timeout — read from system, sync with our stored value
        try {
            // If the system has no such setting, the exception is ignored and screenTimeout keeps
            // its previous value.
            screenTimeout = Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT);
            // The cap is applied before any comparison or storage, so nothing above 30 minutes is
            // stored from the system value.
            if (screenTimeout > 1800000) {
                screenTimeout = 1800000;
            }
        } catch (Settings.SettingNotFoundException ignored) {
        }

        // A stored delay of 0 means none has been saved yet. 15000 and 30000 are labeled in
        // seconds; any other value is labeled in whole minutes by integer division. For example,
        // 60000 gives "1" with the singular minute string, and 600000 gives "10" with the plural.
        if (settings.getScreenDelay() == 0) {
            // Nothing stored yet — store current system timeout as our default
            String label;
            if (screenTimeout == 15000 || screenTimeout == 30000) {
                label = screenTimeout / 1000 + " " + getString(StringIds.seconds);
            } else {
                int min = screenTimeout / 60000;
                label = min + " " + getString(min == 1 ? StringIds.minute : StringIds.minutes);
            }
            updateTimeoutText(label);
            settings.setScreenDelay(screenTimeout);
        } else {
            // Show our stored timeout
            if (settings.getScreenDelay() == 15000 || settings.getScreenDelay() == 30000) {
                updateTimeoutText(settings.getScreenDelay() / 1000 + " " + getString(StringIds.seconds));
            } else {
                int min = settings.getScreenDelay() / 60000;
                updateTimeoutText(min + " " + getString(min == 1 ? StringIds.minute : StringIds.minutes));
            }

            // On first refresh after entering the page, adopt a changed system timeout
            if (timeoutSyncPending) {
                // Example: the stored value is 30000 and the system was changed elsewhere to
                // 60000, so the label becomes 1 minute and 60000 is stored. The flag is cleared
                // either way, so later refreshes, such as the one after DelayActivity's result
                // 1501, show the stored value unchanged.
                if (screenTimeout != settings.getScreenDelay()) {
                    // Store the system value as ours
                    String label;
                    if (screenTimeout == 15000 || screenTimeout == 30000) {
                        label = screenTimeout / 1000 + " " + getString(StringIds.seconds);
                    } else {
                        int min = screenTimeout / 60000;
                        label = min + " " + getString(min == 1 ? StringIds.minute : StringIds.minutes);
                    }
                    updateTimeoutText(label);
                    settings.setScreenDelay(screenTimeout);
                }
                timeoutSyncPending = false;
            }
        }

        // App-wall
        appWallSwitch.setSelected(AppWallManager.getInstance().isEnabled());
        // The listener shows or hides the app-wall badge whenever AppWallManager reports a state
        // change; it is added again on every refresh.
        AppWallManager.getInstance().addOnChangeListener(this, state ->
                appWallView.setVisibility(state.isShown() ? View.VISIBLE : View.GONE));
    }

    /**
     * Every row gets this activity as its click listener, and the fields later read by
     * refreshSettings and onClick are cached. Rows that are never read again, such as
     * manageSubscriptionRow, are looked up by id elsewhere instead of being stored.
     */
    private void bindViews() {
        findViewById(ViewResIds.systemWallpaperRow).setOnClickListener(this);
        findViewById(ViewResIds.soundRow).setOnClickListener(this);
        findViewById(ViewResIds.slideStyleRow).setOnClickListener(this);
        findViewById(ViewResIds.lockRow).setOnClickListener(this);
        findViewById(ViewResIds.timeFormatRow).setOnClickListener(this);
        findViewById(ViewResIds.dateFormatRow).setOnClickListener(this);
        findViewById(ViewResIds.emergencyRow).setOnClickListener(this);
        findViewById(ViewResIds.wifiRow).setOnClickListener(this);
        findViewById(ViewResIds.cameraRow).setOnClickListener(this);
        findViewById(ViewResIds.flashlightRow).setOnClickListener(this);

        findViewById(ViewResIds.displayRow).setOnClickListener(this);
        findViewById(ViewResIds.timeoutRow).setOnClickListener(this);

        findViewById(ViewResIds.lockScreenRow).setOnClickListener(this);
        findViewById(ViewResIds.feedbackRow).setOnClickListener(this);
        findViewById(ViewResIds.rateRow).setOnClickListener(this);
        findViewById(ViewResIds.privacyRow).setOnClickListener(this);
        findViewById(ViewResIds.layoutRow).setOnClickListener(this);
        findViewById(ViewResIds.appWallRow).setOnClickListener(this);
        findViewById(ViewResIds.manageSubscriptionRow).setOnClickListener(this);
        findViewById(ViewResIds.appWallEntry).setOnClickListener(this);

        scrollView = findViewById(ViewResIds.settingScroll);
        removeAdRow = findViewById(ViewResIds.removeAdRow);
        removeAdRow.setOnClickListener(this);
        vipLabel = findViewById(ViewResIds.vipLabel);
        phoneStateRow = findViewById(ViewResIds.phoneStateRow);
        phoneStateRow.setOnClickListener(this);
        timeoutText = findViewById(ViewResIds.timeoutText);
        systemWallpaperSwitch = findViewById(ViewResIds.systemWallpaperSwitch);
        timeFormatText = findViewById(ViewResIds.timeFormatText);
        dateText = findViewById(ViewResIds.dateText);
        soundText = findViewById(ViewResIds.soundText);
        slideStyleText = findViewById(ViewResIds.slideStyleText);
        lockSwitch = findViewById(ViewResIds.lockSwitch);
        emergencySwitch = findViewById(ViewResIds.emergencySwitch);
        wifiSwitch = findViewById(ViewResIds.wifiSwitch);
        cameraSwitch = findViewById(ViewResIds.cameraSwitch);
        flashlightSwitch = findViewById(ViewResIds.flashlightSwitch);
        lockScreenSwitch = findViewById(ViewResIds.lockScreenSwitch);
        appWallSwitch = findViewById(ViewResIds.appWallSwitch);
        appWallView = findViewById(ViewResIds.appWallBadge);
    }

    // ── Permission callback ──

    @Override
    public void onPermissionsDenied(int requestCode, List deniedPermissions) {
        super.onPermissionsDenied(requestCode, deniedPermissions);
        // For request 10000, a style-2 dialog with its message shown explains the read_phone_state
        // permission; it is built from a DialogHelper config and shown through PermissionRequest.
        if (requestCode == 10000) {
            MaterialDialogs.AlertDialogBuilder dialog = DialogHelper.createDialogConfig(this,
                    new DefaultDialogStyle(this).setStyleType(2).setShowMessage(true));
            PermissionRequest.with(this)
                    .setTitle(StringIds.phoneStatePermissionTitle)
                    .setMessage(StringIds.phoneStatePermissionMessage)
                    .setPermission("read_phone_state")
                    .show(dialog);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List grantedPermissions) {
        super.onPermissionsGranted(requestCode, grantedPermissions);
        // Once the permission is granted, the prompt row is hidden and the lock service is
        // started; result 10001 in onActivityResult takes the same steps.
        if (requestCode == 10000) {
            phoneStateRow.setVisibility(View.GONE);
            AppHelper.startLockService();
        }
    }

    // ── Dialogs ──

    private void updateDateText() {
        // Day of week from the pattern EEEE, then the formatted time, then the year only for date
        // style 1. Style 1 is also the one option in showDateFormatDialog whose text includes the
        // year, so this label matches the option picked.
        StringBuilder sb = new StringBuilder();
        sb.append(DateFormatter.formatDate("EEEE"));
        sb.append(", ");
        sb.append(DateFormatter.getFormattedTime());
        if (DateFormatter.getTimeFormatStyle() == 1) {
            sb.append(", ");
            sb.append(DateFormatter.formatDate("yyyy"));
        }
        dateText.setText(sb);
    }

    private void updateTimeoutText(String formatted) {
        // The formatted duration is inserted into the localized screenTimeoutFormat string with
        // String.format.
        timeoutText.setText(String.format(getString(StringIds.screenTimeoutFormat), formatted));
    }

    private void updateSubscriptionViews() {
        // The row and its divider are hidden together when the subscription catalog reports zero
        // products, and shown together otherwise.
        if (ListUtils.size(SubscriptionStore.getInstance().getCatalog().getProducts()) == 0) {
            findViewById(ViewResIds.manageSubscriptionRow).setVisibility(View.GONE);
            findViewById(ViewResIds.manageSubscriptionDivider).setVisibility(View.GONE);
        } else {
            findViewById(ViewResIds.manageSubscriptionRow).setVisibility(View.VISIBLE);
            findViewById(ViewResIds.manageSubscriptionDivider).setVisibility(View.VISIBLE);
        }
    }

    private void updateVipViews() {
        // Upgrade view and divider are hidden for VIP users and shown for everyone else; because
        // onResume calls this, the VIP check is redone each time the page comes back.
        if (VipManager.getInstance().isVip()) {
            ViewSetters.setVisibility(findViewById(ViewResIds.upgradeView), View.GONE);
            ViewSetters.setVisibility(findViewById(ViewResIds.upgradeDivider), View.GONE);
        } else {
            ViewSetters.setVisibility(findViewById(ViewResIds.upgradeView), View.VISIBLE);
            ViewSetters.setVisibility(findViewById(ViewResIds.upgradeDivider), View.VISIBLE);
        }
    }

    // ── Click handling ──

    @Override
    public void onClick(View v) {
        // Each switch row flips its view first and then persists the view's new selected state, so
        // the stored setting always ends up equal to what the switch shows.
        int id = v.getId();
        if (id == ViewResIds.removeAdRow) {
            RemoveAdActivity.start(this);

        } else if (id == ViewResIds.phoneStateRow) {
            PhoneStatePermission.requestPhoneState(this);

        } else if (id == ViewResIds.systemWallpaperRow) {
            systemWallpaperSwitch.setSelected(!systemWallpaperSwitch.isSelected());
            LockScreenSettings.getInstance()
                    .setSystemLockWallpaperEnabled(systemWallpaperSwitch.isSelected());

        } else if (id == ViewResIds.soundRow) {
            // Sound and slide style use request codes 1502 and 1503, so onActivityResult can
            // refresh just the matching label.
            startActivityForResult(new Intent(this, SoundActivity.class), 1502);

        } else if (id == ViewResIds.slideStyleRow) {
            startActivityForResult(new Intent(this, SlideStyleActivity.class), 1503);

        } else if (id == ViewResIds.lockRow) {
            // The new lock state is the inverse of the switch, not of the stored setting.
            lockEnabled = !lockSwitch.isSelected();
            lockSwitch.setSelected(lockEnabled);
            LockWindowManager.getSettings().setLockEnabled(lockEnabled);

        } else if (id == ViewResIds.timeFormatRow) {
            showTimeFormatDialog();

        } else if (id == ViewResIds.dateFormatRow) {
            showDateFormatDialog();

        } else if (id == ViewResIds.emergencyRow) {
            emergencySwitch.setSelected(!emergencySwitch.isSelected());
            LockWindowManager.getSettings().setEmergencyEnabled(emergencySwitch.isSelected());

        } else if (id == ViewResIds.wifiRow) {
            wifiSwitch.setSelected(!wifiSwitch.isSelected());
            LockWindowManager.getSettings().setWifiEnabled(wifiSwitch.isSelected());
            // Besides storing the wifi flag, the lock window refreshes its layout parameters.
            LockWindowManager.getInstance().refreshLayoutParams();

        } else if (id == ViewResIds.cameraRow) {
            cameraSwitch.setSelected(!cameraSwitch.isSelected());
            LockWindowManager.getSettings().setCameraEnabled(cameraSwitch.isSelected());

        } else if (id == ViewResIds.flashlightRow) {
            flashlightSwitch.setSelected(!flashlightSwitch.isSelected());
            LockWindowManager.getSettings().setFlashlightEnabled(flashlightSwitch.isSelected());

        } else if (id == ViewResIds.displayRow) {
            startActivity(new Intent(this, LockScreenDisplayActivity.class));

        } else if (id == ViewResIds.timeoutRow) {
            // Changing the timeout needs the write-settings permission. Without it, the system
            // grant screen opens instead of DelayActivity, and result 1203 only shows a toast, so
            // the user must tap the row again.
            if (!Settings.System.canWrite(getApplicationContext())) {
                requestWriteSettingsPermission();
            } else {
                Intent intent = new Intent();
                intent.setClass(this, DelayActivity.class);
                startActivityForResult(intent, 1501);
            }

        } else if (id == ViewResIds.lockScreenRow) {
            // The scroll position is saved before the lock service restarts, so that initContent
            // can restore it.
            savedScrollY = scrollView.getScrollY();
            lockScreenSwitch.setSelected(!lockScreenSwitch.isSelected());
            LockWindowManager.getSettings().setLockScreenOwnerEnabled(lockScreenSwitch.isSelected());
            LockServiceHelper.restart(this);

        } else if (id == ViewResIds.feedbackRow) {
            ActivityFeedback.start(this);

        } else if (id == ViewResIds.rateRow) {
            AdManager.showRatingDialog(this);

        } else if (id == ViewResIds.privacyRow) {
            // The privacy page is configured with two HTML file names, two base URLs from
            // AppConfig, fixed text and background colors and the localized title.
            PrivacyPolicyActivity.start(this, new PrivacyPolicyBuilder()
                    .setPrivacyFile("AppPrivacy.html")
                    .setPrivacyFileCn("AppPrivacy_cn.html")
                    .setBaseUrl(AppConfig.getBaseUrl())
                    .setBaseUrlCn(AppConfig.getBaseUrlCn())
                    .setSummary(null)
                    .setTextColor(0xFFFFFFFF)
                    .setIcon(null)
                    .setBackgroundColor(0xDE000000)
                    .setTitle(getString(StringIds.privacyPolicy)));

        } else if (id == ViewResIds.layoutRow) {
            AndroidUtil.start(this, LockScreenLayoutActivity.class);

        } else if (id == ViewResIds.appWallRow) {
            // The switch takes the manager's reported state after the change rather than the
            // requested value.
            AppWallManager.getInstance().setEnabled(!appWallSwitch.isSelected());
            appWallSwitch.setSelected(AppWallManager.getInstance().isEnabled());

        } else if (id == ViewResIds.manageSubscriptionRow) {
            ManageSubscriptionActivity.start(this);

        } else if (id == ViewResIds.appWallEntry) {
            AppWallManager.getInstance().openAppWall(this);
        }
    }

    // ── Time format ──

    public int getTimeFormatIndex() {
        // Maps the stored pattern to a dialog index: "24" gives 1 and "12" gives 2. Anything else,
        // including the "0" written for system default, gives 0.
        String fmt = DateFormatter.getTimeFormatPattern();
        return ("24".equals(fmt) || "12".equals(fmt)) ? timeFormatOptions.indexOf(fmt) : 0;
    }

    public String getTimeFormatText() {
        // Shows the pattern itself for 24 or 12, otherwise the localized system-default text.
        String fmt = DateFormatter.getTimeFormatPattern();
        if ("24".equals(fmt) || "12".equals(fmt)) {
            return fmt;
        }
        return getResources().getString(StringIds.systemDefault);
    }

    @Override
    protected void onDestroy() {
        AppWallManager.getInstance().unregister(this);
        super.onDestroy();
    }

    // ── System settings ──

    private void requestWriteSettingsPermission() {
        // The grant screen is opened with a package URI for this app, and its result returns as
        // request 1203.
        if (!Settings.System.canWrite(getApplicationContext())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 1203);
        }
    }

    // ── Dialogs ──

    private void showDateFormatDialog() {
        List<String> options = new ArrayList<>();
        String dayOfWeek = DateFormatter.formatDate("EEEE");
        // The five options render the current time in styles 0 to 4, so the clicked position is
        // stored directly as the style, and the dialog starts on the current style.
        options.add(dayOfWeek + ", " + DateFormatter.formatCurrentTime(0));
        options.add(dayOfWeek + ", " + DateFormatter.formatCurrentTime(1) + ", " + DateFormatter.formatDate("yyyy"));
        options.add(dayOfWeek + ", " + DateFormatter.formatCurrentTime(2));
        options.add(dayOfWeek + ", " + DateFormatter.formatCurrentTime(3));
        options.add(dayOfWeek + ", " + DateFormatter.formatCurrentTime(4));
        TimeFormatDialog dialog = new TimeFormatDialog(this, StringIds.dateFormat, options,
                DateFormatter.getTimeFormatStyle());
        dialog.setOnItemClickListener(new TimeFormatDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DateFormatter.setTimeFormatStyle(position);
                updateDateText();
            }
        });
        dialog.show();
    }

    private void showTimeFormatDialog() {
        TimeFormatDialog dialog = new TimeFormatDialog(this, StringIds.timeFormat, timeFormatOptions,
                getTimeFormatIndex());
        dialog.setOnItemClickListener(new TimeFormatDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0, the system-default label, is stored as "0"; positions 1 and 2 store
                // "24" and "12".
                String fmt = timeFormatOptions.get(position);
                if (!"24".equals(fmt) && !"12".equals(fmt)) {
                    fmt = "0";
                }
                DateFormatter.setTimeFormatPattern(fmt);
                timeFormatText.setText(getTimeFormatText());
            }
        });
        dialog.show();
    }

    // ── Activity results ──

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not consulted. 1203 only confirms with a toast. 1501 reruns
        // refreshSettings so the new stored delay is shown. 1502 and 1503 copy the live index into
        // the snapshot and update one label. 10001 hides the phone-state row and starts the lock
        // service if the permission is now held.
        if (requestCode == 1203) {
            if (Settings.System.canWrite(getApplicationContext())) {
                ToastUtils.show(this, StringIds.writeSettingsGranted);
            }
        } else if (requestCode == 1501) {
            refreshSettings();
        } else if (requestCode == 1502) {
            soundIndex.set(LockWindowManager.getSettings().getSoundIndex());
            soundText.setText(SoundActivity.titleResIds[soundIndex.get()]);
        } else if (requestCode == 1503) {
            slideStyleIndex.set(LockWindowManager.getSettings().getSlideStyleIndex());
            slideStyleText.setText(SlideStyleActivity.titleResIds[slideStyleIndex.get()]);
        } else if (requestCode == 10001 && PhoneStatePermission.hasPhoneStatePermission(this)) {
            phoneStateRow.setVisibility(View.GONE);
            AppHelper.startLockService();
        }
    }

    // ── Configuration changes ──

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The content is rebuilt only while pendingReload is set: resources take the new
        // configuration, initContent runs again, and then the flag is cleared.
        if (pendingReload) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            getResources().updateConfiguration(newConfig, metrics);
            initContent();
            pendingReload = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mode-specific rows
        int mode = ModeCheck.getMode();
        // Mode 0 hides the remove-ad row. Mode 1 shows it, labeled VIP or with the remove-ads text
        // depending on VipManager. Other modes keep the layout's visibility.
        if (mode != 0) {
            if (mode == 1) {
                removeAdRow.setVisibility(View.VISIBLE);
                vipLabel.setText(VipManager.getInstance().isVip()
                        ? "VIP" : getResources().getString(StringIds.removeAds));
            }
        } else {
            removeAdRow.setVisibility(View.GONE);
        }
        updateVipViews();
    }

    // ── AppWallListener ──

    @Override
    public void onAppWallVisibilityChanged(boolean isShown) {
        // The toolbar's app-wall entry follows the visibility that AppWallManager reports to this
        // listener.
        toolbar.setAppWallVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    // ── Fields ──

    private boolean pendingReload = false;
    // Scroll position restored when the page content is rebuilt
    private int savedScrollY = 0;
}
