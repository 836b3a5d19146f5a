/*
 * Shared base for runtime-permission prompts: a subclass fixes the permission array and supplies
 * createPositiveListener, while callers may set title, message, listeners and a fragment before
 * calling show. show opens a dialog whose text and positive action depend on whether the system
 * wants a rationale for the first permission. Static helpers route permission requests, settings
 * screens and activity starts to whichever of Activity, Fragment or plain Context the target is,
 * and resolveContext yields a Context for any target.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import common.AppContext;
import app.dialogs.MaterialDialogs;
import res.StringRes;

public abstract class PermissionRequester {
   /**
    * Used for string lookup, the rationale check and as dialog host; configureBuilder dereferences
    * it, so it must be non-null before show.
    */
   public final Context context;
   public final String[] permissions;
   /**
    * When set, the positive-button actions target this fragment instead of context.
    */
   public Fragment fragment;
   protected String title = null;
   protected String message = null;
   protected OnClickListener positiveListener = null;
   protected OnClickListener negativeListener = null;
   protected OnDismissListener dismissListener = null;

   public PermissionRequester(Context context, String[] permissions) {
      this.context = context;
      this.permissions = permissions;
   }

   /**
    * Order matters: a Fragment with no attached context (getContext null) falls through to the
    * application-wide context from AppContext, as does any target that is neither Activity,
    * Fragment nor Context.
    */
   public static Context resolveContext(Object target) {
      if (target instanceof Activity) {
         return (Context)target;
      } else {
         if (target instanceof Fragment) {
            Context fragmentContext = ((Fragment)target).getContext();
            if (fragmentContext != null) {
               return fragmentContext;
            }
         }

         if (target instanceof Context) {
            return (Context)target;
         } else {
            return AppContext.getInstance().getContext();
         }
      }
   }

   /**
    * Only Activity and Fragment targets are handled; a plain Context or null target sends no
    * request and reports nothing. The request code comes back in the target's permission-result
    * callback.
    */
   public static void dispatchPermissionRequest(Object target, String[] permissions, int requestCode) {
      if (target instanceof Activity) {
         ((Activity)target).requestPermissions(permissions, requestCode);
      } else {
         if (target instanceof Fragment) {
            ((Fragment)target).requestPermissions(permissions, requestCode);
         }

      }
   }

   /**
    * Activity and Fragment targets start settings for a result, so requestCode reaches their
    * onActivityResult. Any other target starts it from a Context, which needs
    * FLAG_ACTIVITY_NEW_TASK outside an Activity.
    */
   public static void openAppSettings(Object target, int requestCode) {
      Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.setData(Uri.fromParts("package", resolveContext(target).getPackageName(), null));
      if (target instanceof Activity) {
         ((Activity)target).startActivityForResult(intent, requestCode);
      } else if (target instanceof Fragment) {
         ((Fragment)target).startActivityForResult(intent, requestCode);
      } else {
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         resolveContext(target).startActivity(intent);
      }

   }

   /**
    * Only the first entry is checked; with the API 33 default storage list, for example, the
    * media-images answer decides for all three. A null or empty array gives false.
    */
   private boolean needsRationale() {
      if (this.permissions != null && this.permissions.length != 0) {
         return shouldShowRationale(this.context, this.permissions[0]);
      } else {
         return false;
      }
   }

   /**
    * A non-Activity context always yields false, so prompts opened through show from such a
    * context take the non-rationale branch.
    */
   public static boolean shouldShowRationale(Context context, String permission) {
      if (context instanceof Activity) {
         return ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, permission);
      }
      return false;
   }

   public static void startActivityForResultCompat(Object target, Intent intent, int requestCode) {
      if (target instanceof Activity) {
         ((Activity)target).startActivityForResult(intent, requestCode);
      } else {
         if (target instanceof Fragment && ((Fragment)target).getContext() != null) {
            ((Fragment)target).startActivityForResult(intent, requestCode);
         } else {
            resolveContext(target).startActivity(intent);
         }

      }
   }

   /**
    * Fills the caller's builder and returns it. The rationale flag chooses the title or the
    * message as subtitle, picks the negative label, and selects which positive action
    * createPositiveListener builds. Cancelling is switched off, and the key listener below
    * supplies a back-key dismissal instead.
    */
   public MaterialDialogs.AlertDialogBuilder configureBuilder(MaterialDialogs.AlertDialogBuilder builder, boolean rationale) {
      builder.cancelable = false;
      builder.canceledOnTouchOutside = false;
      builder.title = this.context.getString(StringRes.rationaleTitle);
      builder.subTitle = rationale ? this.getTitle() : this.getMessage();
      builder.positiveText = this.context.getString(StringRes.positiveLabel);
      builder.negativeText = this.context.getString(rationale ? StringRes.rationaleNegativeLabel : StringRes.negativeLabel);
      builder.negativeListener = this.getNegativeListener();
      builder.positiveListener = this.createPositiveListener(rationale);
      builder.dismissListener = this.getDismissListener();
      builder.keyListener = new OnKeyListener() {
         @Override
         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Dismiss when the back key is released.
            if (keyCode == 4 && event.getAction() == 1) {
               dialog.dismiss();
            }

            // Returning false leaves the key event to the dialog's default handling.
            return false;
         }
      };
      return builder;
   }

   public abstract OnClickListener createPositiveListener(boolean rationale);

   public OnDismissListener getDismissListener() {
      return this.dismissListener;
   }

   public OnClickListener getNegativeListener() {
      return this.negativeListener;
   }

   public String getTitle() {
      return this.title;
   }

   public String getMessage() {
      return this.message;
   }

   public void setDismissListener(OnDismissListener dismissListener) {
      this.dismissListener = dismissListener;
   }

   public void setFragment(Fragment fragment) {
      this.fragment = fragment;
   }

   public void setNegativeListener(OnClickListener negativeListener) {
      this.negativeListener = negativeListener;
   }

   public void setPositiveListener(OnClickListener positiveListener) {
      this.positiveListener = positiveListener;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setMessage(String message) {
      this.message = message;
   }

   /**
    * The rationale decision is read from the system state at the moment show is called.
    */
   public void show(MaterialDialogs.AlertDialogBuilder builder) {
      this.showDialog(builder, this.needsRationale());
   }

   /**
    * Activity hosts go through MaterialDialogs.show; any other context constructs the dialog
    * directly.
    */
   public void showDialog(MaterialDialogs.AlertDialogBuilder builder, boolean rationale) {
      MaterialDialogs.AlertDialogBuilder configured = this.configureBuilder(builder, rationale);
      Context dialogContext = this.context;
      if (dialogContext instanceof Activity) {
         MaterialDialogs.show((Activity)dialogContext, configured);
      } else {
         (new MaterialDialogs(dialogContext, configured)).show();
      }

   }
}
