package app.lock;

/**
 * Told by ForegroundPoller, on the main thread, which package is now in front.
 */
public interface TopPackageListener {

    void onTopPackageChanged(String packageName);
}
