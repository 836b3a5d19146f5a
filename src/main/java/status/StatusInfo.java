package status;

/**
 * A snapshot of the phone's connection status for the lock screen's status icon: Wi-Fi when the
 * default network is Wi-Fi, otherwise the mobile signal while a SIM is ready, otherwise none.
 */
public class StatusInfo {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_MOBILE = 1;
    public static final int TYPE_WIFI = 2;

    /** Levels run from 0 (no bars) to MAX_LEVEL (full). */
    public static final int MAX_LEVEL = 4;

    private final int type;
    private final int level;

    public StatusInfo(int type, int level) {
        this.type = type;
        this.level = Math.max(0, Math.min(MAX_LEVEL, level));
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public boolean isWifi() {
        return type == TYPE_WIFI;
    }

    /**
     * @return false when there is neither Wi-Fi nor a ready SIM, so there is nothing to show
     */
    public boolean isAvailable() {
        return type != TYPE_NONE;
    }
}
