/*
 * Sends the user to the system screen for drawing over other apps, and canDrawOverlays reports the
 * current grant. startOverlayRequest marks a request as pending, builds a settings intent scoped
 * to this app's package and starts it for a result through the base helper. If anything throws on
 * the way, the pending mark is cleared again.
 */
package app.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public abstract class OverlayPermission extends PermissionRequester {
   private static boolean requestPending = false;

   /**
    * Permissions are null here, so needsRationale returns false for overlay prompts.
    */
   protected OverlayPermission() {
      super(null, null);
   }

   public static boolean canDrawOverlays(Context context) {
      return Settings.canDrawOverlays(context);
   }

   public static void requestOverlay(Object target) {
      startOverlayRequest(target, 4001);
   }

   public static void startOverlayRequest(Object target, int requestCode) {
      setRequestPending(true);

      try {
         Intent intent = new Intent();
         intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
         intent.setData(Uri.parse("package:" + resolveContext(target).getPackageName()));
         startActivityForResultCompat(target, intent, requestCode);
      } catch (Exception e) {
         setRequestPending(false);
      }

   }

   public static void setRequestPending(boolean pending) {
      requestPending = pending;
   }
}
