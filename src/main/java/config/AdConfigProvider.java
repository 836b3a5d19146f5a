package config;

import listener.AdConfigListener;

/**
 * Holds the app's AdConfigListener, registered by App.onCreate. Before that a default one is
 * used, so getConfig() never returns null.
 */
public class AdConfigProvider {

    private static volatile AdConfigProvider instance;
    private volatile AdConfigListener config;

    private AdConfigProvider() {
    }

    public static AdConfigProvider getInstance() {
        if (instance == null) {
            synchronized (AdConfigProvider.class) {
                if (instance == null) {
                    instance = new AdConfigProvider();
                }
            }
        }
        return instance;
    }

    public void register(AdConfigListener listener) {
        config = listener;
    }

    public AdConfigListener getConfig() {
        if (config == null) {
            synchronized (this) {
                if (config == null) {
                    config = new AdConfigListener();
                }
            }
        }
        return config;
    }
}
