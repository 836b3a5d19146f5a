/*
 * Shows the lock screen for a locked app and lets the user pass it by pattern, number password or
 * fingerprint. onCreate finds the LockView and reads the stored password type, password values and
 * vibration flag from LockPreferences. It then configures the view with the stored value that
 * matches the type. onNewIntent repeats the load and setup for a new target package after clearing
 * the cached app info. Password results come back through onVerifySuccess and onVerifyError, and
 * fingerprint results through onSuccess and onFailure. Fingerprint authentication is started on
 * resume, when the countdown ends, on a fingerprint click and on FeatureFlag events, and it is
 * cancelled as soon as the user starts typing or the activity is destroyed.
 */
package com.android.applock.activity;

import utils.StatusBarUtils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import listener.ClickOperationListener;
import listener.OnCompleteListener;
import listener.OnVibrateListener;
import listener.PasswordSetListener;

import pattern.style.BaseLockStyle;
import pattern.style.RingStyle;

import com.android.applock.activity.base.ALUnlockBaseActivity;
import com.android.passwordui.LockView;

import app.util.CountdownManager;

import org.greenrobot.eventbus.Subscribe;

import app.passwordlock.ui.ColorIds;
import app.passwordlock.ui.StringIds;
import app.passwordlock.ui.ViewIds;

import common.AppContext;
import app.applist.AppInfo;
import app.icon.PackageIconLoader;
import app.notification.FeatureFlag;
import app.ads.VibratorHelper;
import app.settings.FingerprintHelper;
import app.settings.FingerprintListener;
import org.greenrobot.eventbus.EventBus;
import locale.LocaleUtils;
import app.applock.LockPreferences;
import app.lock.AppLockManager;
import app.lock.password.PermissionHelper;

public class ALUnlockActivity extends ALUnlockBaseActivity implements PasswordSetListener, CountdownManager.CountdownListener, FingerprintListener {

    /* LockView: 锁屏UI */
    private LockView lockView;

    /* String: 锁屏类型 */
    private String passwordType;

    /* String: 图案密码 */
    private String patternValue;

    /* String: 数字密码 */
    private String numberValue;

    /* AppInfo: 应用信息 */
    private AppInfo lockedApp;

    /* boolean: 是否开启震动 */
    private boolean vibrateEnabled;

    /**
     * Fills the fields that setupLockView reads, so it must run before that method. lockedApp
     * comes from the base class's cached getAppInfo. Missing preference keys give empty strings
     * and leave vibration off.
     */
    private void loadPasswordSettings() {
        lockedApp = getAppInfo();
        passwordType = LockPreferences.getInstance().getString("key_password_type", "");

        patternValue = LockPreferences.getInstance().getString("key_pattern_value", "");
        numberValue = LockPreferences.getInstance().getString("key_number_value", "");
        vibrateEnabled = LockPreferences.getInstance().getBoolean("vibrate_when_input_password_enable", false);
    }

    /**
     * Needs lockView to be assigned already (initLockView) and the settings loaded. If no
     * app info could be resolved, the icon view's visibility is left untouched.
     */
    private void setupLockView() {
        if (lockedApp != null) {
            AppCompatImageView appIconView = lockView.getAppIconView();
            appIconView.setVisibility(View.VISIBLE);
            PackageIconLoader.loadPackageIcon(appIconView, lockedApp);
        }
        // Any type other than "type_pattern" selects the number password, including an empty
        // stored type. The dot count on the next line follows the same choice.
        String passwordValue = "type_pattern".equals(passwordType) ? patternValue : numberValue;
        int dotCount = "type_pattern".equals(passwordType) ? 100 : 200;
        // The ring stroke is white at alpha 128 of 255, about half transparent, drawn over a white
        // background.
        RingStyle ringStyle = new RingStyle(this) {

            @Override
            public int getStrokeColor() {
                return Color.argb(128, 255, 255, 255);
            }

            @Override
            public int getBackgroundColor() {
                return Color.WHITE;
            }
        };
        ringStyle.setTheme("dark");
        BaseLockStyle baseLockStyle = new BaseLockStyle(this);
        baseLockStyle.setTheme("dark");
        lockView.configure(passwordValue, dotCount, 1000, ringStyle, baseLockStyle);
        lockView.setStyleLayoutVisibility(View.GONE);
        // This is recomputed on every setup, so a new intent also refreshes the forgot-password
        // link.
        updateForgotVisibility();
    }

    /**
     * This is where lockView is found and assigned, so it has to run before setupLockView.
     */
    private void initLockView() {
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        lockView = findViewById(ViewIds.bannerView);
        // Fingerprint mode depends on FingerprintHelper's enrollment check combined with the
        // stored fingerprint preference that is passed into it.
        lockView.setFingerprintMode(FingerprintHelper.getInstance().isEnrolledAndEnabled(LockPreferences.getInstance().isFingerprintEnabled()));
        lockView.setFingerprintLayoutVisibility(View.VISIBLE);
        lockView.setHidePath(LockPreferences.getInstance().getBoolean("hide_pattern_draw_path_enable", false));
        lockView.configureShuffle(LockPreferences.getInstance().getBoolean("random_keyboard", false), false);
        lockView.setOnVibrateListener(new OnVibrateListener() {

            @Override
            public void onVibrate() {
                // vibrateEnabled is read at each callback, so settings reloaded by onNewIntent
                // take effect without registering the listener again.
                if (vibrateEnabled) {
                    VibratorHelper.getInstance().vibrate();
                }
            }
        });
        // Password verification results arrive in onVerifySuccess and onVerifyError on this
        // activity.
        lockView.setOnVerifyCompleteListener(this);
        lockView.setOnClickOperationListener(new ClickOperationListener() {

            @Override
            public void onForgotClick() {
                ALPasswordActivityExternal.startForgetPassword(ALUnlockActivity.this, getStartPackageName());
            }

            @Override
            public void onFingerprintClick() {
                // A click is ignored while the countdown runs. onCountdownFinished restarts
                // authentication itself.
                if (CountdownManager.getInstance().isRunning()) {
                    return;
                }
                startFingerprintIfNeeded();
                AppLockManager.getInstance().showTipDialog(StringIds.stringTip);
            }
        });
        lockView.setOnInputPasswordListener(new OnCompleteListener() {

            @Override
            public void onInputChange(int size) {
                // Any typing cancels a pending fingerprint authentication, so both input methods
                // are never active at the same time.
                FingerprintHelper.getInstance().cancelAuthentication();
            }

            @Override
            public void onInputStart() {
                FingerprintHelper.getInstance().cancelAuthentication();
            }

            @Override
            public void onComplete(String password) {
            }

            @Override
            public void onInputTooShort(int size) {
            }
        });
    }

    /**
     * The link is shown only when a security question exists and the AppLockManager unlocked flag
     * is set. INVISIBLE keeps the layout space, so the rest of the view does not shift.
     */
    private void updateForgotVisibility() {
        lockView.setForgotLayoutVisibility(
                PermissionHelper.hasSecurityQuestion() && AppLockManager.getInstance().isUnlocked() ? View.VISIBLE : View.INVISIBLE
        );
    }

    private void hideSystemUi() {
        // Immersive sticky mode hides the navigation bar while content is laid out full screen.
        // onResume applies it again each time.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * This is the fingerprint failure callback. If the view is enabled, the lock screen is
     * suspended and a hint is shown; otherwise the pending authentication is cancelled. The lock
     * screen is refreshed in both cases.
     */
    @Override
    public void onFailure() {
        if (isLockViewEnabled()) {
            AppLockManager.getInstance().suspendLockScreen();
            showFingerprintHint();
        } else {
            FingerprintHelper.getInstance().cancelAuthentication();
        }
        AppLockManager.getInstance().refreshLockScreen();
    }

    @Override
    public void onVerifyError(int errorCount) {
        // Example: errors 1 and 2 change nothing, and error 3 sets the unlocked flag. The
        // forgot-password link then appears if a security question exists.
        if (errorCount >= 3) {
            AppLockManager.getInstance().setUnlocked(true);
            updateForgotVisibility();
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context so resources resolve in the locale chosen by LocaleUtils.
        super.attachBaseContext(LocaleUtils.wrap(context));
    }

    @Override
    public void onCountdownFinished() {
        // When the countdown ends, the view is reset and the shared countdown is stopped before
        // fingerprint authentication is offered again.
        lockView.reset();
        CountdownManager.getInstance().stop();
        startFingerprintIfNeeded();
    }

    /**
     * This empty override keeps Back from closing the lock screen and skips the base class's
     * go-home step.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        LocaleUtils.onConfigChanged(this, configuration);
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PermissionHelper chooses the layout resource.
        setContentView(PermissionHelper.chooseStorageSource());
        AppContext.getInstance().onActivityCreated(this, null);
        LocaleUtils.onCreate(this, savedInstanceState);
        EventBus.getDefault().register(this);
        setupWindow();
        // intent must be set before loadPasswordSettings, because getAppInfo reads the package
        // name from it. initLockView must run before setupLockView, because it assigns lockView.
        intent = getIntent();
        initLockView();
        loadPasswordSettings();
        setupLockView();
        // The listener is added to the shared CountdownManager here and removed in onDestroy, so
        // ticks stop once this activity is gone.
        CountdownManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        LocaleUtils.onDestroy(this);
        EventBus.getDefault().unregister(this);
        CountdownManager.getInstance().removeListener(this);
        FingerprintHelper.getInstance().cancelAuthentication();
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(FeatureFlag event) {
        startFingerprintIfNeeded();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        intent = newIntent;
        // Clears the base class's cached AppInfo, so getAppInfo resolves the package of the new
        // intent instead of returning the previous app.
        appInfo = null;
        loadPasswordSettings();
        if (lockView != null) {
            lockView.reset();
        }
        setupLockView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocaleUtils.onResume(this);
        setupWindow();
        hideSystemUi();
        startFingerprintIfNeeded();
    }

    @Override
    public void onSuccess() {
        // This is the fingerprint success callback. For an enabled view it resumes the lock
        // screen, clears the error count and restores the accent icon color that
        // showFingerprintHint replaced.
        if (isLockViewEnabled()) {
            AppLockManager.getInstance().resumeLockScreen();
            lockView.setCurrentErrorCount(0);
            lockView.setFingerprintIconColor(getResources().getColor(ColorIds.colorAccent));
        }
        AppLockManager.getInstance().refreshLockScreen();
    }

    public boolean isLockViewEnabled() {
        return lockView.isEnabled();
    }

    @Override
    public void onError(String errorString) {
    }

    /**
     * Uses the divider color for the fingerprint icon. onSuccess sets it back to the accent
     * color.
     */
    public void showFingerprintHint() {
        lockView.setFingerprintIconColor(getResources().getColor(ColorIds.colorDivider));
        lockView.showMessage(
                getResources().getString(StringIds.stringSettings)
        );
    }

    @Override
    public void onVerifySuccess() {
        // Clears the unlocked flag that onVerifyError may have set, so the forgot-password link
        // starts hidden next time. It also stamps the unlock time before the lock screen is
        // dismissed.
        AppLockManager.getInstance().setUnlocked(false);
        AppLockManager.getInstance().setLastUnlockTime(System.currentTimeMillis());
        AppLockManager.getInstance().dismissLockScreen();
    }

    @Override
    public void onPasswordSet(int stage, String password) {

    }

    public void setupWindow() {
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightStatusBar(this, false);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, true);
    }

    public void startFingerprintIfNeeded() {
        // Enrollment and the preference are checked on every call, so a changed setting applies at
        // the next resume or event.
        if (FingerprintHelper.getInstance().isEnrolledAndEnabled(LockPreferences.getInstance().isFingerprintEnabled())) {
            FingerprintHelper.getInstance().authenticate(this);
        }
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        // Any exception thrown while updating the countdown display is swallowed, so a tick never
        // crashes the activity.
        try {
            if (lockView != null) {
                lockView.updateCountdown(millisUntilFinished);
            }
        } catch (Exception e) {
        }
    }

}
