/*
 * Process-wide singleton that runs a custom lock screen drawn as an overlay window. It owns the
 * LockScreenPresenter, builds cached overlay layout params, and adds or removes the presenter's
 * view through the WindowManager when the presenter reports it. Screen-off broadcasts and ended
 * calls reach lockOnScreenOff, which marks the screen locked and shows the view. setPendingApp,
 * setPendingPackage and setCameraPending call notifyLockState, which either switches to the
 * password view or runs launchPendingTarget to open the target, vibrate, play the chosen sound and
 * hide the view. startLockScreen must run before sounds can play or dialog-close broadcasts can
 * re-show the view, and stopLockScreen undoes it.
 */
package com.android.common.module.lock;

import common.AppContext;
import common.IoUtils;
import util.AppLog;
import app.util.ScreenUtils;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.android.common.activity.FingerprintTransparentActivity;
import com.android.common.activity.SoundActivity;
import com.android.common.service.LockNotificationService;
import com.android.ijoysoftlib.entity.AppInformation;
import com.android.ijoysoftlib.entity.NotificationInfo;

import app.ads.VibratorHelper;
import config.LockConfig;
import cutout.CutoutHelper;
import app.dialog3.ToastDialog;
import events.ListenerEvent;
import event.NotificationCommandEvent;
import events.RefreshEvent;
import app.notification.FeatureFlag;
import app.notification.NotificationCode;
import org.greenrobot.eventbus.EventBus;
import app.permission2.AppHelper;
import app.prefs.SettingsCache;
import app.skin.SkinManager;
import config.AppConfig;
import app.lockscreen2.MinuteTimer;
import app.lockscreen2.TickTimer;

import java.util.concurrent.atomic.AtomicBoolean;

public class LockWindowManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LockWindowManager instance;

    private SettingsCache settings;

    /**
     * Held only in this field, so it starts at zero in each process; view removal and
     * WelcomeActivity raise it.
     */
    private int unlockCount;
    private KeyguardManager keyguardManager;
    private LockScreenPresenter floatingView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Set true by lockOnScreenOff and false at the end of launchPendingTarget; CloseDialogReceiver
     * reads it to decide whether to re-show the view.
     */
    private final AtomicBoolean screenLocked = new AtomicBoolean(false);
    private LockConfig lockConfig;
    private ToastDialog toastDialog;

    /**
     * True only while a call has hidden an attached lock view, so hanging up relocks only in that
     * case.
     */
    private boolean inCall = false;
    /**
     * Latches to false the first time isRecentlyStarted finds more than three minutes since boot.
     */
    private boolean startCheckPending = true;

    // 广播
    private BroadcastReceiver closeDialogReceiver;
    private MediaPlayer mediaPlayer;

    // 待处理通知状态—以下
    private AppInformation pendingApp;
    /**
     * launchPendingTarget handles at most one of these per call, in order: app notification,
     * package, camera.
     */
    private String pendingPackage;
    private boolean pendingCamera;

    private LockWindowManager() {
    }

    public static LockWindowManager getInstance() {
        // The unsynchronized first check skips the lock once the instance exists; the second check
        // inside the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (LockWindowManager.class) {
                if (instance == null) {
                    instance = new LockWindowManager();
                }
            }
        }
        return instance;
    }

    public static SettingsCache getSettings() {
        return getInstance().getSettingsLazy();
    }

    private SettingsCache getSettingsLazy() {
        if (settings == null) {
            settings = new SettingsCache();
        }
        return settings;
    }

    /**
     * Built on first use; its listener adds the view to the window on show and removes it on hide.
     */
    private LockScreenPresenter getFloatingView() {
        if (floatingView == null) {
            floatingView = new LockScreenPresenter(getContext());
            floatingView.setViewListener(new LockScreenPresenter.ViewListener() {
                @Override
                public void onViewShown() {
                    EventBus.getDefault().post(new FeatureFlag());
                }

                @Override
                public void onViewAdded(View view) {
                    // buildLayoutParams returns null only when there is no WindowManager, and then
                    // the view is not added; every add also starts the transparent fingerprint
                    // activity.
                    if (getWindowManager() != null && buildLayoutParams() != null) {
                        getWindowManager().addView(view, buildLayoutParams());
                        FingerprintTransparentActivity.start(getContext());
                    }
                }

                @Override
                public void onViewRemoved(View view) {
                    // Counts an unlock on every removal, even when no WindowManager is available
                    // to remove the view.
                    incrementUnlockCount();
                    if (getWindowManager() != null) {
                        getWindowManager().removeView(view);
                        FingerprintTransparentActivity.finishExisting();
                    }
                }
            });
        }
        return floatingView;
    }

    private WindowManager.LayoutParams buildLayoutParams() {
        // Built once and cached, so later flag changes such as refreshLayoutParams edit this same
        // object.
        if (layoutParams == null) {
            if (getWindowManager() == null) {
                return null;
            }
            layoutParams = new WindowManager.LayoutParams();
            // 设置layoutParams的type
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O, apps must use TYPE_APPLICATION_OVERLAY for overlay windows;
                // older versions use TYPE_SYSTEM_ALERT.
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            // 设置layoutParams的flags
            layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            applySystemUiFlags(layoutParams);
            // 设置layoutParams的大小
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getRealSize(point);
            // Falls back to ScreenUtils when the real display size comes back zero or negative.
            if (point.x <= 0 || point.y <= 0) {
                point.x = ScreenUtils.getScreenWidth(getContext());
                point.y = ScreenUtils.getScreenHeight(getContext());
            }
            // Uses the short side as width and the long side as height, so the window is portrait
            // in any rotation: a 2400x1080 landscape reading gives width 1080 and height 2400.
            layoutParams.width = Math.min(point.x, point.y);
            layoutParams.height = Math.max(point.x, point.y);
            // 设置layoutParams的screenOrientation为SCREEN_ORIENTATION_PORTRAIT
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // 设置layoutParams的gravity
            layoutParams.gravity = Gravity.TOP;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From Android P, short-edges mode lets the window extend into a display cutout on
                // the short edges.
                CutoutHelper.setCutoutMode(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            }
        }
        return layoutParams;
    }

    private WindowManager getWindowManager() {
        if (windowManager == null) {
            windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * 切换悬浮窗视图
     *
     * @param function 锁屏页当前的功能
     */
    public void showFloatingView(int function) {
        // The value goes to the presenter unchanged; notifyLockState passes 1.
        getFloatingView().switchView(function);
    }

    /**
     * 初始化悬浮窗
     */
    public void startLockScreen() {
        // Callbacks register on each call, but the player and receiver are created only when
        // absent, so repeat calls do not register the receiver twice.
        getFloatingView().registerCallbacks();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (closeDialogReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            closeDialogReceiver = new CloseDialogReceiver();
            // On Android 13 and later registerReceiver takes an export flag; older versions use
            // the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getContext().registerReceiver(closeDialogReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                getContext().registerReceiver(closeDialogReceiver, intentFilter);
            }
        }
    }

    /**
     * 设置锁屏的界面字符内容
     *
     * @param lockText 设置的内容
     */
    public void setLockText(String lockText) {
        getFloatingView().setPasswordHint(lockText);
    }

    /**
     * 通知悬浮窗通知栏展示的信息
     *
     * @param notificationInfo 通知栏的信息实体类
     */
    public void showNotification(NotificationInfo notificationInfo) {
        getFloatingView().showNotification(notificationInfo);
    }

    /**
     * 清空待处理的应用通知、应用包名和相机状态
     */
    public void clearPending() {
        // Drops all three pending targets without launching any of them.
        pendingApp = null;
        pendingPackage = null;
        pendingCamera = false;
    }

    public void addNotification(NotificationInfo notificationInfo) {
        getFloatingView().pushNotification(notificationInfo);
    }

    /**
     * 增加锁屏的解锁次数
     */
    public void incrementUnlockCount() {
        unlockCount++;
    }

    /**
     * 设置代办通知
     *
     * @param appInformation 应用通知信息
     */
    public void setPendingApp(AppInformation appInformation) {
        pendingApp = appInformation;
        // Storing a target triggers notifyLockState at once: with a password set the password view
        // is shown, otherwise the target launches right away.
        notifyLockState();
    }

    public void setErrorCount(int errorCount) {
        getFloatingView().setErrorCount(errorCount);
    }

    /**
     * @param locked 锁屏页最新状态
     */
    public void setScreenLocked(boolean locked) {
        // Only records the state; it neither shows nor hides the view.
        screenLocked.set(locked);
    }

    public void resetFloatingView() {
        getFloatingView().resetSlide();
    }

    /**
     * 设置代办将要打开的应用包名
     *
     * @param pendingPackage 要运行的应用包名
     */
    public void setPendingPackage(String pendingPackage) {
        this.pendingPackage = pendingPackage;
        notifyLockState();
    }

    public void showUnlockHint() {
        getFloatingView().onScreenOn();
    }

    /**
     * 刷新悬浮窗布局参数的系统界面标志
     */
    public void refreshLayoutParams() {
        if (buildLayoutParams() != null) {
            // Rewrites the flags on the cached params so they match the current settings.
            applySystemUiFlags(buildLayoutParams());
        }
    }

    /**
     * 配置系统界面标志，用于控制系统UI的可见性和布局行为
     * @param layoutParams 需要设置的窗口布局参数对象
     */
    public void applySystemUiFlags(WindowManager.LayoutParams layoutParams) {
        // These base flags keep the layout stable and let content draw under the status and
        // navigation bars.
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // When getWifiOnlyDisabled returns true, the status bar is hidden as well.
        if (getSettings().getWifiOnlyDisabled()) {
            layoutParams.systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        // Immersive mode together with hide-navigation keeps the navigation bar hidden while the
        // user interacts with the view.
        layoutParams.systemUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    }

    public void clearFloatingView() {
        getFloatingView().refreshSlideContent();
    }

    /**
     * 悬浮窗已显示时，把数值交给提示框并在锁屏视图上显示
     */
    public void showToast(int messageId) {
        // Shows nothing when the lock view is not attached; one ToastDialog is created and reused.
        if (getFloatingView().isViewAttached()) {
            if (toastDialog == null) {
                toastDialog = new ToastDialog(getContext());
            }
            toastDialog.setMessage(messageId);
            toastDialog.show(getFloatingView().getLockView());
        }
    }

    /**
     * 启动等待处理的目标任务
     * 1.处理待处理的应用通知
     * 2.处理待打开的应用包名
     * 3.处理相机意图
     * 4.按设置触发震动
     * 5.播放锁屏音效
     * 6.刷新悬浮窗布局
     * 7.发布状态刷新事件
     * 8.更新锁屏状态为未锁定
     */
    public void launchPendingTarget() {
        try {
            if (pendingApp != null) {
                // Uses the first notification; an empty list throws into the outer catch, which
                // skips the rest of this branch and leaves pendingApp set.
                NotificationInfo messageInfo = (NotificationInfo) pendingApp.getNotifications().get(0);
                PendingIntent pendingIntent = messageInfo.getContentIntent();
                if (pendingIntent != null) {
                    // The content intent is preferred; the summary is parsed as an intent URI only
                    // when there is no content intent.
                    pendingIntent.send();
                } else {
                    String uri = messageInfo.getSummary();
                    if (!TextUtils.isEmpty(uri)) {
                        try {
                            Intent intent = Intent.parseUri(uri, 0);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Posted after the launch attempt, with code 1, the app name and the notification
                // used.
                EventBus.getDefault().post(new NotificationCommandEvent(1, pendingApp.getAppName(), messageInfo));
                pendingApp = null;
            } else if (!TextUtils.isEmpty(pendingPackage)) {
                AppHelper.openNotificationSettings(getContext(), pendingPackage);
                pendingPackage = null;
            } else if (pendingCamera) {
                try {
                    Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (Exception ignored) {
                }
                pendingCamera = false;
            }
        } catch (Exception ignored) {
        }
        // Vibration, sound, hiding and state reset run even when the launch above threw, since the
        // outer catch ends before them.
        if (getSettings().isVibrationEnabled()) {
            VibratorHelper.getInstance().vibrateFor(500L);
        }
        // The display settings' unlock sound switch gates the sound chosen in the sound list.
        if (getSettings().isSoundEnabled()) {
            // Uses the same index the sound list saved; index 0 plays nothing.
            playLockSound(getSettings().getSoundIndex());
        }
        refreshFloatingLayout();
        EventBus.getDefault().post(new RefreshEvent());
        // The unlocked state is set last, after the view is hidden and RefreshEvent is posted.
        setScreenLocked(false);
    }

    /**
     * 通过序号选取锁屏音效播放
     *
     * @param position 音效序号
     */
    private void playLockSound(int position) {
        // The player is null before startLockScreen and after stopLockScreen, so no sound plays
        // then.
        if (mediaPlayer == null) return;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (position == 0) return;
        // Looks the index up in SoundActivity's array, so both places map an index to the same
        // sound.
        AssetFileDescriptor afd = getContext().getResources().openRawResourceFd(SoundActivity.soundResIds[position]);
        if (afd == null) return;
        try {
            // reset returns the player to idle so a new data source can be set after a previous
            // one.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception ignore) {
        } finally {
            // Closed in finally, whether or not playback started.
            IoUtils.closeQuietly(afd);
        }
    }

    /**
     * 锁屏处理
     * 销毁广播
     * 销毁锁屏音效音频
     */
    public void stopLockScreen() {
        // Undoes startLockScreen; nulling the player makes playLockSound do nothing and lets a
        // later startLockScreen create a fresh one.
        getFloatingView().unregisterCallbacks();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (closeDialogReceiver != null) {
            getContext().unregisterReceiver(closeDialogReceiver);
            closeDialogReceiver = null;
        }
    }

    public void resetFloatingState() {
        getFloatingView().stopSlide();
    }

    public void refreshFloatingLayout() {
        getFloatingView().hideLockView();
    }

    public LockConfig getLockConfig() {
        if (lockConfig == null) {
            lockConfig = new LockConfig();
        }
        return lockConfig;
    }

    /**
     * 获取当前应用上下文
     *
     * @return 获取应用上下文
     */
    public Context getContext() {
        return AppContext.getInstance().getContext();
    }

    public KeyguardManager getKeyguardManager() {
        if (keyguardManager == null) {
            keyguardManager = (KeyguardManager) getContext()
                    .getSystemService(Context.KEYGUARD_SERVICE);
        }
        return keyguardManager;
    }

    public int getUnlockCount() {
        return unlockCount;
    }

    /**
     * 开机后是否仍在三分钟内，一旦为否便不再检查
     *
     * @return 开机三分钟内的状态
     */
    public boolean isRecentlyStarted() {
        if (startCheckPending) {
            // Minutes since boot compared with 3: 150000 ms gives 2.5 and stays true, 200000 ms
            // gives about 3.33 and latches false, after which it is never checked again.
            startCheckPending = SystemClock.elapsedRealtime() / 60000.0f <= 3;
        }
        return startCheckPending;
    }

    /**
     * 获取当前锁屏页的锁屏状态
     *
     * @return -> 是否锁屏中
     */
    public boolean isScreenLocked() {
        return screenLocked.get();
    }

    /**
     * 锁屏信号变化
     */
    public void lockOnScreenOff() {
        // Nothing happens unless isLockEnabled is true. The locked state is set before the
        // view is shown.
        if (getSettings().isLockEnabled()) {
            setScreenLocked(true);
            getFloatingView().show();
            // ListenerEvent is posted only when the notification listener service is connected.
            if (LockNotificationService.isListenerConnected()) {
                EventBus.getDefault().post(new ListenerEvent());
            }
        }
    }

    public void disableSystemKeyguard() {
        try {
            if (getSettings().isLockEnabled()) {
                if (getKeyguardManager() != null) {
                    if (keyguardLock == null) {
                        // One keyguard lock is created and reused; disableKeyguard runs on each
                        // call while locking is enabled, and failures are ignored.
                        keyguardLock = getKeyguardManager().newKeyguardLock("MyLockScreen");
                    }
                    keyguardLock.disableKeyguard();
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void setFingerprintErrorState() {
        getFloatingView().setFingerprintErrorState();
    }

    public void onScreenOn() {
        getFloatingView().resetFingerprintIcon();
    }

    public void setCameraPending() {
        pendingCamera = true;
        notifyLockState();
    }

    public void notifyLockState() {
        try {
            if (hasPendingContent()) {
                // With a password, asks the presenter for view 1 and posts NotificationCode(1);
                // the pending target waits for a later launchPendingTarget call.
                getInstance().showFloatingView(1);
                EventBus.getDefault().post(new NotificationCode(1));
            } else {
                // With no password, the pending target launches right away.
                getInstance().launchPendingTarget();
            }
        } catch (Exception ignore) {
        }
    }

    private boolean hasPendingContent() {
        // True only when isPasswordEnabled is set and either getPassword or getPattern is non-empty.
        if (getSettings().isPasswordEnabled()) {
            return !TextUtils.isEmpty(getSettings().getPassword()) ||
                    !TextUtils.isEmpty(getSettings().getPattern());
        }
        return false;
    }

    /**
     * 通话状态监听
     */
    public static class TelephonyCallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        @Override
        public void onCallStateChanged(int state) {
            getInstance().onCallStateChange(state);
        }
    }

    /**
     * 通话状态监听2
     */
    public static class PhoneCallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            getInstance().onCallStateChange(state);
        }
    }

    public void onCallStateChange(int state) {
        if (getSettings().isLockEnabled()) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK: // 响铃或接电话
                    AppLog.log("DebugLog", "来电");
                    // Hides the view only when it is attached and remembers the call so the view
                    // can be relocked afterwards.
                    if (getFloatingView().isViewAttached()) {
                        inCall = true;
                        refreshFloatingLayout();
                    }
                    EventBus.getDefault().post(new RefreshEvent());
                    break;

                case TelephonyManager.CALL_STATE_IDLE: // 挂电话
                    AppLog.log("DebugLog", "挂断来电");
                    // Relocks after hang-up only if a call had hidden the view; an idle state with
                    // no earlier call just clears the flag.
                    if (inCall) {
                        lockOnScreenOff();
                    }
                    inCall = false;
                    break;
            }
        }
    }

    /**
     * 锁屏广播
     */
    public static class LockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                // 息屏广播
                MinuteTimer.getInstance().stop();
                TickTimer.getInstance().stop();
                getInstance().lockOnScreenOff();
                AppConfig.onScreenOff();
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                // 亮屏广播
                MinuteTimer.getInstance().start();
                TickTimer.getInstance().start();
                SkinManager.getInstance().reloadAll();
                AppConfig.onScreenOn();
            }
        }
    }

    /**
     * 广播
     */
    private class CloseDialogReceiver extends BroadcastReceiver {
        /**
         * Extra key the close-system-dialogs broadcast uses to carry its reason.
         */
        final String reasonKey = "reason";

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null) {
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    final String reason = intent.getStringExtra(reasonKey);
                    // Any non-empty reason while locked shows the view again, so a system dialog
                    // close does not leave the lock screen dismissed.
                    if (!TextUtils.isEmpty(reason)) {
                        if (isScreenLocked()) {
                            getFloatingView().show();
                        }
                    }
                }
            }
        }
    }
}
