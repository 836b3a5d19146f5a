/*
 * Drives the phone-state permission flow on top of PermissionRequester: requestPhoneState asks the
 * system with request code 10000, and createPositiveListener builds the dialog's positive button.
 * That button re-requests when a rationale is due, or otherwise opens the app details settings
 * with code 10001. hasPhoneStatePermission lets callers skip the prompt when the grant already
 * exists.
 */
package app.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import app.util.PermissionChecker;

public class PhoneStatePermission extends PermissionRequester {
   public static final String[] PHONE_STATE_PERMISSIONS = new String[]{"android.permission.READ_PHONE_STATE"};

   public PhoneStatePermission(Context context) {
      super(context, PHONE_STATE_PERMISSIONS);
   }

   /**
    * Delegates the grant check for the single phone-state permission to PermissionChecker.
    */
   public static boolean hasPhoneStatePermission(Context context) {
      return PermissionChecker.hasPermissions(context, PHONE_STATE_PERMISSIONS);
   }

   public static void requestPhoneState(Object target) {
      dispatchPermissionRequest(target, PHONE_STATE_PERMISSIONS, 10000);
   }

   /**
    * A preset positiveListener replaces both branches, ignoring rationale.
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

               PhoneStatePermission.requestPhoneState(target);
            } else {
               Object target = fragment;
               if (target == null) {
                  target = context;
               }

               openAppSettings(target, 10001);
            }
         }
      };
   }
}
