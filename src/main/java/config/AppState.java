package config;

/**
 * A process-wide on/off switch that the remove-ads screen turns off; nothing in the app reads it,
 * so nothing is kept.
 */
public class AppState {

    private AppState() {
    }

    public static void setEnabled(boolean value) {
    }
}
