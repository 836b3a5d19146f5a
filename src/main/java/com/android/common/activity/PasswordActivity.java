/*
 * Drives the screen for creating or changing the lock password, which is either the default
 * pattern type or the alternate PIN type. setupLockView uses the UsePasswordStyle extra and
 * ProviderFactory to decide which type applies and whether a password already exists. If one
 * exists, the LockView first checks it, and onVerifySuccess then reconfigures the view for
 * entering a new one. onPasswordSet stores the result in LockWindowManager settings, records the
 * type through ProviderFactory.setFlag and posts PasswordChangedEvent. useAltStyle and menuEnabled
 * are shared with the options menu, which offers a type switch only while a new password is being
 * entered.
 */
package com.android.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import app.ads.AdManager;
import app.ads.VibratorHelper;
import app.permission2.ProviderFactory;
import app.resources2.BoolResIds;
import app.resources2.IdResIds;
import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;
import app.util.CountdownManager;

import utils.StatusBarUtils;

import listener.OnPasswordBackListener;
import listener.OnVibrateListener;
import listener.PasswordSetListener;

import pattern.style.CircleStyle;
import pattern.style.ImageStyle;

import com.android.common.module.lock.LockWindowManager;
import com.android.common.view.CustomToolbarLayout;
import com.android.ijoysoftlib.base.BaseActivity;
import com.android.passwordui.LockView;

import event.PasswordChangedEvent;
import org.greenrobot.eventbus.EventBus;

import image.ImageLoader;

public class PasswordActivity extends BaseActivity implements PasswordSetListener, OnPasswordBackListener, CountdownManager.CountdownListener {
    private LockView lockView;
    /**
     * Taken from the UsePasswordStyle intent extra in initView; 0 means no style was requested,
     * and 100 requests the alternate type.
     */
    private int passwordStyle = 0;
    private boolean menuEnabled;
    private boolean useAltStyle;

    private void setupLockView() {
        int style;
        // A requested style overrides the stored flag: for example, an extra of 100 sets
        // useAltStyle to true, any other nonzero value sets it to false, and 0 falls back to
        // ProviderFactory.isFlagDisabled().
        if (this.passwordStyle != 0) {
            this.useAltStyle = (this.passwordStyle == 100);
        } else {
            this.useAltStyle = ProviderFactory.isFlagDisabled();
        }

        // A password counts as set when the getter for the chosen type returns non-empty text. The
        // alternate type (PIN) reads getPassword() and the default (pattern) reads getPattern().
        boolean hasExistingPassword = (this.useAltStyle && !TextUtils.isEmpty(LockWindowManager.getSettings().getPassword())) || (!this.useAltStyle && !TextUtils.isEmpty(LockWindowManager.getSettings().getPattern()));
        // The style switch menu stays hidden while an existing password still has to be verified.
        this.menuEnabled = !hasExistingPassword;

        ImageView imageView = findViewById(ViewResIds.backgroundImage);
        CustomToolbarLayout customToolbarLayout = findViewById(ViewResIds.toolbarLayout);
        customToolbarLayout.initToolbar(this, getResources().getString(hasExistingPassword ? StringIds.passwordTitleExisting : StringIds.passwordTitleNew), IdResIds.backArrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PasswordActivity.this.onBackPressed();
            }
        });
        customToolbarLayout.getToolbar().setTitleTextColor(Color.WHITE);
        ImageLoader.load(this, LockWindowManager.getSettings().getWallpaper(), imageView);
        // Integer.MIN_VALUE as an ARGB color has alpha 0x80 and zero RGB, so SRC_ATOP lays a
        // half-transparent black tint over the wallpaper.
        imageView.setColorFilter(Integer.MIN_VALUE, PorterDuff.Mode.SRC_ATOP);
        this.lockView = findViewById(ViewResIds.lockView);
        // PIN length follows the saved setting: 4 digits when isFourDigitPassword() is true,
        // otherwise 6.
        this.lockView.setNumberPasswordCount(LockWindowManager.getSettings().isFourDigitPassword() ? 4 : 6);

        // 200 selects the alternate password type, 100 the default one
        if (this.passwordStyle != 0 && !hasExistingPassword) {
            // For a new password the requested value is mapped: an extra of 100 gives style 200
            // and any other nonzero value gives 100, matching useAltStyle above. With an existing
            // password the style comes from ProviderFactory.isFlagDisabled() instead, so the
            // stored flag, not the extra, picks which saved value is checked.
            style = this.passwordStyle == 100 ? 200 : 100;
        } else {
            style = ProviderFactory.isFlagDisabled() ? 200 : 100;
        }
        CircleStyle circleStyle = ProviderFactory.createStorageProvider(true);
        ImageStyle imageStyle = ProviderFactory.createCloudProvider(true);
        if (hasExistingPassword) {
            // The saved value for the chosen type goes to the view together with 1000, while a
            // null password goes with 2000, the same pairing used whenever a new password is
            // entered.
            String existingPassword = style == 200 ? LockWindowManager.getSettings().getPassword() : LockWindowManager.getSettings().getPattern();
            this.lockView.configure(existingPassword, style, 1000, circleStyle, imageStyle);
        } else {
            this.lockView.configure(null, style, 2000, circleStyle, imageStyle);
        }
        this.lockView.setFirstNumber(1);
        this.lockView.setMaxErrorCount(999);
        // This activity receives verify and set results and back requests; the anonymous listener
        // below handles vibration requests.
        this.lockView.setOnVerifyCompleteListener(this);
        this.lockView.setOnPasswordBackListener(this);
        this.lockView.setOnVibrateListener(new OnVibrateListener() {
            @Override
            public void onVibrate() {
                // Vibrates only when isVibrateEnabled() on the settings returns true.
                if (LockWindowManager.getSettings().isVibrateEnabled()) {
                    VibratorHelper.getInstance().vibrate();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return StyleResIds.activityPassword;
    }

    @Override
    protected void initView(Bundle bundle) {
        setupStatusBar(false);
        StatusBarUtils.setTranslucent(this);
        Window window = getWindow();
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // The new flags are OR'd into the current ones, so existing UI flags are kept while the
        // navigation and status bars are hidden in sticky immersive mode.
        window.getDecorView().setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Must be read before setupLockView, which bases the password type and the title on it.
        this.passwordStyle = getIntent().getIntExtra("UsePasswordStyle", 0);
        setupLockView();
        // Registered after the LockView exists so tick callbacks have a view to update; the
        // listener is removed in onDestroy.
        CountdownManager.getInstance().addListener(this);
    }

    @Override
    public boolean shouldCheckLock() {
        return false;
    }

    @Override
    public void onPasswordBack() {
        // Going back from the LockView ends the screen without saving anything.
        finish();
    }

    /**
     * Starts the screen with the style extra, then sets the pending restart flag on AdManager.
     */
    private static void launchWithStyle(Activity activity, int style) {
        Intent intent = new Intent();
        intent.setClass(activity, PasswordActivity.class);
        intent.putExtra("UsePasswordStyle", style);
        activity.startActivity(intent);
        AdManager.setRestartGiftPending(true);
    }

    public static void start(Activity activity) {
        startWithStyleChecked(activity, 0);
    }

    public static void startWithStyleChecked(final Activity activity, final int style) {
        // Style 0, as passed by start, goes through AdManager.showFeaturesInterstitialFor and the
        // launch runs in its callback; any other style launches at once.
        if (style == 0) {
            AdManager.showFeaturesInterstitialFor(activity, false, new Runnable() {
                @Override
                public void run() {
                    PasswordActivity.launchWithStyle(activity, style);
                }
            });
        } else {
            launchWithStyle(activity, style);
        }
    }

    @Override
    public void onVerifySuccess() {
        // Once the old password matches, the screen switches to creating a new password of the
        // current type, and the style menu becomes available.
        this.menuEnabled = true;
        invalidateOptionsMenu();
        this.lockView.reset();
        int style = this.useAltStyle ? 200 : 100;
        CircleStyle circleStyle = ProviderFactory.createStorageProvider(true);
        ImageStyle imageStyle = ProviderFactory.createCloudProvider(true);
        this.lockView.configure(null, style, 2000, circleStyle, imageStyle);
        invalidateOptionsMenu();
    }

    @Override
    public void onVerifyError(int errorCount) {
    }

    @Override
    public void onPasswordSet(int style, String password) {
        // Style 200 stores a PIN in the password slot and sets the flag to true; every other style
        // stores a pattern and sets it to false.
        if (style == 200) {
            ProviderFactory.setFlag(true);
            LockWindowManager.getSettings().setPassword(password);
            // The length decides the saved PIN size: "1234" stores true, a six-digit value stores
            // false, and null counts as four digits.
            LockWindowManager.getSettings().setFourDigitPassword(password == null || password.length() == 4);
        } else {
            ProviderFactory.setFlag(false);
            LockWindowManager.getSettings().setPattern(password);
        }
        // The activity finishes first, then PasswordChangedEvent is posted to EventBus.getDefault().
        finish();
        EventBus.getDefault().post(new PasswordChangedEvent());
    }

    @Override
    public void onCountdownTick(long millis) {
        if (this.lockView != null) {
            this.lockView.updateCountdown(millis);
        }
    }

    @Override
    public void onCountdownFinished() {
        // When the countdown ends, the view is reset and the shared CountdownManager state is
        // cleared.
        this.lockView.reset();
        CountdownManager.getInstance().reset();
    }

    @Override
    protected void onDestroy() {
        CountdownManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == ViewResIds.menuSwitchStyle) {
            // Switching the type throws away any input so far and restarts entry of a new password
            // in the other type.
            this.useAltStyle = !this.useAltStyle;
            resetLock();
        }
        // Returns true for every item, so no selection is passed on to the base class.
        return true;
    }

    private void resetLock() {
        this.lockView.reset();
        // Uses the same setup as after a successful verify, a null password with 2000 for the
        // current type; the menu is then rebuilt to show the matching icon.
        int style = this.useAltStyle ? 200 : 100;
        CircleStyle circleStyle = ProviderFactory.createStorageProvider(true);
        ImageStyle imageStyle = ProviderFactory.createCloudProvider(true);
        this.lockView.configure(null, style, 2000, circleStyle, imageStyle);
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch on each call, so it stays empty whenever menuEnabled is
        // false.
        menu.clear();
        if (this.menuEnabled) {
            getMenuInflater().inflate(BoolResIds.passwordMenu, menu);
            MenuItem item = menu.findItem(ViewResIds.menuSwitchStyle);
            // The icon shows the type currently being entered.
            if (this.useAltStyle) {
                item.setIcon(IdResIds.styleAltIcon);
            } else {
                item.setIcon(IdResIds.styleDefaultIcon);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
