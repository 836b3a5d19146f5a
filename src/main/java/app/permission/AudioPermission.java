/*
 * Drives the microphone permission flow on top of PermissionRequester: requestAudio asks the
 * system with request code 8000, and createPositiveListener builds the dialog's positive button.
 * That button re-requests when a rationale is due, or otherwise opens the app details settings
 * with code 8001. The fragment set through setFragment is the preferred target, with the
 * constructor's context as fallback.
 */
package app.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

public class AudioPermission extends PermissionRequester {
   public static final String[] AUDIO_PERMISSIONS = new String[]{"android.permission.RECORD_AUDIO"};

   public AudioPermission(Context context) {
      super(context, AUDIO_PERMISSIONS);
   }

   public static void requestAudio(Object target) {
      dispatchPermissionRequest(target, AUDIO_PERMISSIONS, 8000);
   }

   /**
    * A listener set through setPositiveListener replaces both branches below, whatever the
    * rationale flag.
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

               AudioPermission.requestAudio(target);
            } else {
               Object target = fragment;
               if (target == null) {
                  target = context;
               }

               openAppSettings(target, 8001);
            }
         }
      };
   }
}
