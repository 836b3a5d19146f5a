package util;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import common.AppContext;

/**
 * Power-saving state and the vendor checks behind the battery-optimisation guide.
 */
public final class BatteryUtils {

    private BatteryUtils() {
    }

    private static boolean isBrand(String... names) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        for (String name : names) {
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVivo() {
        return isBrand("vivo", "iqoo");
    }

    public static boolean isXiaomi() {
        return isBrand("xiaomi", "redmi", "poco");
    }

    /**
     * True while the system battery saver is on. False when it cannot be read.
     */
    public static boolean isPowerSaveMode() {
        try {
            PowerManager powerManager = (PowerManager) AppContext.getInstance().getContext().getSystemService(Context.POWER_SERVICE);
            return powerManager != null && powerManager.isPowerSaveMode();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * vivo devices need a special request to mute the music stream (see AudioVolumeHelper).
     */
    public static boolean isVolumeWorkaroundNeeded() {
        return isVivo();
    }

    /**
     * Vendors whose ROMs stop background apps unless the user whitelists them by hand.
     */
    public static boolean requiresBatteryGuide() {
        return isBrand("oppo", "realme", "oneplus", "huawei", "honor");
    }

    /**
     * MIUI reports the new optimisation state only a moment after its settings page closes.
     */
    public static boolean isBatteryCheckDelayed() {
        return isXiaomi();
    }

    /**
     * From Android 12 the battery setting sits one page deeper (app info, then battery usage).
     */
    public static boolean needsExtraStep() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
