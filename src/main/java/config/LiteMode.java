package config;

/**
 * Whether the app runs in its reduced ("lite") form, which picks the lighter lock layouts.
 * Off unless set.
 */
public final class LiteMode {

    private static volatile boolean enabled;

    private LiteMode() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
