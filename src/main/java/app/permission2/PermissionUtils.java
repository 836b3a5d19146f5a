/*
 * Checks and requests runtime permissions and builds permission dialogs. PermissionHelper wraps
 * the permission check, the rationale query and the request. Its createPermissionDialog builds a
 * non-cancelable dialog whose positive button either requests the permission again or opens the
 * app's details settings page. StoragePermission applies this to WRITE_EXTERNAL_STORAGE and
 * chooses request codes by mode. The notification helpers handle POST_NOTIFICATIONS, which they
 * check or request only above API 32.
 */
package app.permission2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

import app.dialog3.DefaultDialogStyle;
import app.lockscreen2.StyledDialogFactory;
import app.resources2.StringIds;

import app.dialogs.MaterialDialogs;

import common.AppContext;

import app.util.PermissionChecker;

/** 权限相关工具类 */
public abstract class PermissionUtils {

  public abstract static class PermissionHelper {

    public static boolean isPermissionGranted(Context context, String permission) {
      return PermissionChecker.hasPermission(context, permission);
    }

    public static boolean shouldShowPermissionRationale(Activity activity, String permission) {
      return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
      activity.requestPermissions(new String[] {permission}, requestCode);
    }

    /**
     * isFirstTimeAsking chooses both the message (primaryResId or secondaryResId) and the button
     * text. When it is true, the positive button requests the permission with requestCode; when it
     * is false, the button opens the app details page with settingsRequestCode.
     */
    public static MaterialDialogs.AlertDialogBuilder createPermissionDialog(
        final Activity activity, final String permission, final int requestCode, final int settingsRequestCode, int primaryResId, int secondaryResId, boolean isFirstTimeAsking) {
      DefaultDialogStyle dialogStyle = new DefaultDialogStyle(activity).setStyleType(2).setShowMessage(true);
      MaterialDialogs.AlertDialogBuilder alertDialogBuilder = StyledDialogFactory.createStyledDialog(activity, dialogStyle);

      alertDialogBuilder.cancelable = false;
      alertDialogBuilder.canceledOnTouchOutside = false;
      alertDialogBuilder.title = activity.getString(StringIds.permissionDialogTitle);
      int messageResId = isFirstTimeAsking ? primaryResId : secondaryResId;
      alertDialogBuilder.message = activity.getString(messageResId);
      alertDialogBuilder.negativeText = activity.getString(StringIds.cancel);
      int confirmTextResId = isFirstTimeAsking ? StringIds.permissionGrant : StringIds.goToSettings;
      alertDialogBuilder.positiveText = activity.getString(confirmTextResId);
      alertDialogBuilder.negativeListener = new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialogInterface, int which) {
              dialogInterface.dismiss();
          }
      };
      alertDialogBuilder.positiveListener = new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialogInterface, int which) {
              dialogInterface.dismiss();
              if (!isFirstTimeAsking) {
                  Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                  intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                  activity.startActivityForResult(intent, settingsRequestCode);
                  return;
              }
              PermissionHelper.requestPermission(activity, permission, requestCode);
          }
      };
      alertDialogBuilder.keyListener = new DialogInterface.OnKeyListener() {
          @Override
          public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            // Back dismisses on key-up, once per press, even though the dialog is not cancelable.
            // Returning false leaves the event unconsumed.
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
              dialogInterface.dismiss();
            }
            return false;
          }
        };
      return alertDialogBuilder;
    }
  }

  public abstract static class StoragePermission extends PermissionHelper {

    private static final int REQUEST_CODE_STORAGE = 1000;
    private static final int REQUEST_CODE_STORAGE_SETTINGS = 1001;
    private static final int SETTINGS_REQUEST_CODE = 1002;
    private static final int SETTINGS_REQUEST_CODE_ALT = 1003;

    // 字符串资源ID
    public static final int STRING_STORAGE_PERMISSION_TITLE = StringIds.storagePermissionMessage;
    public static final int STRING_STORAGE_PERMISSION_MESSAGE = StringIds.storagePermissionMessage;
    public static final int STRING_OPEN_SETTINGS = StringIds.storagePermissionMessage;
    public static final int STRING_STORAGE_SETTINGS_MESSAGE = StringIds.storagePermissionMessage;

    /**
     * Access is assumed only when both the app's target SDK and the device are at API 33 or above;
     * the target SDK is read from AppContext, not from context. Otherwise WRITE_EXTERNAL_STORAGE
     * is checked, so target 33 on an API 32 device still checks it.
     */
    public static boolean hasStorageAccess(Context context) {
      if (AppContext.getInstance().getContext().getApplicationInfo().targetSdkVersion < 33 || Build.VERSION.SDK_INT < 33) {
        return PermissionHelper.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      }
      return true;
    }

    /**
     * Mode 2 requests with code 1002 and any other mode with code 1000, and the result arrives in
     * onRequestPermissionsResult with that code.
     */
    public static void requestStorageAccess(Activity activity, int mode) {
      PermissionHelper.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, mode == 2 ? SETTINGS_REQUEST_CODE : REQUEST_CODE_STORAGE);
    }

    /**
     * The rationale flag becomes isFirstTimeAsking. When it is true, the dialog requests the
     * permission again. When it is false, the dialog opens settings; the platform also returns
     * false before the first request.
     */
    public static MaterialDialogs.AlertDialogBuilder buildStorageRequest(Activity activity, int mode) {
      boolean shouldShowRationale = PermissionHelper.shouldShowPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      return buildStorageDialog(activity, shouldShowRationale, mode);
    }

    /**
     * The local settingsRequestCode fills the permission-request slot and permissionRequestCode
     * fills the settings slot. For mode 2, the request uses 1002 and the settings page uses 1003;
     * for other modes they are 1000 and 1001. The direct-request codes therefore match
     * requestStorageAccess.
     */
    public static MaterialDialogs.AlertDialogBuilder buildStorageDialog(final Activity activity, boolean shouldShowRationale, int mode) {
      int permissionRequestCode = SETTINGS_REQUEST_CODE_ALT;
      int settingsRequestCode = SETTINGS_REQUEST_CODE;
      int primaryResId = STRING_OPEN_SETTINGS;
      int secondaryResId = STRING_STORAGE_SETTINGS_MESSAGE;
      if (mode != 2) {
        permissionRequestCode = REQUEST_CODE_STORAGE_SETTINGS;
        settingsRequestCode = REQUEST_CODE_STORAGE;
        primaryResId = STRING_STORAGE_PERMISSION_TITLE;
        secondaryResId = STRING_STORAGE_PERMISSION_MESSAGE;
      }
      return PermissionHelper.createPermissionDialog(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, settingsRequestCode, permissionRequestCode, primaryResId, secondaryResId, shouldShowRationale);
    }
  }

  /**
   * POST_NOTIFICATIONS is a runtime permission only from API 33, so on API 32 (S_V2) and below
   * this returns true.
   */
  public static boolean isNotificationPermissionGranted(Context context) {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
      return true;
    }
    return PermissionChecker.hasPermission(context, Manifest.permission.POST_NOTIFICATIONS);
  }

  /**
   * Does nothing on API 32 and below; otherwise the result is delivered with request code 31012.
   */
  public static void requestNotificationPermission(android.app.Activity activity) {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
      return;
    }
    activity.requestPermissions(new String[] {Manifest.permission.POST_NOTIFICATIONS}, 31012);
  }
}
