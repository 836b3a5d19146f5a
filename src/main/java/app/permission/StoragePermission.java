/*
 * Drives the storage permission flow, with the permission list chosen once when the class loads.
 * API 33 and above use the list from PermissionConfig if present, otherwise the three media-read
 * permissions; older versions use external-storage write and read. requestStorage sends the whole
 * list with code 3000, and the positive button re-requests or opens app settings with code 3001.
 */
package app.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Build;

public class StoragePermission extends PermissionRequester {
   /**
    * Assigned once during class loading, so a PermissionConfig list must already be in place
    * before StoragePermission is first used; later config changes are not re-read.
    */
   public static String[] STORAGE_PERMISSIONS;

   static {
      if (Build.VERSION.SDK_INT >= 33) {
         if (PermissionConfig.getInstance().getPermissions() != null) {
            STORAGE_PERMISSIONS = PermissionConfig.getInstance().getPermissions();
         } else {
            STORAGE_PERMISSIONS = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"};
         }
      } else {
         STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
      }

   }

   public StoragePermission(Context context) {
      super(context, STORAGE_PERMISSIONS);
   }

   public static void requestStorage(Object target) {
      dispatchPermissionRequest(target, STORAGE_PERMISSIONS, 3000);
   }

   @Override
   public OnClickListener createPositiveListener(final boolean rationale) {
      return this.positiveListener != null ? this.positiveListener : new OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (rationale) {
               Object target = fragment;
               if (target == null) {
                  target = context;
               }

               StoragePermission.requestStorage(target);
            } else {
               Object target = fragment;
               if (target == null) {
                  target = context;
               }

               openAppSettings(target, 3001);
            }
         }
      };
   }
}
