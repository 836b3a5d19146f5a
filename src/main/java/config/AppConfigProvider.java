/*
 * Lazily created singleton holding one replaceable listener; callers fetch the current listener on
 * each use rather than caching it, because register can swap it at any time.
 */
package config;

import listener.AppConfigListener;

/**
 * Holds the app's AppConfigListener, registered by App.onCreate. Before that a default one is
 * used, so getConfig() never returns null.
 */
public class AppConfigProvider {

    private static volatile AppConfigProvider instance;
    private volatile AppConfigListener config;

    private AppConfigProvider() {
    }

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * check keeps two racing first calls from building two instances.
     */
    public static AppConfigProvider getInstance() {
        if (instance == null) {
            synchronized (AppConfigProvider.class) {
                if (instance == null) {
                    instance = new AppConfigProvider();
                }
            }
        }
        return instance;
    }

    public static AppConfigProvider get() {
        return getInstance();
    }

    /**
     * Registering null makes the next getConfig build a fresh default.
     */
    public void register(AppConfigListener listener) {
        config = listener;
    }

    /**
     * The lazily built default stays stored until register replaces it.
     */
    public AppConfigListener getConfig() {
        if (config == null) {
            synchronized (this) {
                if (config == null) {
                    config = new AppConfigListener();
                }
            }
        }
        return config;
    }
}
