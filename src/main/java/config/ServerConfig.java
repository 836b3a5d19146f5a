package config;

/**
 * Port of the test skin server, editable in SkinFragment while
 * AppConfigListener.isTestServerEnabled() is true. It is persisted as the LockScreenSettings
 * "TestServerPort" (default 37) and read back by AppConfigListener.init.
 */
public class ServerConfig {

    public static int port = 37;

    private ServerConfig() {
    }
}
