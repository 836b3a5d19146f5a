package config;

/**
 * A process-wide on/off switch, on at start. The remove-ads screen turns it off; nothing in the app
 * reads it.
 */
public class AppState {

    private static volatile boolean enabled = true;

    private AppState() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
