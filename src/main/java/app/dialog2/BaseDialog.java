package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Abstract and does not implement onDismiss, so each subclass must supply it.
 */
public abstract class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {

    protected BaseDialog() {
        super(null);
    }

    public static void onPrepare(Activity activity) {
    }
}
