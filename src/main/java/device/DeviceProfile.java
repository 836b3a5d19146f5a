package device;

import android.app.ActivityManager;
import android.content.Context;

import common.AppContext;

import util.FileUtils;

/**
 * Rough class of the device, used to choose between the full and the light lock layouts.
 */
public class DeviceProfile {

    /** Devices with at least this much RAM count as high-end. */
    private static final long HIGH_END_MEMORY = 4L * 1024 * 1024 * 1024;

    private static volatile DeviceProfile instance;

    public static DeviceProfile getInstance() {
        if (instance == null) {
            synchronized (DeviceProfile.class) {
                if (instance == null) {
                    instance = new DeviceProfile();
                }
            }
        }
        return instance;
    }

    /**
     * Not a low-RAM device and at least 4 GiB of memory; false when it cannot be told.
     */
    public boolean isHighEnd() {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.isLowRamDevice()) {
            return false;
        }
        return FileUtils.getMemorySize(context) >= HIGH_END_MEMORY;
    }
}
