/*
 * Shows a full-screen overlay window that asks for the stored pattern or numeric password before
 * the package set with setLockedPackage may be used. show builds window parameters once, inflates
 * and configures a LockView from LockPreferences, adds it through WindowManager, registers a
 * receiver for closing system dialogs and subscribes to CountdownManager. Verification callbacks
 * report to AppLockManager, which dismisses the lock screen; dismiss and removeLockView then
 * detach the view, unregister the receiver and unsubscribe. isShowing is true only while rootView
 * is attached, and show does nothing while it is.
 */
package app.lockscreen3;

import app.util.ScreenUtils;
import cutout.CutoutHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import app.applist.AppInfo;
import app.applist.AppInfoUtils;
import app.applock.LockPreferences;
import app.ads.VibratorHelper;
import app.dialog3.ToastDialog;
import app.icon.PackageIconLoader;
import app.lock.AppLockManager;
import app.lock.password.PermissionHelper;
import app.notification.FeatureFlag;
import org.greenrobot.eventbus.EventBus;
import app.passwordlock.ui.ColorIds;
import app.passwordlock.ui.StringIds;
import app.passwordlock.ui.StyleIds;
import app.passwordlock.ui.ViewIds;
import app.settings.FingerprintHelper;
import app.util.CountdownManager;

import listener.ClickOperationListener;
import listener.OnVibrateListener;
import listener.PasswordSetListener;

import overlay.OverlayController;

import pattern.style.BaseLockStyle;
import pattern.style.RingStyle;

import com.android.applock.activity.ALPasswordActivityExternal;
import com.android.ijoysoftlib.base.BaseActivity;
import com.android.passwordui.LockView;

public class LockScreenWindow implements PasswordSetListener, CountdownManager.CountdownListener {

    private final Context context;
    protected AppInfo appInfo;
    private String packageName;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private LockView lockView;
    private View rootView;
    /**
     * Non-null exactly while registered: registerCloseReceiver sets it and removeLockView
     * unregisters and clears it.
     */
    private CloseDialogReceiver closeReceiver;
    /**
     * Filled from the display's real size in initLayoutParams, with ScreenUtils as a fallback.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Created lazily on the first tip and reused afterwards.
     */
    private ToastDialog overlayDialog;
    private boolean vibrateEnabled;
    /**
     * Set by a password or fingerprint success; removeLockView reads it to choose the trusted
     * package and then clears it.
     */
    private boolean unlockedFlag = false;

    /**
     * When true, dismiss also asks AppLockManager to unlock the locked package through a new
     * AppInfo.
     */
    protected boolean resultPending = false;

    public LockScreenWindow(Context context) {
        this.context = context;
    }

    /**
     * Needs the themed wrapper so the layout picks up the guard-page style; rootView must be
     * inflated before adjustHeight, lockView lookup and hideSystemUi, all of which read it.
     */
    private void inflateLockView() {
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, StyleIds.styleGuardPage);
        rootView = LayoutInflater.from(themedContext).inflate(PermissionHelper.chooseStorageSource(), null);
        adjustHeight();

        rootView.findViewById(ViewIds.toolbar).setVisibility(View.GONE);
        rootView.findViewById(ViewIds.bottomBar).setVisibility(View.VISIBLE);

        lockView = rootView.findViewById(ViewIds.bannerView);

        // Set fingerprint mode
        lockView.setFingerprintMode(FingerprintHelper.getInstance().isEnrolledAndEnabled(LockPreferences.getInstance().isFingerprintEnabled()));
        lockView.setFingerprintLayoutVisibility(View.VISIBLE);
        lockView.setHidePath(LockPreferences.getInstance().getBoolean("hide_pattern_draw_path_enable", false));
        lockView.configureShuffle(LockPreferences.getInstance().getBoolean("random_keyboard", false), false);
        // Set vibration preference
        vibrateEnabled = LockPreferences.getInstance().getBoolean("vibrate_when_input_password_enable", false);

        // vibrateEnabled is read each time the listener fires, but it is only loaded during
        // inflation, so a changed preference takes effect on the next show.
        lockView.setOnVibrateListener(new OnVibrateListener() {
            @Override
            public void onVibrate() {
                if (vibrateEnabled) {
                    VibratorHelper.getInstance().vibrate();
                }
            }
        });
        // Makes this window receive onVerifySuccess and onVerifyError from the lock view.
        lockView.setOnVerifyCompleteListener(this);
        // Set click listener
        lockView.setOnClickOperationListener(new ClickOperationListener() {
            // Ignored while a CountdownManager countdown runs; otherwise posts a FeatureFlag event
            // and shows a tip over the window.
            @Override
            public void onFingerprintClick() {
                if (CountdownManager.getInstance().isRunning()) {
                    return;
                }
                EventBus.getDefault().post(new FeatureFlag());
                showTipDialog(StringIds.stringTip);
            }

            @Override
            public void onForgotClick() {
                ALPasswordActivityExternal.startForgetPassword(context, packageName);
            }
        });

        // Local variable shadows the field; getAppInfo refreshes the field as a side effect.
        AppInfo appInfo = getAppInfo();
        String passwordType = LockPreferences.getInstance().getString("key_password_type", "");
        String patternValue = LockPreferences.getInstance().getString("key_pattern_value", "");
        String numberValue = LockPreferences.getInstance().getString("key_number_value", "");

        if (appInfo != null) {
            AppCompatImageView iconView = lockView.getAppIconView();
            iconView.setVisibility(View.VISIBLE);
            PackageIconLoader.loadPackageIcon(iconView, appInfo);
        }

        // Any type other than "type_pattern", including the empty default, selects the numeric
        // value and lock type 200.
        String passwordValue = "type_pattern".equals(passwordType) ? patternValue : numberValue;
        int lockType = "type_pattern".equals(passwordType) ? 100 : 200;

        // Configure styles
        RingStyle ringStyle = new RingStyle(context) {
            @Override
            public int getStrokeColor() {
                // -2130706433 is ARGB 0x80FFFFFF, half-transparent white.
                return -2130706433;
            }

            @Override
            public int getBackgroundColor() {
                return Color.WHITE;
            }
        };
        ringStyle.setTheme("dark");

        BaseLockStyle baseStyle = new BaseLockStyle(context);
        baseStyle.setTheme("dark");

        // Both styles use the dark theme, and the ring style above overrides only its stroke and
        // background colours.
        lockView.configure(passwordValue, lockType, 1000, ringStyle, baseStyle);
        lockView.setStyleLayoutVisibility(View.GONE);

        updateForgotVisibility();
        hideSystemUi();
    }

    /**
     * Runs its body only while windowManager is null, so parameters are built once and reused by
     * every later show.
     */
    private void initLayoutParams() {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            params = new WindowManager.LayoutParams();
            if (windowManager != null) {
                Point point = new Point();
                windowManager.getDefaultDisplay().getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            }

            params.format = PixelFormat.RGBA_8888;
            params.gravity = Gravity.TOP;
            params.x = 0;
            params.y = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            // Without FLAG_NOT_FOCUSABLE, the window takes input focus.
            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;

            // Falls back to ScreenUtils when the real display size was not obtained or came back
            // non-positive.
            if (screenWidth <= 0 || screenHeight <= 0) {
                screenWidth = ScreenUtils.getScreenWidth(context);
                screenHeight = ScreenUtils.getScreenHeight(context);
            }

            // Forces portrait dimensions whatever the current rotation: a real size of 2400x1080
            // gives width 1080 and height 2400.
            params.width = Math.min(screenWidth, screenHeight);
            params.height = Math.max(screenWidth, screenHeight);
            params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // On API 28 and up lets the window extend into short-edge display cutouts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                CutoutHelper.setCutoutMode(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            }
        }
    }

    /**
     * Returns null on any failure, such as a package that is not installed.
     */
    private AppInfo loadAppInfo(String packageName) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return AppInfoUtils.createAppInfo(context.getPackageManager(), pInfo.applicationInfo);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Does nothing if already registered; on API 33 and up the overload with an export flag is
     * used.
     */
    private void registerCloseReceiver() {
        if (closeReceiver != null) {
            return;
        }
        closeReceiver = new CloseDialogReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(closeReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(closeReceiver, intentFilter);
        }
    }

    /**
     * Visible only when a security question exists and AppLockManager's unlocked flag is set,
     * which onVerifyError does after enough failures. INVISIBLE keeps the layout space.
     */
    private void updateForgotVisibility() {
        lockView.setForgotLayoutVisibility(PermissionHelper.hasSecurityQuestion() && AppLockManager.getInstance().isUnlocked() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Does nothing when the window is not attached, because the dialog is shown against rootView.
     */
    public void showTipDialog(int text) {
        if (isShowing()) {
            if (overlayDialog == null) {
                overlayDialog = new ToastDialog(context);
            }
            overlayDialog.setMessage(text);
            overlayDialog.show(rootView);
        }
    }

    /**
     * Example: the third and later failures set the unlocked flag and reveal the forgot link; one
     * or two failures change nothing.
     */
    @Override
    public void onVerifyError(int times) {
        if (times >= 3) {
            AppLockManager.getInstance().setUnlocked(true);
            updateForgotVisibility();
        }
    }

    /**
     * The trusted package becomes empty after a successful unlock, otherwise the locked package. A
     * failed removeView is ignored; the finally block still detaches rootView from any parent and
     * nulls it, so isShowing turns false and the next show inflates again.
     */
    public void removeLockView() {
        AppLockManager.getInstance().trustedPackage = unlockedFlag ? "" : packageName;
        unlockedFlag = false;
        if (isShowing()) {
            try {
                windowManager.removeView(rootView);
            } catch (Exception e) {
            } finally {
                if (rootView.getParent() != null) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }
                rootView = null;
            }
        }
        if (closeReceiver != null) {
            context.unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }

        CountdownManager.getInstance().removeListener(this);
    }

    /**
     * Marks the locked package as unlocked unless it is null or this app's own package, then
     * removes the window before any pending unlock request.
     */
    public void dismiss() {
        String packageName = getLockedPackage();
        if (packageName != null && !packageName.equals(context.getPackageName())) {
            AppLockManager.getInstance().setUnlockedPackage(getLockedPackage());
        }
        removeLockView();
        if (resultPending) {
            AppInfo info = new AppInfo();
            info.setIndex(10086);
            info.setPackageName(packageName);
            AppLockManager.getInstance().unlockApp(info);
        }
    }

    public void onResumeFingerprint() {
        if (isFingerprintEnabled()) {
            showFingerprintPrompt();
        }
    }

    /**
     * Acts only when the lock view is enabled: it clears the error count, shows the accent colour,
     * then after 100 ms under the key "VerifyCompleteUnlockApp" records the unlock time and
     * dismisses.
     */
    public void onFingerprintSuccess() {
        if (isFingerprintEnabled()) {
            unlockedFlag = true;
            lockView.setCurrentErrorCount(0);
            lockView.setFingerprintIconColor(context.getResources().getColor(ColorIds.colorAccent));

            OverlayController.postDelayed("VerifyCompleteUnlockApp", new Runnable() {
                @Override
                public void run() {
                    AppLockManager.getInstance().setLastUnlockTime(System.currentTimeMillis());
                    AppLockManager.getInstance().dismissLockScreen();
                }
            }, 100);

        }
    }

    /**
     * Reloads the package info on every call; with no locked package it returns null and leaves
     * the field unchanged.
     */
    protected AppInfo getAppInfo() {
        String lockedPackage = getLockedPackage();
        if (lockedPackage != null) {
            appInfo = loadAppInfo(lockedPackage);
            return appInfo;
        }
        return null;
    }

    protected String getLockedPackage() {
        return packageName;
    }

    /**
     * Acts only while attached; it reapplies the immersive flags and pushes the stored parameters
     * to WindowManager.
     */
    public void refreshLayout() {
        if (rootView != null && rootView.getParent() != null) {
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            windowManager.updateViewLayout(rootView, params);
        }
    }

    /**
     * Resets the lock view and stops the shared countdown once the lockout ends.
     */
    @Override
    public void onCountdownFinished() {
        lockView.reset();
        CountdownManager.getInstance().stop();
    }

    /**
     * Reports the lock view's enabled state; lockView exists only after the first inflation.
     */
    public boolean isFingerprintEnabled() {
        return lockView.isEnabled();
    }

    public boolean isShowing() {
        return rootView != null && rootView.getParent() != null;
    }

    public void showFingerprintPrompt() {
        lockView.setFingerprintIconColor(context.getResources().getColor(ColorIds.colorDivider));
        lockView.showMessage(context.getResources().getString(StringIds.stringSettings));
    }

    @Override
    public void onPasswordSet(int type, String message) {

    }

    /**
     * Sizes the navigation view to the status bar height; rootView must already be inflated.
     */
    public void adjustHeight() {
        View navigationView = rootView.findViewById(ViewIds.navigationView);
        ViewGroup.LayoutParams layoutParams = navigationView.getLayoutParams();
        layoutParams.height = BaseActivity.getStatusBarHeight(context);
        navigationView.setLayoutParams(layoutParams);
    }

    /**
     * Setting unlockedFlag makes removeLockView clear the trusted package; the unlocked flag is
     * cleared before AppLockManager records the time and dismisses.
     */
    @Override
    public void onVerifySuccess() {
        unlockedFlag = true;
        AppLockManager.getInstance().setUnlocked(false);
        AppLockManager.getInstance().setLastUnlockTime(System.currentTimeMillis());
        AppLockManager.getInstance().dismissLockScreen();
    }

    public void setLockedPackage(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Ticks can arrive before inflation, so a null lockView is skipped and any exception is
     * swallowed.
     */
    @Override
    public void onCountdownTick(long time) {
        try {
            if (lockView != null) {
                lockView.updateCountdown(time);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses sticky immersive mode on the view, while the window parameters carry non-sticky
     * immersive flags.
     */
    public void hideSystemUi() {
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Parameters and view are both needed before addView. If adding fails, the error is swallowed
     * and the receiver and countdown listener are still registered, while isShowing stays false.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        initLayoutParams();
        inflateLockView();
        try {
            windowManager.addView(rootView, params);
        } catch (Exception e) {
        }

        registerCloseReceiver();

        CountdownManager.getInstance().addListener(this);
    }

    /**
     * When the system closes its dialogs and this window is showing, dismisses the lock screen 200
     * ms later under the key "DismissALUnlockWindow".
     */
    private class CloseDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    if (isShowing()) {
                        OverlayController.postDelayed("DismissALUnlockWindow", new Runnable() {
                            @Override
                            public void run() {
                                AppLockManager.getInstance().dismissLockScreen();
                            }
                        }, 200);
                    }
                }
            }
        }
    }

}
