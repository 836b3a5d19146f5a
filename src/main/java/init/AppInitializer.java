package init;

import app.lock.AppLockManager;

/**
 * Start-up work of the home screen that the process needs once: the app lock reads its locked
 * packages back from the database and starts watching the foreground app (nothing else loads them
 * after a restart). Calling it again does nothing.
 */
public abstract class AppInitializer {

    public static void init() {
        AppLockManager.getInstance().loadLockedPackages();
    }
}
