package util;

import android.app.Application;
import android.os.SystemClock;

/**
 * Start-up bookkeeping for the process. init runs once from App.onCreate; onMainStarted runs when
 * the welcome screen hands over to MainActivity, and logs how long the start took.
 */
public class StartupHelper {

    private static final String TAG = "StartupHelper";
    private static final StartupHelper INSTANCE = new StartupHelper();

    private Application application;
    /** SystemClock.elapsedRealtime() at init, 0 before. */
    private long initTime;
    private boolean mainStarted;

    private StartupHelper() {
    }

    public static StartupHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first call counts, so a second init keeps the first start time.
     */
    public synchronized void init(Application app) {
        if (application != null) {
            return;
        }
        application = app;
        initTime = SystemClock.elapsedRealtime();
    }

    /**
     * Marks that MainActivity has been started. Only the first call after init is logged.
     */
    public static void onMainStarted() {
        synchronized (INSTANCE) {
            if (INSTANCE.mainStarted) {
                return;
            }
            INSTANCE.mainStarted = true;
            if (INSTANCE.initTime > 0) {
                AppLog.d(TAG, "main started " + (SystemClock.elapsedRealtime() - INSTANCE.initTime) + " ms after init");
            }
        }
    }
}
