/*
 * Sets up process-wide services before any screen runs. onCreate installs a debug configuration
 * whose flags are all false and initializes shared singletons with this Application. It then
 * registers locale, config and text providers, toggles the LockNotificationService component,
 * starts the lock screen and schedules the boot task. Configuration changes pass through
 * LocaleManager, whose override rule is the listener registered in onCreate.
 */
package com.android.lockscreen;

import common.AppContext;
import util.AppLog;
import util.StartupHelper;
import app.debug.DebugConfig;
import app.debug.DebugConfigHolder;
import config.AdConfigProvider;
import config.AppConfigProvider;
import listener.AdConfigListener;
import listener.AppConfigListener;
import locale.LocaleManager;
import locale.LocaleUtils;
import text.PasswordTextProvider;
import app.lockscreen.LockStyleProvider;
import app.permission2.BootCompletedHandler;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.SystemClock;

import androidx.multidex.MultiDexApplication;

import com.android.common.module.lock.LockWindowManager;
import com.android.common.service.LockNotificationService;
import com.lb.library.AndroidUtil;

import java.util.Locale;

public class App extends MultiDexApplication {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs before super so LocaleManager can act on newConfig before the base class handles
        // it.
        LocaleManager.applyConfiguration(this, newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed before the other initializers are called; all three flags report false.
        DebugConfigHolder.setInstance(new DebugConfig() {
            @Override
            public boolean isInCompany() {
                return false;
            }

            @Override
            public boolean isDebugMode() {
                return false;
            }

            @Override
            public boolean isUseTestResource() {
                return false;
            }
        });
        if (AppLog.enabled) AppLog.d("WanKaiLog", "keypad.locker.wallpaper.lockscreen:启动");
        // Other code, such as AdaptiveSquareMeasurer, reads the Application back through
        // AppContext, so this is set early in onCreate.
        AppContext.getInstance().init(this);
        StartupHelper.getInstance().init(this);
        AndroidUtil.init(this, 257306066);
        LocaleManager.setLocaleListener(new LocaleManager.LocaleListener() {
            @Override
            public Locale getLocale() {
                return LocaleUtils.getLocale(App.this);
            }

            @Override
            public boolean shouldOverrideLocale() {
                // The locale is overridden only when the lock window settings have the English
                // language switch on.
                return LockWindowManager.getSettings().isUseEnglishLanguageEnabled();
            }
        });
        AppConfigProvider.getInstance().register(new AppConfigListener());
        AdConfigProvider.getInstance().register(new AdConfigListener());
        PasswordTextProvider.getInstance().register(new LockStyleProvider());
        // These run in order: the service component is toggled first, then the lock screen is
        // started, then the boot task is scheduled.
        restartNotificationService();
        checkBootTime();
        BootCompletedHandler.scheduleBootTask();
    }

    /**
     * Disabling and then re-enabling LockNotificationService with DONT_KILL_APP cycles its
     * component state without killing the process. Any exception is swallowed so startup
     * continues.
     */
    private void restartNotificationService() {
        try {
            ComponentName thisComponent = new ComponentName(this, LockNotificationService.class);
            PackageManager pm = getPackageManager();
            pm.setComponentEnabledSetting(
                    thisComponent,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
            );
            pm.setComponentEnabledSetting(
                    thisComponent,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
            );
        } catch (Exception ignored) {
        }
    }

    /**
     * Always starts the lock screen, and also turns on locking at screen off when the device
     * booted at most three minutes ago.
     */
    private void checkBootTime() {
        LockWindowManager.getInstance().startLockScreen();
        // Minutes since the device booted
        float minutesSinceBoot = (float) SystemClock.elapsedRealtime() / (60 * 1000);
        if (AppLog.enabled) AppLog.d("WanKaiLog", "开机时间 = " + minutesSinceBoot + "分钟");
        // elapsedRealtime counts milliseconds since boot, including sleep. For example, 150000 ms
        // is 2.5 minutes and passes this check, while 200000 ms is about 3.33 minutes and does
        // not.
        if (minutesSinceBoot <= 3) {
            LockWindowManager.getInstance().lockOnScreenOff();
        }
    }
}
