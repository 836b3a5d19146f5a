/*
 * Hosts the lock screen UI in a transparent activity that appears over the keyguard and unlocks
 * with a fingerprint. LockScreenPresenter builds the view and hands it to this activity's
 * container through its view listener. Authentication starts when that view is shown, when the
 * presenter's countdown ends, or on a FeatureFlag event. EventBus events from notifications,
 * playback and the clock are forwarded to the presenter. A match with a password enabled clears
 * error counts and, 100 ms later, has LockWindowManager launch its pending target. The static
 * helpers start an instance only when none is in AppContext's activity list, and can finish the
 * first one found.
 */
package com.android.common.activity;

import common.AppContext;
import util.AppLog;
import utils.StatusBarUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.notification.ClockResetEvent;
import app.notification.ClockUpdateEvent;
import app.notification.FeatureFlag;
import app.notification.NotificationCode;
import app.notification.NotificationDetails;
import app.notification.NotificationItem;
import app.notification.NotificationKey;
import app.notification.NotificationsClearedEvent;
import app.notification.PlaybackUpdateEvent;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;
import app.settings.FingerprintHelper;
import app.settings.FingerprintListener;

import com.android.common.module.lock.LockScreenPresenter;
import com.android.common.module.lock.LockWindowManager;

import overlay.OverlayController;

import locale.LocaleUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

public class FingerprintTransparentActivity extends AppCompatActivity implements FingerprintListener {
    private FrameLayout container;
    private LockScreenPresenter lockView;

    public static void finishExisting() {
        // Finishes only the first instance found in AppContext's list.
        for (Activity activity : (List<Activity>) AppContext.getInstance().getActivities()) {
            if (activity instanceof FingerprintTransparentActivity) {
                activity.finish();
                return;
            }
        }
    }

    public static void start(Context context) {
        // Nothing is started while LockWindowManager reports a recent start.
        if (!LockWindowManager.getInstance().isRecentlyStarted()) {
            AppLog.d("TraceLog", "启动指纹Activity");
            boolean isAlive = false;
            // Starts only when no instance is in AppContext's list, so repeated calls don't stack
            // copies.
            for (Activity activity : (List<Activity>) AppContext.getInstance().getActivities()) {
                if (activity instanceof FingerprintTransparentActivity) {
                    isAlive = true;
                    break;
                }
            }
            if (!isAlive) {
                Intent intent = new Intent(context, FingerprintTransparentActivity.class);
                // FLAG_ACTIVITY_NEW_TASK: 作为新任务启动
                // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED: 必要时重置任务
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onFailure() {
        // With a password enabled, a failure shows the error state on the lock overlay (through
        // LockWindowManager) and on this view. Without one, authentication is cancelled.
        if (lockView.isPasswordEnabled()) {
            LockWindowManager.getInstance().setFingerprintErrorState();
            lockView.setFingerprintErrorState();
            return;
        }
        FingerprintHelper.getInstance().cancelAuthentication();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the app's locale applies to this activity's resources.
        super.attachBaseContext(LocaleUtils.wrap(newBase));
    }

    public void startFingerprintAuth() {
        // Skipped when the fingerprint helper reports itself unusable, so callers don't need to
        // check.
        if (FingerprintHelper.getInstance().isUsable()) {
            FingerprintHelper.getInstance().authenticate(this);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LocaleUtils.onConfigChanged(this, newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is added to AppContext's activity list by hand; start and finishExisting
        // find instances through that list.
        AppContext.getInstance().onActivityCreated(this, null);
        LocaleUtils.onCreate(this, savedInstanceState);
        EventBus.getDefault().register(this);
        // Lets the window show over the lock screen and dismiss a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(StyleResIds.activityFingerprintTransparent);
        this.container = findViewById(ViewResIds.lockContainer);
        this.lockView = new LockScreenPresenter(this) {
            @Override
            public void onCountdownFinished() {
                super.onCountdownFinished();
                FingerprintTransparentActivity.this.startFingerprintAuth();
            }
        };
        // The presenter's view is added to and removed from this container through the listener,
        // and showing it starts authentication.
        this.lockView.setViewListener(new LockScreenPresenter.ViewListener() {
            @Override
            public void onViewRemoved(View view) {
                FingerprintTransparentActivity.this.container.removeAllViews();
            }

            @Override
            public void onViewShown() {
                FingerprintTransparentActivity.this.startFingerprintAuth();
            }

            @Override
            public void onViewAdded(View view) {
                FingerprintTransparentActivity.this.container.addView(view);
            }
        });
        // Paired with unregisterCallbacks in onDestroy.
        this.lockView.registerCallbacks();
        StatusBarUtils.setupWindow(this);
        // Both branches hide navigation in sticky immersive mode. Only when isWifiEnabled is false
        // is the status bar hidden as well.
        if (LockWindowManager.getSettings().isWifiEnabled()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        // Called last, after the view listener is set, so the presenter's view has a container to
        // go into.
        this.lockView.show();
    }

    @Override
    protected void onDestroy() {
        LocaleUtils.onDestroy(this);
        this.lockView.unregisterCallbacks();
        EventBus.getDefault().unregister(this);
        // Any running authentication is cancelled together with the activity.
        FingerprintHelper.getInstance().cancelAuthentication();
        super.onDestroy();
    }


    @Subscribe
    public void onEvent(NotificationCode event) {
        this.lockView.switchView(event.getCode());
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocaleUtils.onResume(this);
        // The system keyguard is disabled again on every resume.
        LockWindowManager.getInstance().disableSystemKeyguard();
    }

    @Override
    public void onSuccess() {
        // Acts only when a password is enabled. Error counts are reset in both the window manager
        // and the presenter, the icon is restored, and launchPendingTarget runs 100 ms later
        // through OverlayController.
        if (this.lockView.isPasswordEnabled()) {
            LockWindowManager.getInstance().setErrorCount(0);
            LockWindowManager.getInstance().onScreenOn();
            this.lockView.setErrorCount(0);
            this.lockView.resetFingerprintIcon();
            OverlayController.postDelayed("VerifyCompleteUnlockScreen", new Runnable() {
                @Override
                public void run() {
                    LockWindowManager.getInstance().launchPendingTarget();
                }
            }, 100L);
        }
    }

    @Override
    public void onError(String message) {
    }

    @Subscribe
    public void onEvent(NotificationsClearedEvent event) {
        this.lockView.resetSlide();
    }


    @Subscribe
    public void onEvent(PlaybackUpdateEvent event) {
        this.lockView.refreshSlideContent();
    }


    @Subscribe
    public void onEvent(NotificationDetails event) {
        this.lockView.showNotification(event.getNotificationInfo());
    }


    @Subscribe
    public void onEvent(NotificationKey event) {
        this.lockView.setPasswordHint(event.getKey());
    }


    @Subscribe
    public void onEvent(NotificationItem event) {
        this.lockView.pushNotification(event.getNotificationInfo());
    }


    @Subscribe
    public void onEvent(ClockResetEvent event) {
        this.lockView.stopSlide();
    }


    @Subscribe
    public void onEvent(ClockUpdateEvent event) {
        this.lockView.onScreenOn();
    }


    @Subscribe
    public void onEvent(FeatureFlag event) {
        // A FeatureFlag event restarts authentication, still subject to the isUsable check.
        startFingerprintAuth();
    }
}
