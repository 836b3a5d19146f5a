/*
 * Watches which package is in the foreground by polling a TopAppProvider on its own background
 * thread and reports changes to one listener on the UI thread. startPolling and stopPolling switch
 * a self-rescheduling runnable on and off under the object's lock. Each detected change also picks
 * the next delay, 50 ms after a launcher and 500 ms otherwise. currentPackage is the state shared
 * between the polling side and the notifying side.
 */
package app.lock;

import app.util.UiThreadPoster;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import common.AppContext;

public class ForegroundPoller {

    private TopPackageListener listener;
    private Handler handler;
    private final TopAppProvider provider = TopAppProvider.create();
    private String currentPackage;
    /**
     * Delay between polls in ms; it stays 50 until the first change sets it.
     */
    private int intervalMs = 50;
    private boolean polling;

    /**
     * Reads currentPackage when it runs, so the listener gets the latest value even if several
     * changes were posted before it ran.
     */
    private final Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTopPackageChanged(currentPackage);
            }
        }
    };
    /**
     * Reschedules itself before polling, so an exception from poll, which is swallowed, does not
     * end the loop.
     */
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ForegroundPoller.this) {
                if (polling && handler != null) {
                    handler.postDelayed(this, (long) intervalMs);
                }
            }
            try {
                poll();
            } catch (Exception e) {
            }
        }
    };

    private void dispatchPackageChange(String pkg) {
        currentPackage = pkg;
        updateIntervalFor(pkg);
        UiThreadPoster.getInstance().post(notifyRunnable);
    }

    /**
     * Example: with trustedPackage set and API 29 or later, that package is dispatched on every
     * poll; any other package is dispatched only when it differs from currentPackage and is not
     * this app.
     */
    public void poll() {
        String topPackage = provider.getTopPackage();
        if (!TextUtils.isEmpty(AppLockManager.getInstance().trustedPackage) &&
                Build.VERSION.SDK_INT >= 29 && AppLockManager.getInstance().trustedPackage.equals(topPackage)) {
            dispatchPackageChange(topPackage);
        } else if (topPackage != null && !topPackage.equals(currentPackage)) {
            if (!AppContext.getInstance().getContext().getPackageName().equals(topPackage)) {
                dispatchPackageChange(topPackage);
            }
        }
    }

    public void setListener(TopPackageListener listener) {
        this.listener = listener;
    }

    public void setIntervalMs(int i) {
        // An unchanged interval does nothing; a new one replaces the pending poll so it takes
        // effect at once.
        if (intervalMs != i) {
            intervalMs = i;
            synchronized (this) {
                if (polling) {
                    handler.removeCallbacks(pollRunnable);
                    handler.postDelayed(pollRunnable, (long) intervalMs);
                }
            }
            Log.d("AlexLog", "查询任务时间间隔 = " + intervalMs);
        }
    }

    // Poll faster while a launcher is in front, so a locked app is caught right after it is opened.
    public void updateIntervalFor(String pkg) {
        int i;
        if (pkg != null && pkg.toLowerCase().contains("launcher")) {
            i = 50;
        } else {
            i = 500;
        }
        setIntervalMs(i);
    }

    public void startPolling() {
        Log.d("AlexLog", "查询任务开启");
        // The thread is created once and kept across stop and start.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("AppLockLooperTask", -8);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        synchronized (this) {
            polling = true;
            // Dropping a pending poll first keeps a repeated start from running two loops.
            handler.removeCallbacks(pollRunnable);
            handler.postDelayed(pollRunnable, (long) intervalMs);
        }
    }

    public void stopPolling() {
        Log.d("AlexLog", "查询任务关闭");
        synchronized (this) {
            // A poll already running still finishes but, seeing polling false, does not
            // reschedule.
            polling = false;
            if (handler != null) {
                handler.removeCallbacks(pollRunnable);
            }
        }
    }
}
