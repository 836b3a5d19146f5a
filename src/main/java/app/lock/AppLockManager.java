/*
 * Singleton that decides when to put a lock in front of a locked app. It keeps the locked package
 * names in memory, filled once from the database and updated by lockApp and unlockApp, and
 * receives foreground changes from ForegroundPoller. A change to a locked package that the current
 * LockPolicy approves stops polling and shows both an overlay window and the unlock activity;
 * dismissLockScreen hides them and resumes polling. Polling also follows screen state, this app's
 * activity count and the initial load, always through startPollingIfReady so its conditions are
 * checked each time.
 */
package app.lock;

import common.AppContext;
import util.AppLog;
import app.util.ListUtils;
import app.util.UiThreadPoster;
import app.util.SafeStrings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import executor.BackgroundExecutor;
import app.lockscreen3.LockScreenWindow;
import app.applist.AppInfo;
import app.install.AppInstallInfo;
import app.lock.password.PermissionHelper;
import prefs.LockPrefs;
import app.ads.AdManager;
import app.applock.LockPreferences;
import app.applock.LockedAppDao;

import com.android.applock.activity.ALUnlockActivity;
import com.android.applock.activity.base.ALUnlockBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class AppLockManager implements TopPackageListener, AppContext.ActivityTrackerListener {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile AppLockManager instance;

    /**
     * Package names, read when foreground changes arrive and written from the background loader as
     * well as from lockApp and unlockApp, hence the synchronized wrapper.
     */
    private final Set lockedPackages = Collections.synchronizedSet(new HashSet());
    private final ForegroundPoller foregroundPoller = new ForegroundPoller();
    /**
     * True until the first loadLockedPackages call claims it; later calls then do nothing.
     */
    private final AtomicBoolean initialLoadPending = new AtomicBoolean(true);
    /**
     * Read by ForegroundPoller: on API 29 and later a top package equal to this is reported on
     * every poll, not only when it changes.
     */
    public String trustedPackage = "";
    private String ignoredPackage;
    private boolean unlocked = false;
    private LockPolicy lockPolicy;
    private String unlockedPackage;
    /**
     * Wall-clock milliseconds; foreground changes within 500 ms after it are ignored.
     */
    public long lastUnlockTime;
    private LockScreenWindow lockScreen;

    /**
     * The policy is rebuilt from the stored mode, which is 0 (AlwaysLockPolicy) when nothing is
     * stored; with no earlier policy, no state is carried over.
     */
    private AppLockManager() {
        foregroundPoller.setListener(this);
        setLockMode(LockPreferences.getInstance().getInt("key_app_lock_mode", 0));
        AppContext.getInstance().addListener(this);
        // Installs and removals reload the app-lock tab's list (LockSettingsFragment.onAppInstallChanged).
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry package: data URIs, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(new AppInstallInfo());
            }
        }, filter);
    }

    public static AppLockManager getInstance() {
        if (instance == null) {
            synchronized (AppLockManager.class) {
                if (instance == null) {
                    instance = new AppLockManager();
                }
            }
        }
        return instance;
    }


    /**
     * The static unlocking flag keeps a second unlock activity from starting while one is pending;
     * dismissLockScreen clears it when it finishes that activity.
     */
    private void startUnlockActivity(String lockedPackage) {
        if (!ALUnlockBaseActivity.unlocking) {
            ALUnlockBaseActivity.unlocking = true;
            Intent intent = new Intent(getContext(), ALUnlockActivity.class);
            intent.putExtra("key_start_package_name", lockedPackage);
            // NEW_TASK lets the activity start from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    /**
     * The window is created once and reused; if it is already showing, the call returns without
     * changing its package.
     */
    private void showLockScreen(String lockedPackage) {
        if (lockScreen == null) {
            lockScreen = new LockScreenWindow(getContext());
        } else if (lockScreen.isShowing()) {
            return;
        }
        lockScreen.setLockedPackage(lockedPackage);
        lockScreen.show();
    }

    @Override
    public void onTopPackageChanged(String pkg) {
        AppLog.debug("LockManager", "onTopPackageChanged:" + pkg);
        // Example: with lastUnlockTime 10 000 and a change at 10 400 ms, 400 is not over 500 and
        // the change is dropped; at 10 501 it is checked.
        if (System.currentTimeMillis() - lastUnlockTime > 500) {
            if (SafeStrings.equals(ignoredPackage, pkg)) {
                return;
            }
            // This app's own package is never locked; an unlisted package, or a policy that says
            // no, leaves everything as it is.
            if (!SafeStrings.equals(getContext().getPackageName(), pkg)) {
                if (!lockedPackages.contains(pkg)) {
                    return;
                }
                if (lockPolicy != null && lockPolicy.shouldLock(pkg)) {
                    launchLockForPackage(pkg);
                    return;
                }
                return;
            }
            return;
        }
    }

    @Override
    public void onActivityEvent(AppContext.ActivityEvent activityEvent) {
        // Polling resumes on event type 5 once no activity remains and stops on type 2 while any
        // exists; other events are ignored.
        if (activityEvent.getActivityCount() == 0) {
            if (activityEvent.getEventType() == 5) {
                startPollingIfReady();
            }
        } else if (activityEvent.getEventType() == 2) {
            stopPolling();
        }
    }

    /**
     * The set is updated at once so the next check already sees the lock, while the database write
     * runs later on the background executor; polling is not started here.
     */
    public void lockApp(final AppInfo appInfo) {
        appInfo.setSelected(true);
        appInfo.setLastUpdateTime(System.currentTimeMillis());
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LockedAppDao.getInstance().insert(appInfo);
            }
        });
        lockedPackages.add(appInfo.getPackageName());
    }

    /**
     * Finishes every tracked ALUnlockActivity and clears the unlocking flag, then resumes the
     * polling that launchLockForPackage stopped.
     */
    public void dismissLockScreen() {
        if (lockScreen != null) {
            lockScreen.dismiss();
        }
        for (Activity activity : (List<Activity>) AppContext.getInstance().getActivities()) {
            if (activity instanceof ALUnlockActivity) {
                activity.finish();
                ALUnlockBaseActivity.unlocking = false;
            }
        }

        startPollingIfReady();
    }

    public void suspendLockScreen() {
        if (lockScreen != null) {
            lockScreen.onResumeFingerprint();
        }
    }

    public void resumeLockScreen() {
        if (lockScreen != null) {
            lockScreen.onFingerprintSuccess();
        }
    }

    public Context getContext() {
        return AppContext.getInstance().getContext();
    }

    public void refreshLockScreen() {
        if (lockScreen != null) {
            lockScreen.refreshLayout();
        }
    }

    /**
     * Names are added to the set off the UI thread, and only after that is polling tried on the UI
     * thread, so the size check sees the loaded list.
     */
    public void loadLockedPackages() {
        if (initialLoadPending.compareAndSet(true, false)) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    List lockedApps = LockedAppDao.getInstance().getLockedApps();
                    ArrayList arrayList = new ArrayList(lockedApps.size());
                    Iterator it = lockedApps.iterator();
                    while (it.hasNext()) {
                        arrayList.add(((AppInfo) it.next()).getPackageName());
                    }
                    AppLockManager.this.lockedPackages.addAll(arrayList);
                    UiThreadPoster.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            AppLockManager.this.startPollingIfReady();
                        }
                    });
                }
            });
        }
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    /**
     * The screen-off time comes from elapsedRealtime, the same clock markUnlocked uses, so
     * policies can compare the two.
     */
    public void onScreenOff() {
        if (lockPolicy != null) {
            lockPolicy.setScreenOn(false);
            lockPolicy.setLastActionTime(SystemClock.elapsedRealtime());
        }
        stopPolling();
    }

    /**
     * Each policy's setScreenOn runs here; UnlockOncePolicy, for one, forgets all unlocks on it.
     */
    public void onScreenOn() {
        if (lockPolicy != null) {
            lockPolicy.setScreenOn(true);
        }
        startPollingIfReady();
    }

    public void launchLockForPackage(String packageName) {
        // When AdManager is not yet initialized, the trigger is also recorded in LockPrefs.
        if (!AdManager.isInitialized()) {
            LockPrefs.getInstance().setLockTriggered(true);
            LockPrefs.setLockTriggeredFlag(true);
        }
        // Polling stops first so no further changes arrive while the lock is up; the overlay and
        // the activity are then shown for the same package.
        stopPolling();
        showLockScreen(packageName);
        startUnlockActivity(packageName);
    }

    /**
     * Mirror of lockApp: the name leaves the set at once, the row is deleted in the background and
     * the update time is reset to 0.
     */
    public void unlockApp(final AppInfo appInfo) {
        appInfo.setSelected(false);
        appInfo.setLastUpdateTime(0);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LockedAppDao.getInstance().delete(appInfo);
            }
        });
        lockedPackages.remove(appInfo.getPackageName());
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    /**
     * Must be wall-clock milliseconds, since onTopPackageChanged compares it with
     * System.currentTimeMillis.
     */
    public void setLastUnlockTime(long time) {
        lastUnlockTime = time;
    }

    /**
     * A non-null name is stamped in the policy with elapsedRealtime; null only sets the field.
     */
    public void setUnlockedPackage(String packageName) {
        unlockedPackage = packageName;
        if (lockPolicy != null && packageName != null) {
            lockPolicy.markUnlocked(packageName);
        }
    }

    /**
     * Builds the policy for the new mode from the old one, so unlock times, screen state and last
     * action time survive a mode change.
     */
    public void setLockMode(int lockMode) {
        lockPolicy = LockPolicy.createPolicy(lockMode, lockPolicy);
    }

    public void showTipDialog(int text) {
        if (lockScreen != null) {
            lockScreen.showTipDialog(text);
        }
    }

    // Polls only while none of this app's activities are active, the permissions are granted and apps are locked.
    public void startPollingIfReady() {
        if (AppContext.getInstance().getActivityCount() == 0) {
            if (PermissionHelper.hasUsageStatsPermission() && PermissionHelper.hasOverlayPermission()) {
                if (ListUtils.size(lockedPackages) > 0) {
                    foregroundPoller.startPolling();
                }
            }
        }
    }

    public void stopPolling() {
        foregroundPoller.stopPolling();
    }

    /**
     * Only ScreenOffTimeoutPolicy reads a stored timeout, so other policies need no refresh.
     */
    public void refreshPolicy() {
        if (lockPolicy instanceof ScreenOffTimeoutPolicy) {
            ((ScreenOffTimeoutPolicy) lockPolicy).reloadTimeout();
        }
    }


}
