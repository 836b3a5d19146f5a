package dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.lockscreen.R;

import app.dialog3.DefaultDialogStyle;
import app.dialogs.AppDialog;
import app.dialogs.MaterialDialogs;
import app.lockscreen2.StyledDialogFactory;
import app.resources2.StringIds;

/**
 * The dialog that thanks the user once a feedback was sent. Its OK button calls the listener, which
 * also decides when the dialog closes; Back closes it.
 */
public final class ConfirmDialog {

    private ConfirmDialog() {
    }

    public static AppDialog create(Activity activity, DialogInterface.OnClickListener onConfirm) {
        MaterialDialogs.AlertDialogBuilder builder = StyledDialogFactory.createStyledDialog(activity, new DefaultDialogStyle(activity));
        builder.message = activity.getString(R.string.feedback_sent_message);
        builder.positiveText = activity.getString(StringIds.confirm);
        builder.positiveListener = onConfirm;
        builder.canceledOnTouchOutside = false;
        return MaterialDialogs.create(activity, builder);
    }
}
