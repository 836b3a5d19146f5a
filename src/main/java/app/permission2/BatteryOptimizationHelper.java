/*
 * Checks for and requests exemption from battery optimization, trying screens from the most
 * specific to the most general. requestIgnoreBatteryOptimization either starts
 * BatteryOptimizationActivity when needsBatteryWhitelist asks for a guide, or tries the
 * hidden-apps screen, then the system exemption dialog, then the general optimization list. It
 * moves on only when the previous step fails. openPowerSavingSettings is a separate route to a
 * vendor power-saving page or the app details page. runAfterBatteryCheck delays or runs a task
 * depending on BatteryUtils.
 */
package app.permission2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.android.ijoysoftlib.base.BaseActivity;
import com.prisario.equalizer.activity.BatteryOptimizationActivity;

import util.AppLog;
import util.BatteryUtils;
import overlay.OverlayController;

/**
 * 忽略电池优化帮助类
 */
public abstract class BatteryOptimizationHelper {

    public static boolean needsBatteryWhitelist() {
        // A required guide always wins. Otherwise only API 34 and above can return true, and then
        // only when the BatteryUtils device check passes.
        if (BatteryUtils.requiresBatteryGuide()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return BatteryUtils.isVivo();
        }
        return false;
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as not ignoring optimizations.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Only a Fragment or a BaseActivity can launch this screen. Any other object, a Fragment with
     * no Context, or any exception (such as a missing component) returns false so the caller can
     * fall back.
     */
    public static boolean openHiddenAppsSettings(Object who, int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
            if (who instanceof Fragment) {
                Fragment fragment = (Fragment) who;
                if (fragment.getContext() == null) return false;
                intent.putExtra("package_name", fragment.getContext().getPackageName());
                fragment.startActivityForResult(intent, requestCode);
                return true;
            } else if (who instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) who;
                intent.putExtra("package_name", activity.getPackageName());
                activity.startActivityForResult(intent, requestCode);
                return true;
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    public static void openPowerSavingSettings(Activity who) {
        if (BatteryUtils.isVivo()) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity"));
                // When the screen cannot be resolved, nothing opens and the method still returns.
                // Only a thrown exception reaches the app-details fallback, and both paths use
                // request code 102.
                if (AppHelper.isIntentResolvable(who, intent)) {
                    who.startActivityForResult(intent, 102);
                }
                return;
            } catch (Exception e) {
                AppLog.logError("openAppDetailsSetting", e);
            }
        }

        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", who.getPackageName(), null));
            who.startActivityForResult(intent, 102);
        } catch (Exception ignored) {
        }
    }

    public static void requestIgnoreBatteryOptimization(Context who, int requestCode) {
        if (needsBatteryWhitelist()) {
            // This cast is unconditional, so callers must pass an Activity whenever
            // needsBatteryWhitelist is true.
            BatteryOptimizationActivity.start((Activity) who);
        } else {
            if (!openHiddenAppsSettings(who, requestCode)) {
                try {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + who.getPackageName()));
                    // Only a BaseActivity gets a result for requestCode; other contexts start the
                    // dialog without one.
                    if (who instanceof BaseActivity) {
                        ((BaseActivity) who).startActivityForResult(intent, requestCode);
                    } else {
                        who.startActivity(intent);
                    }
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                        // The new-task flag lets a non-activity Context start the general
                        // optimization list.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        who.startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    public static void runAfterBatteryCheck(Runnable task, boolean run) {
        // When the check is delayed, the task is posted under a fixed tag after 1500 ms, whatever
        // run says. Otherwise it runs at once only if run is true, so run false with no delay
        // skips it.
        if (BatteryUtils.isBatteryCheckDelayed()) {
            OverlayController.postDelayed("IgnoringBatteryOptimizationsTag", task, 1500L);
        } else {
            if (run) {
                task.run();
            }
        }
    }
}
