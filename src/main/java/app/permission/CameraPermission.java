/*
 * Drives the camera permission flow on top of PermissionRequester: requestCamera asks the system
 * with request code 7000, and createPositiveListener builds the dialog's positive button. That
 * button re-requests when a rationale is due, or otherwise opens the app details settings with
 * code 7001. The fragment set through setFragment is preferred as target, falling back to the
 * constructor's context.
 */
package app.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

public class CameraPermission extends PermissionRequester {
   public static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

   public CameraPermission(Context context) {
      super(context, CAMERA_PERMISSIONS);
   }

   public static void requestCamera(Object target) {
      dispatchPermissionRequest(target, CAMERA_PERMISSIONS, 7000);
   }

   /**
    * A preset positiveListener wins over both branches, ignoring rationale entirely.
    */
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

               CameraPermission.requestCamera(target);
            } else {
               Object target = fragment;
               if (target == null) {
                  target = context;
               }

               openAppSettings(target, 7001);
            }
         }
      };
   }
}
