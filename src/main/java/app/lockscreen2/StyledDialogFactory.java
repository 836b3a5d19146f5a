/*
 * Builds the standard dialog configuration through DialogHelper, then sets a dark translucent
 * panel and divider color; because these are set last, they override any values the style applied.
 */
package app.lockscreen2;

import android.content.Context;

import app.dialog3.DialogStyle;
import app.dialogs.MaterialDialogs;

public abstract class StyledDialogFactory {
    public static MaterialDialogs.AlertDialogBuilder createStyledDialog(Context context, DialogStyle dialogStyle) {
        MaterialDialogs.AlertDialogBuilder builder = DialogHelper.createDialogConfig(context, dialogStyle);
        builder.panelColor = 0xDB000000;
        builder.dividerColor = 0x8A000000;
        return builder;
    }
}
