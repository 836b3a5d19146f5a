package remote;

import config.AppConfig;
import executor.BackgroundExecutor;

/**
 * Refreshes the app's server settings. They are kept in the "app_config" preferences (see
 * config.AppConfig) rather than fetched from a fixed outside address, so fetching means reading
 * them again, off the main thread.
 */
public class RemoteConfigManager {

    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public void fetch() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AppConfig.load();
            }
        });
    }
}
