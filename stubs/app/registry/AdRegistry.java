// Stand-in for the app maker's registry of ad networks, which is not available. No network is
// registered, so its configuration has no sources.
package app.registry;

import app.sdk.AdConfig;

public class AdRegistry {

    private static final AdRegistry INSTANCE = new AdRegistry();

    private final AdConfig config = AdConfig.create();

    private AdRegistry() {
    }

    public static AdRegistry getInstance() {
        return INSTANCE;
    }

    public AdConfig getConfig() {
        return config;
    }
}
