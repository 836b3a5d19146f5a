/*
 * Static helpers that query the package manager and device for app icons, labels, uids, free
 * external storage and the device model, build launcher intents, open system settings screens,
 * show styled dialogs through StyledDialogFactory and DialogHelper, start the lock service and
 * briefly wake the screen. The package-manager lookups by name catch lookup failures and return a
 * fallback instead of throwing: a default icon, an empty string, null or 0. The settings openers
 * swallow their failures, and openNotificationSettings tries up to three intents in turn.
 * Lock-screen behaviour is read from LockWindowManager.getSettings() on each call, so results
 * follow the current settings.
 */
package app.permission2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.view.Gravity;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.res.ResourcesCompat;

import com.android.common.activity.WelcomeActivity;
import com.android.common.module.lock.LockWindowManager;
import com.android.common.service.LockService;

import java.util.Set;

import app.dialog3.DefaultDialogStyle;
import app.lockscreen2.DialogHelper;
import app.lockscreen2.StyledDialogFactory;
import app.resources2.IdResIds;
import app.resources2.StringIds;
import app.resources2.StyleResIds;

import app.dialogs.MaterialDialogs;

import common.AppContext;
import a7.MarketHelper;

/** 应用相关工具方法 */
public abstract class AppHelper {

  /**
   * Case-insensitive substring match against Build.MODEL: with model "sm-g", a device reporting
   * "SM-G991B" matches. A null Build.MODEL gives false, and a null argument throws
   * NullPointerException.
   */
  public static boolean isDeviceModel(String model) {
    String deviceModel = Build.MODEL;
    if (deviceModel != null) {
      return deviceModel.toLowerCase().contains(model.toLowerCase());
    }
    return false;
  }

  /**
   * Any failure, including an unknown package name, falls back to the app's own default icon
   * resource, so callers still get a drawable for missing packages.
   */
  public static Drawable getAppIcon(Context context, String packageName) {
    PackageManager pm = context.getPackageManager();
    try {
      ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 128);
      return pm.getApplicationIcon(appInfo);
    } catch (Exception e) {
      return ResourcesCompat.getDrawable(context.getResources(), IdResIds.defaultAppIcon, context.getTheme());
    }
  }

  /**
   * Only the lookup is guarded, and an unknown package yields an empty string. Unlike
   * getAppLabelOrNull, it reads the label through the application context's package manager.
   */
  public static String getAppLabelOrEmpty(Context context, String packageName) {
    PackageManager pm;
    ApplicationInfo appInfo;
    try {
      pm = context.getApplicationContext().getPackageManager();
      appInfo = pm.getApplicationInfo(packageName, 0);
    } catch (Exception e) {
      return "";
    }
    CharSequence label = pm.getApplicationLabel(appInfo);
    return (String) label;
  }

  /**
   * Uses the same lookup as getAppLabelOrEmpty but signals failure with null, and converts the
   * label with toString().
   */
  public static String getAppLabelOrNull(Context context, String packageName) {
    PackageManager pm = context.getPackageManager();
    try {
      ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 128);
      return pm.getApplicationLabel(appInfo).toString();
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Returns free bytes on primary external storage, or a negative status: -2 while the media is
   * being checked, -1 when it is not mounted, and -3 when StatFs fails. Callers must test for
   * negatives before treating the value as a size.
   */
  public static long getExternalFreeBytes() {
    String state = Environment.getExternalStorageState();
    if ("checking".equals(state)) {
      return -2L;
    }
    if (!"mounted".equals(state)) {
      return -1L;
    }
    try {
      StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
      // Free space is available blocks times block size; for example, 1,000,000 blocks of 4096
      // bytes give 4,096,000,000 bytes. Both values are long, so large volumes don't overflow.
      return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    } catch (Exception e) {
      e.printStackTrace();
      return -3L;
    }
  }

  /**
   * Maps the clock style to a description string. Style 2 further depends on the background index,
   * where 1-6 have their own texts and any other index uses the default theme text. Styles 1, 3, 4
   * and 5 have fixed texts, and any other style uses the default description.
   */
  public static int getLockStyleDescription() {
    switch (LockWindowManager.getSettings().getClockStyle()) {
      case 1: return StyleResIds.descriptionType1;
      case 2:
        switch (LockWindowManager.getSettings().getBackgroundIndex()) {
          case 1: return StyleResIds.descriptionTheme1;
          case 2: return StyleResIds.descriptionTheme2;
          case 3: return StyleResIds.descriptionTheme3;
          case 4: return StyleResIds.descriptionTheme4;
          case 5: return StyleResIds.descriptionTheme5;
          case 6: return StyleResIds.descriptionTheme6;
          default: return StyleResIds.descriptionThemeDefault;
        }
      case 3: return StyleResIds.descriptionType3;
      case 4: return StyleResIds.descriptionType4;
      case 5: return StyleResIds.descriptionType5;
      default: return StyleResIds.descriptionDefault;
    }
  }

  /**
   * Builds an explicit intent for WelcomeActivity that carries the MAIN action and LAUNCHER
   * category. setFlags replaces any flags already on the intent rather than adding to them.
   */
  public static Intent createLauncherIntent(Context context) {
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    intent.setClass(context, WelcomeActivity.class);
    intent.setFlags(270532640);
    return intent;
  }

  public static PendingIntent createLauncherPendingIntent(Context context) {
    Intent intent = AppHelper.createLauncherIntent(context);
    intent.putExtra("activity", "Main");
    // The request code is the current time truncated to int, so successive calls normally get
    // distinct codes and a later PendingIntent does not replace an earlier one. The "activity"
    // extra set to "Main" travels inside the launch intent.
    return PendingIntentFactory.getActivityPendingIntent(context, (int) System.currentTimeMillis(), intent, 0x8000000);
  }

  /**
   * Returns the app's Linux uid, or 0 when the package can't be found, so a result of 0 can't tell
   * a failed lookup from uid 0.
   */
  public static int getAppUid(Context context, String packageName) {
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 128);
      return appInfo.uid;
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * Opens this app's system details page, and the result comes back to the activity's
   * onActivityResult with requestCode. If no activity handles the intent, the exception is ignored
   * and nothing opens.
   */
  public static void openAppSettings(Activity activity, int requestCode) {
    try {
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
      intent.setData(uri);
      activity.startActivityForResult(intent, requestCode);
    } catch (Exception ignored) {
    }
  }

  /**
   * MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which is what
   * startActivity needs for an implicit intent, so true means the intent can be launched.
   */
  public static boolean isIntentResolvable(Context context, Intent intent) {
    PackageManager pm = context.getPackageManager();
    ResolveInfo result = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    return result != null;
  }

  /**
   * Checks notification-listener access rather than posting permission: the result is true only
   * when this package is among those with an enabled notification listener.
   */
  public static boolean areNotificationsEnabled(Context context) {
    Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);
    return packageNames.contains(context.getPackageName());
  }

  /**
   * Tries three intents in order and returns after the first startActivity that does not throw:
   * the per-app notification settings on API 26 and above, then the app details page, then the
   * notification settings action with "app_package" and "app_uid" extras. Below API 26 the first
   * step is skipped. NEW_TASK is added each time because context need not be an Activity.
   */
  public static void openNotificationSettings(Context context, String packageName) {
    try {
      if (Build.VERSION.SDK_INT >= 26) {
        // Android 8.0+ 用 ACTION_APP_NOTIFICATION_SETTINGS + EXTRA_APP_PACKAGE + EXTRA_CHANNEL_ID
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, getAppUid(context, packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return;
      }
    } catch (Exception ignored) {
    }
    // 如果上面失败，回退到应用详情页
    try {
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      intent.setData(Uri.parse("package:" + packageName));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      return;
    } catch (Exception ignored) {
    }
    // 应用详情页也失败时的回退
    try {
      // This step is reached only when the app details intent threw. Its own failure is swallowed,
      // so the method may return without opening anything.
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
      intent.putExtra("app_package", packageName);
      intent.putExtra("app_uid", getAppUid(context, packageName));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (Exception ignored) {
    }
  }

  /**
   * Returns true at once when storage access is already held. Otherwise it starts the runtime
   * request with mode 1, so the result arrives with request code 1000, and returns false so the
   * caller waits for onRequestPermissionsResult.
   */
  public static boolean checkStoragePermission(Activity activity, String[] permissions, int requestCode) {
    if (PermissionUtils.StoragePermission.hasStorageAccess(activity)) {
      return true;
    }
    PermissionUtils.StoragePermission.requestStorageAccess(activity, 1);
    return false;
  }
  /**
   * Shows a non-cancelable bottom dialog: back presses and outside taps don't close it, so the
   * user must pick a button. The positive button dismisses the dialog and opens this app's market
   * page.
   */
  public static void showSettingsDialog(final Activity activity) {
    DefaultDialogStyle dialogStyle = new DefaultDialogStyle(activity).setShowMessage(true);
    MaterialDialogs.AlertDialogBuilder alertDialogBuilder = StyledDialogFactory.createStyledDialog(activity, dialogStyle);

    alertDialogBuilder.cancelable = false;
    alertDialogBuilder.canceledOnTouchOutside = false;
    alertDialogBuilder.title = activity.getString(StringIds.settingsDialogTitle);
    alertDialogBuilder.message = activity.getString(StringIds.settingsDialogMessage);
    alertDialogBuilder.negativeText = activity.getString(StringIds.cancel); // 取消按钮文本
    alertDialogBuilder.positiveText = activity.getString(StringIds.settingsDialogConfirm); // 确定按钮文本

    alertDialogBuilder.positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            MarketHelper.openMarket(activity, MarketHelper.getMarketLink(activity.getPackageName()));
        }
    };
    // 取消
    alertDialogBuilder.negativeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    };

    DialogHelper.showDialog(activity, alertDialogBuilder, null, Gravity.BOTTOM);
  }

  /**
   * Shows a centered confirmation dialog. The caller's listener runs on the positive button, and
   * no negative listener is assigned here.
   */
  public static void showConfirmDialog(final Activity activity, final DialogInterface.OnClickListener onClickListener) {
    DefaultDialogStyle dialogStyle = new DefaultDialogStyle(activity);
    MaterialDialogs.AlertDialogBuilder alertDialogBuilder = StyledDialogFactory.createStyledDialog(activity, dialogStyle);

    alertDialogBuilder.title = activity.getString(StringIds.confirmDialogTitle);
    alertDialogBuilder.message = activity.getString(StringIds.confirmDialogMessage);
    alertDialogBuilder.negativeText = activity.getString(StringIds.cancel);
    alertDialogBuilder.positiveText = activity.getString(StringIds.confirmDialogTitle);
    alertDialogBuilder.positiveListener = onClickListener;

    DialogHelper.showDialog(activity, alertDialogBuilder, null, Gravity.CENTER);
  }

  /**
   * Uses the same layout as showConfirmDialog with the second-confirmation texts, and the caller's
   * listener handles the positive button.
   */
  public static void showSecondConfirmDialog(final Activity activity, final DialogInterface.OnClickListener onClickListener) {
    DefaultDialogStyle dialogStyle = new DefaultDialogStyle(activity);
    MaterialDialogs.AlertDialogBuilder alertDialogBuilder = StyledDialogFactory.createStyledDialog(activity, dialogStyle);

    alertDialogBuilder.title = activity.getString(StringIds.secondConfirmDialogTitle);
    alertDialogBuilder.message = activity.getString(StringIds.secondConfirmDialogMessage);
    alertDialogBuilder.negativeText = activity.getString(StringIds.cancel);
    alertDialogBuilder.positiveText = activity.getString(StringIds.secondConfirmDialogTitle);
    alertDialogBuilder.positiveListener = onClickListener;

    DialogHelper.showDialog(activity, alertDialogBuilder, null, Gravity.CENTER);
  }

  /** 启动锁屏服务 */
  public static void startLockService() {
    // Uses the application-wide context from AppContext, so it can be called without an Activity,
    // for example from BootCompletedHandler's delayed task.
    LockService.startService(AppContext.getInstance().getContext());
  }

  /**
   * 唤醒屏幕
   * 
   * @param context 上下文
   */
  public static void wakeScreen(Context context) {
    try {
      // Runs only when isWakeForNotification() returns true. All failures are ignored.
      if (LockWindowManager.getSettings().isWakeForNotification()) {
        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

        // 点亮屏幕：ACQUIRE_CAUSES_WAKEUP | FULL_WAKE_LOCK
        int flags = PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK;

        // The wake lock is tagged with the current time in milliseconds and acquired with a
        // five-second timeout before it is released.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(flags, String.valueOf(System.currentTimeMillis()));
        wakeLock.acquire(5000L);
        wakeLock.release();
      }
    } catch (Exception ignored) {
    }
  }
}
