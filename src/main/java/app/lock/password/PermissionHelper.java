/*
 * Static helpers for the lock screen's permission flow: checking usage-stats and overlay access,
 * opening system settings pages, and showing a bottom dialog that leads to usage-access settings.
 * The no-argument checks take the context from AppContext and delegate to the Context versions.
 * Launch failures are swallowed, so callers get no signal when a page did not open. It also picks
 * a storage layout id and reports whether a recovery question or fingerprint fallback is set.
 */
package app.lock.password;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import com.android.ijoysoftlib.activity.PermissionEnableGuideActivity;
import com.android.ijoysoftlib.base.BaseActivity;

import config.LiteMode;

import device.DeviceProfile;

import app.dialogs.AppDialog;
import app.dialogs.MaterialDialogs;

import app.dialog3.DefaultDialogStyle;

import app.lockscreen2.DialogHelper;

import notification.NotificationGuideEvent;

import java.lang.reflect.Method;

import app.passwordlock.ui.LayoutIds;
import app.passwordlock.ui.StringIds;

import app.applock.LockPreferences;

import common.AppContext;
import util.FileUtils;

/**
 * - 权限检查、请求和配置功能
 */
public abstract class PermissionHelper {

    /**
     * - 检查是否有使用统计权限
     * @return 如果有使用统计权限返回true，否则返回false
     */
    public static boolean hasUsageStatsPermission() {
        return checkUsageStatsAccess(AppContext.getInstance().getContext());
    }

    /**
     * - 检查应用使用统计权限
     * @param context 上下文对象
     * @return 如果有权限返回true，否则返回false
     */
    public static boolean checkUsageStatsAccess(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // A missing AppOpsManager counts as granted, not denied.
        if (appOpsManager == null) {
            return true;
        }
        // checkOpNoThrow returns a mode instead of throwing; only MODE_ALLOWED passes, so
        // MODE_IGNORED, MODE_ERRORED or MODE_DEFAULT all give false.
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * - 请求浮窗权限
     * @param fragment 发起请求的Fragment
     * @param activity 界面
     * @param requestCode 请求码
     */
    public static void requestOverlayPermission(Fragment fragment, BaseActivity activity, int requestCode) {
        try {
            // The intent names this package through a package: URI, and the result returns to the
            // fragment under requestCode; if starting it throws, the guide is not launched either.
            final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            fragment.startActivityForResult(intent, requestCode);
            PermissionEnableGuideActivity.launchPermissionGuide(activity);
        } catch (Exception e) {
        }
    }
    
    /**
     * - 选择存储源
     * @return 存储布局ID
     */
    public static int chooseStorageSource() {
        // Order matters: lite mode always wins, then a high-end device, and only otherwise does
        // total storage decide.
        if (LiteMode.isEnabled())
            return LayoutIds.layoutItemD;

        if (DeviceProfile.getInstance().isHighEnd())
            return LayoutIds.layoutItemC;

        // 不超过 2GB
        long totalSpace = FileUtils.getTotalSpace(AppContext.getInstance().getContext());
        // The L suffixes make the product long before it leaves int range, giving 2147483648
        // bytes; that much or less, e.g. 1.5 GB, yields layoutItemD.
        if (totalSpace <= 2 * 1024 * 1024L * 1024L) {
            return LayoutIds.layoutItemD;
        }

        return LayoutIds.layoutItemC;
    }

    /**
     * - 检查是否有浮窗权限
     * @return 如果有浮窗权限返回true，否则返回false
     */
    public static boolean hasOverlayPermission() {
        return checkOverlayPermission(AppContext.getInstance().getContext());
    }

    /**
     * - 检查悬浮窗权限
     * @param context 上下文对象
     * @return 如果有权限返回true，否则返回false
     */
    public static boolean checkOverlayPermission(Context context) {
        // The public platform check runs first, and the reflective query below is only a second
        // chance when it says no.
        if (Settings.canDrawOverlays(context)) {
            return true;
        }

        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return true;
            }

            Class localClass = object.getClass();

            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = int.class;
            arrayOfClass[1] = int.class;
            arrayOfClass[2] = String.class;


            // The int-op overload of checkOp is looked up by name and parameter types at run time,
            // not called directly.
            Method method = localClass.getMethod("checkOp", arrayOfClass);

            Object[] arrayOfObject = new Object[3];
            // 24 = OP_SYSTEM_ALERT_WINDOW
            arrayOfObject[0] = 24;

            // Outside an incoming binder call, getCallingUid is this process's own uid.
            arrayOfObject[1] = Binder.getCallingUid();
            arrayOfObject[2] = context.getPackageName();

            // invoke returns the int boxed, so it is unboxed before the comparison.
            int m = (Integer) method.invoke(object, arrayOfObject);
            return m == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
            // Any reflection failure counts as not granted, so this check errs toward false.
            return false;
        }
    }

    /**
     * - 检查是否有安全问题
     * @return 如果有安全问题返回true，否则返回false
     */
    public static boolean hasSecurityQuestion() {
        String securityQuestion = LockPreferences.getInstance().getString("key_question", "");
        String securityAnswer = LockPreferences.getInstance().getString("key_answer", "");
        // True when question and answer are both non-empty, or when the forget-fingerprint option
        // is on; a question without an answer gives false on its own.
        return (!TextUtils.isEmpty(securityQuestion) && !TextUtils.isEmpty(securityAnswer)) || LockPreferences.getInstance().isForgetFingerprintEnabled();
    }

    /**
     * - 打开系统使用统计权限设置界面
     * @param context 上下文对象
     */
    public static void openUsageAccessSettings(Context context) {
        final Intent goingToPage = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        try {
            // If startActivity throws ActivityNotFoundException, the event below is not posted.
            context.startActivity(goingToPage);
            // 发送一个事件 通知跳转去设置权限界面了
            EventBus.getDefault().post(new NotificationGuideEvent());
        } catch (ActivityNotFoundException e) {
            // Unable to go to Settings Page
        }
    }

    /**
     * - 回到桌面
     * @param context 上下文对象
     */
    public static void goToHomeScreen(Context context) {
        try {
            Intent startHomePage = new Intent(Intent.ACTION_MAIN);
            // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context, which would
            // otherwise throw.
            startHomePage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startHomePage.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(startHomePage);
        } catch (Exception e) {
        }
    }

    /**
     * - 显示权限对话框
     * @param activity 界面
     */
    public static void showPermissionDialog(final Activity activity) {
        // DialogHelper makes the builder from a DefaultDialogStyle, and the assignments below then
        // set its colors, texts and OK action before it is shown.
        MaterialDialogs.AlertDialogBuilder builder = DialogHelper.createDialogConfig(activity,
                new DefaultDialogStyle(activity).setStyleType(2)
                        .setShowMessage(true));
        builder.titleColor = 0xFF333333;
        builder.messageColor = 0xFF666666;
        builder.title = activity.getResources().getString(StringIds.stringButtonDone);
        builder.message = activity.getResources().getString(StringIds.stringFooter);
        builder.positiveText = activity.getResources().getString(StringIds.stringTitle);
        builder.negativeText = activity.getResources().getString(StringIds.stringPermission);
        // 设置OK点击事件
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Settings opens first, then AppDialog.dismissAll runs; no negative listener is
                // assigned here.
                openUsageAccessSettings(activity);
                // dismiss
                AppDialog.dismissAll();
            }
        };
        // show dialog
        DialogHelper.showDialog(activity, builder, null, Gravity.BOTTOM);
    }
}
