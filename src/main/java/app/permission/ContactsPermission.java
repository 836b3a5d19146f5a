/*
 * Drives the read-contacts permission flow on top of PermissionRequester: requestContacts asks the
 * system with request code 2000, and createPositiveListener builds the dialog's positive button.
 * That button re-requests when a rationale is due, or otherwise opens the app details settings
 * with code 2001. The fragment set through setFragment is preferred as target, falling back to the
 * constructor's context.
 */
package app.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

public class ContactsPermission extends PermissionRequester {
   public static final String[] CONTACTS_PERMISSIONS = new String[]{"android.permission.READ_CONTACTS"};

   public ContactsPermission(Context context) {
      super(context, CONTACTS_PERMISSIONS);
   }

   public static void requestContacts(Object target) {
      dispatchPermissionRequest(target, CONTACTS_PERMISSIONS, 2000);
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

               ContactsPermission.requestContacts(target);
            } else {
               Object target = fragment;
               if (target == null) {
                  target = context;
               }

               openAppSettings(target, 2001);
            }
         }
      };
   }
}
