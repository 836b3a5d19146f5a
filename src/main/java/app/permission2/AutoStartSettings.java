/*
 * Opens a manufacturer-specific screen where the user can let the app start automatically, falling
 * back to the app's own system details page. openAutoStartSettings gets an intent from
 * buildAppSettingsIntent. That method lower-cases Build.MANUFACTURER, picks one branch and has a
 * small helper fill a fresh empty intent with an explicit component, action or extras. Unmatched
 * manufacturers get the standard app-details action. If starting the intent throws,
 * AppHelper.openAppSettings takes over. needsAutoStartPermission separately decides, from the API
 * level and manufacturer, whether the screen is worth showing.
 */
package app.permission2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import common.AppContext;

/**
 * 跳转厂商设置页面
 */
public abstract class AutoStartSettings {

    /**
     * Each vendor helper sets an explicit component on the shared empty intent and returns it.
     * Nothing checks that the component exists, so a missing one only shows up as an exception
     * when openAutoStartSettings starts it.
     */
    private static Intent xiaomiIntent(Intent intent) {
        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        return intent;
    }

    private static Intent samsungIntent(Intent intent) {
        intent.setComponent(ComponentName.unflattenFromString("com.samsung.android.sm/.app.dashboard.SmartManagerDashBoardActivity"));
        return intent;
    }

    private static Intent huaweiIntent(Intent intent) {
        // API 28 and up, and anything below API 26, get the same startup-manager screen; only API
        // 26 and 27 take the app-control screen. For example, SDK 27 is at least O but below P, so
        // it takes the middle branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            intent.setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity"));
        } else {
            intent.setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity"));
        }
        return intent;
    }

    private static Intent vivoIntent(Context context, Intent intent) {
        // The model is lower-cased so the substring tests ignore case. A model containing "y85"
        // but not "y85a", or containing "y53l", opens a tabbed permission screen on tab "1". Every
        // other model opens the per-app detail screen through its own action. Both branches pass
        // the package under the lower-case "packagename" key.
        String model = Build.MODEL.toLowerCase();
        if ((model.contains("y85") && !model.contains("y85a")) || model.contains("y53l")) {
            intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
            intent.putExtra("packagename", context.getPackageName());
            intent.putExtra("tabId", "1");
        } else {
            intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
            intent.setAction("secure.intent.action.softPermissionDetail");
            intent.putExtra("packagename", context.getPackageName());
        }
        return intent;
    }

    private static Intent oppoIntent(Intent intent) {
        // Unlike the branch above, this reads the package from the app-wide AppContext rather than
        // a passed Context, and uses the camel-case "packageName" key.
        intent.putExtra("packageName", AppContext.getInstance().getContext().getPackageName());
        intent.setComponent(new ComponentName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity"));
        return intent;
    }

    private static Intent motorolaIntent(Intent intent) {
        intent.putExtra("packageName", AppContext.getInstance().getContext().getPackageName());
        intent.setComponent(new ComponentName("com.motorola.deviceguard", "com.motorola.deviceguard.portal.activity.PortalActivity"));
        return intent;
    }

    private static Intent lenovoIntent(Intent intent) {
        intent.setComponent(new ComponentName("com.zui.safecenter", "com.lenovo.xuipermissionmanager.XuiPermissionManager"));
        return intent;
    }

    private static Intent meizuIntent(Intent intent) {
        intent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"));
        return intent;
    }

    private static Intent coolpadIntent(Intent intent) {
        intent.setComponent(new ComponentName("com.freeme.manager", "com.freeme.manager.atlas.AtlasSettingsActivity"));
        return intent;
    }

    private static Intent oneplusIntent(Intent intent) {
        intent.setComponent(new ComponentName("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"));
        return intent;
    }

    private static Intent buildAppSettingsIntent(Context context) {
        // Matching is by whole-string equality on the lower-cased manufacturer, not by substring.
        // The same new intent is filled by whichever helper matches.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        Intent intent = new Intent();

        switch (manufacturer) {
            case "xiaomi":
                return xiaomiIntent(intent);
            case "samsung":
                return samsungIntent(intent);
            case "huawei":
                return huaweiIntent(intent);
            case "vivo":
                return vivoIntent(context, intent);
            case "oppo":
                return oppoIntent(intent);
            case "motorola":
                return motorolaIntent(intent);
            case "lenovo":
                return lenovoIntent(intent);
            case "coolpad":
                return coolpadIntent(intent);
            case "meizu":
                return meizuIntent(intent);
            case "letv":
                // This case sets only an action, so the system resolves whichever activity handles
                // it.
                intent.setAction("com.letv.android.permissionautoboot");
                return intent;
            case "oneplus":
                return oneplusIntent(intent);
            // This case, like any unlisted manufacturer, leaves the switch and falls through to
            // the app's own details page below.
            case "360":
                break;
            default:
                break;
        }

        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent; // Default to app settings
    }

    public static void openAutoStartSettings(Activity activity, int requestCode) {
        // Any exception from building or starting the intent falls back to
        // AppHelper.openAppSettings with the same request code. This includes
        // ActivityNotFoundException when the vendor component is absent.
        try {
            Intent intent = buildAppSettingsIntent(activity);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception error) {
            AppHelper.openAppSettings(activity, requestCode);
        }
    }

    /**
     * detect whether the current device needs to open auto start permissions
     */
    public static boolean needsAutoStartPermission() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        String model = Build.MODEL.toLowerCase();
        // Below API 26 every device counts as needing the permission. From API 26 on, it returns
        // false when the manufacturer contains any listed substring and true otherwise, so
        // matching here is looser than in buildAppSettingsIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !(manufacturer.contains("samsung") ||
                    manufacturer.contains("lge") ||
                    manufacturer.contains("htc") ||
                    manufacturer.contains("google") ||
                    manufacturer.contains("lenovo") ||
                    manufacturer.contains("itel") ||
                    manufacturer.contains("sony") ||
                    manufacturer.contains("nokia"));
        } else {
            return true;
        }
    }
}
