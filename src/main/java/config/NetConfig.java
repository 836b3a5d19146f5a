package config;

/**
 * Settings of the download path.
 */
public class NetConfig {

    /**
     * Least time in ms between two progress reports of one transfer (net.rentarex.Progress).
     */
    public static long refreshInterval = 300;

    private NetConfig() {
    }
}
