/*
 * Runs the lock screen's long-lived service: on creation it shows a silent foreground
 * notification, and a start command registers, once, a receiver for screen on, screen off and
 * outgoing call broadcasts plus a call-state listener chosen by API level, then reloads AppConfig.
 * onDestroy undoes those registrations with the matching API-level branch. startService launches
 * it, and the static foregroundAllowed flag records whether a foreground start has been requested
 * but has not yet reached onCreate or onStartCommand.
 */
package com.android.common.service;

import common.AppContext;
import util.AppLog;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;

import app.permission.PhoneStatePermission;
import app.permission2.AppHelper;
import app.resources2.IdResIds;
import app.resources2.StringIds;

import com.android.common.module.lock.LockWindowManager;

import compat.NotificationChannelFactory;

import config.AppConfig;

public class LockService extends Service {
    /**
     * Held so onDestroy can unregister exactly what onStartCommand registered; a non-null value
     * also stops a later start command from registering again.
     */
    private LockWindowManager.LockReceiver screenReceiver;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    private TelephonyCallback telephonyCallback;
    /**
     * False only from a foreground start request in startService until onCreate or onStartCommand
     * runs; a start call that throws sets it back at once.
     */
    private static boolean foregroundAllowed = true;

    public static boolean isForegroundAllowed(){
        return foregroundAllowed;
    }

    /**
     * Does nothing below API 26, so on older versions the service runs without a foreground
     * notification.
     */
    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return;
            }
            // The channel is created only when missing; a channel that already exists keeps its
            // earlier settings, since the settings below apply only at creation.
            if (notificationManager.getNotificationChannel("keypad.locker.wallpaper.lockscreen_lock_service_id") == null) {
                NotificationChannel channel = NotificationChannelFactory.create(
                        "keypad.locker.wallpaper.lockscreen_lock_service_id",
                        "keypad.locker.wallpaper.lockscreen_lock_service_name",
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏不显示
                channel.setSound(null, null);//无声音
                channel.enableVibration(false);//不振动
                channel.enableLights(false);//不闪灯
                channel.setLightColor(Color.TRANSPARENT);
                channel.setShowBadge(false);//不显示角标
                notificationManager.createNotificationChannel(channel);
            }
            // The notification uses the same channel id, and tapping it fires the PendingIntent
            // built by AppHelper.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                    "keypad.locker.wallpaper.lockscreen_lock_service_id");
            builder.setContentTitle(getString(StringIds.titleRes));
            builder.setContentText(getString(StringIds.textRes));
            builder.setPriority(NotificationCompat.PRIORITY_LOW);
            builder.setContentIntent(AppHelper.createLauncherPendingIntent(this));
            builder.setOngoing(true);
            builder.setShowWhen(true);
            builder.setSmallIcon(IdResIds.iconRes);
            // From API 34 the special-use type is passed; from API 31 a refused foreground start
            // throws ForegroundServiceStartNotAllowedException, which stops the service instead of
            // crashing it. Each branch uses the same notification id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                try {
                    startForeground(31027, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
                } catch (ForegroundServiceStartNotAllowedException e) {
                    stopSelf();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    startForeground(31027, builder.build());
                } catch (ForegroundServiceStartNotAllowedException e) {
                    stopSelf();
                }
            } else {
                startForeground(31027, builder.build());
            }
        }
    }

    public static void startService(Context context) {
        try {
            AppLog.log("LockLog", "启动锁屏服务");
            Intent service = new Intent(context, LockService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Cleared before the start call and set again in onCreate or onStartCommand; if
                // the start call throws, the catch sets it true again.
                foregroundAllowed = false;
                context.startForegroundService(service);
            } else {
                context.startService(service);
            }
        } catch (Exception e) {
            foregroundAllowed = true;
        }
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().init(getApplication());
        AppLog.log("LockLog", "锁屏服务onCreate");
        // A service launched with startForegroundService must call startForeground promptly, so
        // this runs before the rest of onCreate.
        startForegroundNotification();
        foregroundAllowed = true;
        // Only the TelephonyManager is fetched here; listeners are attached in onStartCommand.
        this.telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    }

    @Override
    public void onDestroy() {
        AppLog.log("LockLog", "锁屏服务onDestroy");
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }

        // Unregistration follows the same API split as registration: PhoneStateListener below API
        // 31, TelephonyCallback from 31.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            //注销
            if (this.telephonyManager != null && this.phoneStateListener != null) {
                this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
                this.phoneStateListener = null;
            }
        } else {
            if (this.telephonyManager != null && this.telephonyCallback != null) {
                this.telephonyManager.unregisterTelephonyCallback(this.telephonyCallback);
                this.telephonyCallback = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reaching a start command means the start went through, so the flag is set true again.
        foregroundAllowed = true;
        AppLog.log("LockLog", "锁屏服务onStartCommand");
        // onStartCommand runs for every start request, so the receiver is registered only while
        // none is held.
        if (screenReceiver == null) {
            screenReceiver = new LockWindowManager.LockReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
            // From API 33 the flags overload is used and marks the receiver exported, so
            // broadcasts from outside the app reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(screenReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(screenReceiver, filter);
            }

        }
        if (this.telephonyManager != null) {
            // Below API 31 the older listener asks for call state and signal strengths; from 31 a
            // TelephonyCallback is registered only with phone state permission and runs on the
            // main executor. Without a TelephonyManager neither is attached.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                if (this.phoneStateListener == null) {
                    this.phoneStateListener = new LockWindowManager.PhoneCallStateListener();
                    this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                }
            } else {
                if (PhoneStatePermission.hasPhoneStatePermission(this) && this.telephonyCallback == null) {
                    this.telephonyCallback = new LockWindowManager.TelephonyCallStateListener();
                    this.telephonyManager.registerTelephonyCallback(this.getMainExecutor(), this.telephonyCallback);
                }
            }
        }

        // Config is reloaded on every start; START_STICKY asks the system to recreate the service
        // after it is killed.
        AppConfig.load();
        return START_STICKY;
    }
}
