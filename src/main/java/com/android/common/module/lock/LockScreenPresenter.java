/*
 * Builds and drives a lock-screen view tree: an inflated root holding a background image, a
 * dimming mask, weather, status and battery widgets, and a container with a slide panel at index 0
 * and a password view after it, both created lazily on first use. Battery, status, weather,
 * minute, countdown and password-view callbacks arrive here and are pushed into that view while it
 * still exists. The root is held only through a weak reference, so nearly every method first
 * checks isViewDestroyed and does nothing once the view is collected or hideLockView has dropped
 * it. The registered flag pairs registerCallbacks with unregisterCallbacks so the shared
 * singletons receive this presenter at most once.
 */
package com.android.common.module.lock;

import app.battery.BatteryInfo;
import app.battery.BatteryListener;
import app.battery.BatteryMonitor;
import org.greenrobot.eventbus.EventBus;
import app.lockscreen2.MinuteTimer;
import util.AppLog;
import executor.BackgroundExecutor;
import app.util.ScreenUtils;
import app.util.LoadTimer;
import config.AppConfigProvider;
import app.util.CountdownManager;
import app.notification.FeatureFlag;
import app.settings.FingerprintHelper;
import image.BackgroundImageLoader;
import listener.ClickOperationListener;
import listener.EmergencyListener;
import listener.OnCompleteListener;
import listener.OnPasswordBackListener;
import listener.OnVibrateListener;
import listener.PasswordSetListener;
import overlay.OverlayController;
import app.permission2.PermissionUtils;
import app.permission2.ProviderFactory;
import app.resources2.DrawableResIds;
import app.resources2.StringIds;
import app.resources2.StyleIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;
import app.skin.SkinManager;
import status.StatusInfo;
import status.StatusListener;
import status.StatusManager;
import app.ads.VibratorHelper;
import weather.WeatherInfo;
import weather.WeatherListener;
import weather.WeatherManager;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.common.activity.LockActivity;
import com.android.common.service.LockNotificationService;
import com.android.common.view.SlideLayout;
import com.android.ijoysoftlib.entity.NotificationInfo;
import com.android.passwordui.LockView;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import app.lockscreen2.MinuteTimer.MinuteListener;

/**
 * Acts as the single listener for the lock screen's data sources and for its slide and password
 * panels, routing each event to the current view.
 */
public class LockScreenPresenter implements BatteryListener, StatusListener, WeatherListener,
        SlideLayout.SlideListener, MinuteListener, PasswordSetListener, OnPasswordBackListener,
        EmergencyListener, CountdownManager.CountdownListener, OnVibrateListener {

    /**
     * Lets the host place and remove the root view: onViewAdded gets a freshly inflated root,
     * onViewRemoved an attached root being hidden, and onViewShown fires when the password panel
     * is switched in.
     */
    public interface ViewListener {
        void onViewAdded(View view);

        void onViewRemoved(View view);

        void onViewShown();
    }

    /**
     * Set once registerCallbacks has added this presenter to the managers, and cleared by
     * unregisterCallbacks, so a second registerCallbacks call adds nothing twice.
     */
    private final AtomicBoolean registered;
    private final Context context;
    private ViewListener listener;
    /**
     * Null before the first show and after hideLockView; otherwise points to the inflated root,
     * which the garbage collector may still clear.
     */
    private WeakReference viewRef;

    public LockScreenPresenter(Context context) {
        // Wrapped so that every view inflated or created with getContext picks up the lock theme.
        this.context = new ContextThemeWrapper(context, StyleIds.lockTheme);
        this.registered = new AtomicBoolean(false);
    }

    /**
     * Reuses an attached root by returning it to the slide panel; otherwise it inflates a new root
     * and hands it to the ViewListener to be added.
     */
    private void showLockView() {
        AppLog.log("ZhangSanLog", "\u663e\u793a\u9501\u5c4f\u754c\u9762");
        try {
            if (isViewAttached()) {
                switchView(0);
                return;
            }
            inflateView();
            if (listener != null) {
                listener.onViewAdded((View) viewRef.get());
            }
            ((View) viewRef.get()).post(new Runnable() {
                @Override
                public void run() {
                    if (isViewDestroyed()) {
                        return;
                    }
                    ((View) viewRef.get()).setFocusable(true);
                    ((View) viewRef.get()).setFocusableInTouchMode(true);
                    ((View) viewRef.get()).requestFocus();
                }
            });
        } catch (Exception e) {
            AppLog.log("ZhangSanLog", "\u663e\u793a\u9501\u5c4f\u754c\u9762\u9519\u8bef");
        }
    }

    /**
     * A random skin wins when random wallpaper is on; otherwise the stored wallpaper is used, and
     * an empty path falls back to the configured default.
     */
    private void updateBackground() {
        if (isViewDestroyed()) {
            return;
        }
        AppCompatImageView image = ((View) viewRef.get()).findViewById(ViewResIds.lockBackground);
        final AppCompatImageView filter = ((View) viewRef.get()).findViewById(ViewResIds.backgroundMask);
        String path = LockWindowManager.getSettings().isRandomWallpaper() ? SkinManager.getInstance().getRandomSkin().skinPath : LockWindowManager.getSettings().getWallpaper();
        if (TextUtils.isEmpty(path)) {
            path = AppConfigProvider.getInstance().getConfig().getDefaultBackground();
        } else if (!path.contains("android_asset") && !PermissionUtils.StoragePermission.hasStorageAccess(getContext())) {
            LockWindowManager.getSettings().setWallpaper(AppConfigProvider.getInstance().getConfig().getDefaultBackground());
            path = AppConfigProvider.getInstance().getConfig().getDefaultBackground();
        }
        // Decodes the chosen image at the full screen size into the background view, passing the
        // mask view along with it.
        BackgroundImageLoader.load(getContext(), path, ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()), image, filter);
    }

    /**
     * Must store viewRef before filling the widgets, because onWeatherInfo, updateStatusIcon and
     * onBatteryChanged all return early while the view counts as destroyed.
     */
    private void inflateView() {
        if (AppLog.enabled) {
            LoadTimer.start();
        }
        View view = View.inflate(getContext(), StyleResIds.lockScreen, null);
        if (AppLog.enabled) {
            LoadTimer.logElapsed("ZhangSanLog \u52a0\u8f7d\u5e03\u5c40");
        }
        this.viewRef = new WeakReference(view);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Back returns to the slide panel but returns false, so the event stays unconsumed.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    switchView(0);
                    return false;
                }
                return false;
            }
        });
        AppCompatImageView backgroundFilter = view.findViewById(ViewResIds.backgroundMask);
        // Integer.MIN_VALUE as an ARGB color is 0x80000000, a half-transparent black laid over the
        // background; alpha 0 keeps it hidden until a slide or switchView raises it.
        backgroundFilter.setColorFilter(Integer.MIN_VALUE, PorterDuff.Mode.SRC_ATOP);
        backgroundFilter.setAlpha(0.0f);
        View weather = view.findViewById(ViewResIds.weatherIcon);
        View imageView = view.findViewById(ViewResIds.statusIcon);
        View batteryIcon = view.findViewById(ViewResIds.batteryIcon);
        TextView batteryText = view.findViewById(ViewResIds.batteryText);
        // Fills the widgets from the managers' current values, so the screen is complete before
        // the first listener callback arrives.
        onWeatherInfo(WeatherManager.getInstance().getWeatherInfo());
        updateStatusIcon(StatusManager.getInstance().getStatus());
        onBatteryChanged(BatteryMonitor.getInstance().getBatteryInfo());
        boolean lockEnabled = LockWindowManager.getSettings().isLockEnabled();
        // Each widget shows only when the lock and its own setting are both enabled.
        weather.setVisibility(lockEnabled && LockWindowManager.getSettings().isWeatherEnabled() ? View.VISIBLE : View.GONE);
        // Runs after updateStatusIcon above, so this visibility overrides whatever that call set.
        imageView.setVisibility(lockEnabled && LockWindowManager.getSettings().isSignalEnabled() ? View.VISIBLE : View.GONE);
        batteryIcon.setVisibility(lockEnabled && LockWindowManager.getSettings().isBatteryEnabled() ? View.VISIBLE : View.GONE);
        // The percentage text additionally requires the battery icon setting, so turning the icon
        // off also hides the text.
        batteryText.setVisibility(lockEnabled && LockWindowManager.getSettings().isBatteryEnabled() && LockWindowManager.getSettings().isBatteryTextEnabled() ? View.VISIBLE : View.GONE);
        if (AppLog.enabled) {
            LoadTimer.logElapsed("ZhangSanLog \u521d\u59cb\u5316\u5e03\u5c40");
        }
    }

    /**
     * Does nothing when the lock is disabled or listeners are already registered. Minute and
     * countdown listeners are always added, while battery, weather and status are added only when
     * the lock is enabled.
     */
    public void registerCallbacks() {
        if (LockWindowManager.getSettings().isLockEnabled() && !this.registered.get()) {
            if (AppLog.enabled) {
                LoadTimer.start();
            }
            MinuteTimer.getInstance().addListener(this);
            if (LockWindowManager.getSettings().isLockEnabled()) {
                BatteryMonitor.getInstance().addListener(this);
                WeatherManager.getInstance().addListener(this);
                StatusManager.getInstance().addListener(this);
            }
            CountdownManager.getInstance().addListener(this);
            if (AppLog.enabled) {
                LoadTimer.logElapsed("ZhangSanLog Manager\u6ce8\u518c\u65f6\u95f4");
            }
            this.registered.set(true);
        }
    }

    public void setPasswordHint(String hint) {
        if (isViewDestroyed()) {
            return;
        }
        // getSlideLayout creates the slide panel if it is missing, so a hint can arrive before the
        // panel has ever been shown.
        getSlideLayout().addMessage(hint);
    }

    @Override
    public void onVerifyError(int errorCount) {
    }

    public void showNotification(NotificationInfo notificationInfo) {
        if (isViewDestroyed()) {
            return;
        }
        // Only the notification's channel id and notification id are passed on.
        getSlideLayout().addMessageAt(notificationInfo.getChannelId(), notificationInfo.getNotificationId());
    }

    public void setErrorCount(int count) {
        if (isViewDestroyed()) {
            return;
        }
        getLockView().setCurrentErrorCount(count);
    }

    @Override
    public void onPasswordBack() {
        // Stops a running fingerprint scan before returning to the slide panel.
        FingerprintHelper.getInstance().cancelAuthentication();
        switchView(0);
    }

    public void resetSlide() {
        if (isViewDestroyed()) {
            return;
        }
        getSlideLayout().clearMessages();
    }

    public void setViewListener(ViewListener listener) {
        this.listener = listener;
    }

    public void onScreenOn() {
        if (isViewDestroyed()) {
            return;
        }
        getSlideLayout().updatePanel();
    }

    public void refreshSlideContent() {
        if (isViewDestroyed()) {
            return;
        }
        getSlideLayout().bindMusicInfo(LockWindowManager.getInstance().getLockConfig());
    }

    /**
     * Hides the view first, so the ViewListener can detach it, then removes the listeners.
     * Battery, weather and status are removed only if the lock is enabled at this moment, and the
     * flag is cleared in every case.
     */
    public void unregisterCallbacks() {
        hideLockView();
        if (this.registered.get()) {
            MinuteTimer.getInstance().removeListener(this);
            if (LockWindowManager.getSettings().isLockEnabled()) {
                BatteryMonitor.getInstance().removeListener(this);
                WeatherManager.getInstance().removeListener(this);
                StatusManager.getInstance().removeListener(this);
            }
            CountdownManager.getInstance().removeListener(this);
        }
        this.registered.set(false);
    }

    public void stopSlide() {
        if (isViewDestroyed()) {
            return;
        }
        getSlideLayout().reload();
    }

    @Override
    public void onSlideProgress(float progress) {
        if (isViewDestroyed()) {
            return;
        }
        ((AppCompatImageView) ((View) viewRef.get()).findViewById(ViewResIds.backgroundMask)).setAlpha(Math.min(1.0f, progress * 2.0f));
    }

    @Override
    public void onVibrate() {
        // Vibrates only when the vibrate setting is on.
        if (LockWindowManager.getSettings().isVibrateEnabled()) {
            VibratorHelper.getInstance().vibrate();
        }
    }

    @Override
    public void updateStatusIcon(StatusInfo currentStatus) {
        if (isViewDestroyed()) {
            return;
        }
        AppCompatImageView imageView = ((View) viewRef.get()).findViewById(ViewResIds.statusIcon);
        if (LockWindowManager.getSettings().isSignalEnabled()) {
            if (currentStatus != null && currentStatus.isAvailable()) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(StatusManager.getStatusIcon(currentStatus));
                return;
            }
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWeatherInfo(WeatherInfo weatherInfo) {
        if (isViewDestroyed()) {
            return;
        }
        ((AppCompatImageView) ((View) viewRef.get()).findViewById(ViewResIds.weatherIcon)).setImageResource(WeatherManager.getWeatherIcon(weatherInfo));
        TextView textView = ((View) viewRef.get()).findViewById(ViewResIds.weatherText);
        textView.setVisibility(LockWindowManager.getSettings().isLockEnabled() && LockWindowManager.getSettings().isWeatherEnabled() && !TextUtils.isEmpty(weatherInfo.getText()) ? View.VISIBLE : View.GONE);
        textView.setText(weatherInfo.getText());
    }

    @Override
    public void onBatteryChanged(BatteryInfo batteryInfo) {
        if (isViewDestroyed()) {
            return;
        }
        TextView textView = ((View) viewRef.get()).findViewById(ViewResIds.batteryText);
        AppCompatImageView imageView = ((View) viewRef.get()).findViewById(ViewResIds.batteryIcon);
        // The level is formatted through the batteryLevel string resource, and the icon comes from
        // BatteryMonitor for the same info.
        textView.setText(getContext().getString(StringIds.batteryLevel, batteryInfo.getLevel()));
        imageView.setImageResource(BatteryMonitor.getIconResource(batteryInfo));
    }

    @Override
    public void onSlideFinished() {
        // Completing the slide gesture only reports to LockWindowManager; the panel switch is left
        // to that call.
        LockWindowManager.getInstance().notifyLockState();
    }

    @Override
    public void onEmergencyClick() {
        LockActivity.startLock(getContext());
    }

    public void pushNotification(NotificationInfo notificationInfo) {
        if (isViewDestroyed()) {
            return;
        }
        getSlideLayout().showNotification(notificationInfo);
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public void onCountdownFinished() {
        if (isViewDestroyed()) {
            return;
        }
        getLockView().reset();
        getLockView().clearInputs();
        CountdownManager.getInstance().stop();
    }

    /**
     * Relies on getSlideLayout inserting at index 0: with one child the LockView can only be child
     * 0, and with two children it is child 1. Any other case builds a new LockView and appends it.
     */
    public LockView getLockView() {
        ViewGroup viewGroup = ((View) viewRef.get()).findViewById(ViewResIds.lockContainer);
        int childCount = viewGroup.getChildCount();
        if (childCount == 1) {
            View child = viewGroup.getChildAt(0);
            if (child instanceof LockView) {
                return (LockView) child;
            }
        } else if (childCount == 2) {
            View child = viewGroup.getChildAt(1);
            if (child instanceof LockView) {
                return (LockView) child;
            }
        }
        if (AppLog.enabled) {
            LoadTimer.start();
        }
        LockView lockView = new LockView(getContext()) {
            @Override
            public int getDefaultLayoutId() {
                return StyleResIds.lockPasswordView;
            }
        };
        // The numeric password length is 4 digits when the four-digit setting is on, otherwise 6.
        lockView.setNumberPasswordCount(LockWindowManager.getSettings().isFourDigitPassword() ? 4 : 6);
        lockView.setVisibility(View.GONE);
        // Converts a 60 dp top padding into pixels for the current screen.
        lockView.setPadding(0, ScreenUtils.dpToPx(getContext(), 60.0f), 0, 0);
        // From Android Q on, this keeps the system's forced dark mode from recoloring the password
        // view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            lockView.setForceDarkAllowed(false);
        }
        String password;
        int style;
        // Password and style depend on the flag: the stored password with style 200, otherwise
        // the stored pattern with style 100.
        if (ProviderFactory.isFlagDisabled()) {
            password = LockWindowManager.getSettings().getPassword();
            style = 200;
        } else {
            password = LockWindowManager.getSettings().getPattern();
            style = 100;
        }
        lockView.configure(password, style, 1000, ProviderFactory.createStorageProvider(true), ProviderFactory.createCloudProvider(true));
        lockView.setFingerprintMode(FingerprintHelper.getInstance().isUsable());
        // The fingerprint area is shown only when the manager does not report a recent start.
        if (!LockWindowManager.getInstance().isRecentlyStarted()) {
            lockView.setFingerprintLayoutVisibility(View.VISIBLE);
        }
        // Both the fingerprint area and the emergency button stay at the password view's default
        // visibility unless these conditions turn them on.
        if (LockWindowManager.getSettings().isEmergencyEnabled()) {
            lockView.setEmergencyVisibility(View.VISIBLE);
        }
        lockView.setHidePath(LockWindowManager.getSettings().getHidePath());
        lockView.setOnVerifyCompleteListener(this);
        lockView.setOnPasswordBackListener(this);
        lockView.setOnEmergencyListener(this);
        lockView.setOnVibrateListener(this);
        // A fingerprint tap is ignored while the error countdown runs; otherwise it posts a
        // FeatureFlag event on the default EventBus and shows a toast.
        lockView.setOnClickOperationListener(new ClickOperationListener() {
            @Override
            public void onForgotClick() {
            }

            @Override
            public void onFingerprintClick() {
                if (CountdownManager.getInstance().isRunning()) {
                    return;
                }
                EventBus.getDefault().post(new FeatureFlag());
                LockWindowManager.getInstance().showToast(StringIds.clickOperationMessage);
            }
        });
        // Starting or changing input cancels any fingerprint authentication, so typing and
        // scanning do not run together.
        lockView.setOnInputPasswordListener(new OnCompleteListener() {
            @Override
            public void onInputStart() {
                FingerprintHelper.getInstance().cancelAuthentication();
            }

            @Override
            public void onInputTooShort(int length) {
            }

            @Override
            public void onInputChange(int length) {
                FingerprintHelper.getInstance().cancelAuthentication();
            }

            @Override
            public void onComplete(String password) {
            }
        });
        lockView.setFirstNumber(1);
        // Numbering starts at 1 and verification allows at most 5 errors.
        lockView.setMaxErrorCount(5);
        viewGroup.addView(lockView);
        if (AppLog.enabled) {
            LoadTimer.logElapsed("ZhangSanLog LockView");
        }
        return lockView;
    }

    /**
     * Returns child 0 when it is a SlideLayout; otherwise creates one, makes this presenter its
     * listener and inserts it at index 0, pushing any LockView to index 1.
     */
    public SlideLayout getSlideLayout() {
        ViewGroup viewGroup = ((View) viewRef.get()).findViewById(ViewResIds.lockContainer);
        if (viewGroup.getChildCount() >= 1) {
            View child = viewGroup.getChildAt(0);
            if (child instanceof SlideLayout) {
                return (SlideLayout) child;
            }
        }
        if (AppLog.enabled) {
            LoadTimer.start();
        }
        SlideLayout slideLayout = new SlideLayout(getContext());
        slideLayout.setSlideListener(this);
        viewGroup.addView(slideLayout, 0);
        if (AppLog.enabled) {
            LoadTimer.logElapsed("ZhangSanLog SlideLayout");
        }
        return slideLayout;
    }

    /**
     * The listener hears of the removal only if the root has a parent. Clearing and nulling the
     * reference turns every later call into a no-op until show inflates a new root.
     */
    public void hideLockView() {
        AppLog.log("ZhangSanLog", "\u9690\u85cf\u9501\u5c4f\u754c\u9762");
        if (isViewDestroyed()) {
            return;
        }
        if (isViewAttached() && listener != null) {
            listener.onViewRemoved((View) viewRef.get());
        }
        viewRef.clear();
        viewRef = null;
    }

    @Override
    public void onMinuteChange() {
        if (isViewDestroyed()) {
            return;
        }
        // Each minute tick refreshes the slide panel, which creates the panel if it is missing.
        getSlideLayout().refreshPanel();
    }

    public boolean isViewDestroyed() {
        return viewRef == null || viewRef.get() == null;
    }

    @Override
    public void onPasswordSet(int style, String password) {
    }

    /**
     * Calling getLockView here creates the password view if it does not exist yet.
     */
    public boolean isPasswordEnabled() {
        if (isViewDestroyed()) {
            return false;
        }
        return getLockView().isEnabled();
    }

    /**
     * Attached here means the root has a parent, not merely that it was inflated.
     */
    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null && ((View) viewRef.get()).getParent() != null;
    }

    @Override
    public void onVerifySuccess() {
        // After a 100 ms delay, the pending target is launched through OverlayController under the
        // given key.
        OverlayController.postDelayed("VerifyCompleteUnlockScreen", new Runnable() {
            @Override
            public void run() {
                LockWindowManager.getInstance().launchPendingTarget();
            }
        }, 100L);
    }

    /**
     * showLockView must run first because updateBackground needs the root. When the notification
     * listener service is not connected, the slide panel is created now; otherwise its first user
     * creates it.
     */
    public void show() {
        showLockView();
        updateBackground();
        if (!LockNotificationService.isListenerConnected()) {
            getSlideLayout();
        }
    }

    public void setFingerprintErrorState() {
        if (isViewDestroyed()) {
            return;
        }
        // Tints the fingerprint icon with the error color and shows the error text;
        // resetFingerprintIcon restores the normal color.
        int color = this.context.getResources().getColor(DrawableResIds.fingerprintError);
        LockView lockView = getLockView();
        lockView.setFingerprintIconColor(color);
        lockView.showMessage(lockView.getResources().getString(StringIds.fingerprintError));
    }

    @Override
    public void onCountdownTick(long remaining) {
        if (isViewDestroyed()) {
            return;
        }
        // Passes the remaining countdown time through to the password view unchanged.
        getLockView().updateCountdown(remaining);
    }

    public void resetFingerprintIcon() {
        if (isViewDestroyed()) {
            return;
        }
        getLockView().setFingerprintIconColor(this.context.getResources().getColor(DrawableResIds.fingerprintNormal));
    }

    // 0 shows the slide layout, 1 shows the password view.
    public void switchView(int which) {
        // Returns early when the requested panel is already visible, so switching to 0 while the
        // slide panel shows never creates a LockView. Any other value creates both panels but
        // changes nothing.
        if (isViewDestroyed()) {
            return;
        }
        SlideLayout slideLayout = getSlideLayout();
        if (which == 0 && slideLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        LockView lockView = getLockView();
        if (which == 1 && lockView.getVisibility() == View.VISIBLE) {
            return;
        }
        AppCompatImageView imageView = ((View) viewRef.get()).findViewById(ViewResIds.backgroundMask);
        // Going back to the slide panel clears the mask, the typed input and the pending target.
        // Switching to the password panel makes the mask fully opaque and notifies the listener.
        if (which == 0) {
            imageView.setAlpha(0.0f);
            slideLayout.setVisibility(View.VISIBLE);
            lockView.setVisibility(View.GONE);
            lockView.clearInputs();
            LockWindowManager.getInstance().clearPending();
        } else if (which == 1) {
            imageView.setAlpha(1.0f);
            slideLayout.setVisibility(View.GONE);
            lockView.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onViewShown();
            }
        }
    }
}
