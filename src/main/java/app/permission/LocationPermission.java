/*
 * Drives the fine-location permission flow on top of PermissionRequester: requestLocation asks the
 * system with request code 1000, and createPositiveListener builds the dialog's positive button.
 * That button re-requests when a rationale is due, or otherwise opens the app details settings
 * with code 1001. The fragment set through setFragment is preferred as target, falling back to the
 * constructor's context.
 */
package app.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

public class LocationPermission extends PermissionRequester {
   public static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

   public LocationPermission(Context context) {
      super(context, LOCATION_PERMISSIONS);
   }

   public static void requestLocation(Object target) {
      dispatchPermissionRequest(target, LOCATION_PERMISSIONS, 1000);
   }

   /**
    * A listener set via setPositiveListener replaces this behaviour, so rationale is then ignored.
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

               LocationPermission.requestLocation(target);
            } else {
               Object target = fragment;
               if (target == null) {
                  target = context;
               }

               openAppSettings(target, 1001);
            }
         }
      };
   }
}
