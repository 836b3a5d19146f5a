/*
 * Abstract Dialog base that passes its context to Dialog; subclasses must supply onDismiss, and
 * onPrepare does nothing.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public abstract class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {

    protected BaseDialog(Context context) {
        super(context);
    }

    public static void onPrepare(Activity activity) {
    }
}
