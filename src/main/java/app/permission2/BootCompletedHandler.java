/*
 * Defers starting the lock service by five seconds under a tag in OverlayController, or starts it
 * at once. Handling boot completion cancels that pending start by its tag and, when LockService
 * allows foreground work, initializes the ad SDK and ads.
 */
package app.permission2;

import android.content.Context;

import com.android.common.service.LockService;
import com.prisario.music.activity.ActivityFeedback;

import app.ads.AdManager;
import overlay.OverlayController;

public abstract class BootCompletedHandler {
    private static final String BOOT_COMPLETED_TAG = "BootCompletedTag";

    public static void scheduleBootTask() {
        OverlayController.postDelayed(BOOT_COMPLETED_TAG, AppHelper::startLockService, 5000L);
    }

    public static void runBootTask() {
        AppHelper.startLockService();
    }

    public static void handleBootCompleted(Context context) {
        OverlayController.cancel(BOOT_COMPLETED_TAG);
        if (LockService.isForegroundAllowed()) {
            AdManager.initAdSdk();
            AdManager.initAds(context, ActivityFeedback.class, "keypad.locker.wallpaper.lockscreen");
        }
    }
}
