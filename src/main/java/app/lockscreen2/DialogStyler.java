/*
 * Restyles a built dialog's views from a DialogStyle: it aligns two text views, tints the header,
 * and for dialogs showing both message and icon gives the footer a frame drawable and equal
 * margins. DialogHelper.createDialogConfig installs it as the builder's style callback.
 */
package app.lockscreen2;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.dialog3.DialogStyle;
import app.dialogs.AppDialog;
import res.DrawableRes;
import res.IdRes;

public class DialogStyler implements AppDialog.StyleCallback {
    private final AppDialog.BaseBuilder builder;
    private final DialogStyle options;

    public DialogStyler(AppDialog.BaseBuilder builder, DialogStyle options) {
        this.builder = builder;
        this.options = options;
    }

    @Override
    public void styleDialog(Dialog dialog) {
        // Apply text alignment
        TextView bottomTitle = dialog.findViewById(IdRes.bottomLayout);
        TextView titleText = dialog.findViewById(IdRes.titleText);
        // Either view may be absent from the layout; findViewById then returns null and the
        // alignment helper skips it.
        DialogHelper.applyTextAlignment(bottomTitle, titleText, options);

        // Style header view background
        View headerView = dialog.findViewById(IdRes.headerView);
        if (headerView != null) {
            // A faint tint: white at alpha 0x14 when getShowTitle is set, otherwise black at alpha
            // 0x0D.
            headerView.setBackgroundColor(options.getShowTitle() ? 0x14FFFFFF : 0x0D000000);
        }

        // Style footer view if conditions are met
        if (options.getShowMessage() && options.getShowIcon()) {
            final View footerView = dialog.findViewById(IdRes.footerView);
            if (footerView != null) {
                footerView.setFitsSystemWindows(false);

                // Set background based on theme
                if (options.getShowTitle()) {
                    // Drawable choice mirrors the frame branch in createDialogConfig: dark when
                    // getShowTitle is set, light otherwise.
                    footerView.setBackgroundResource(DrawableRes.darkFrame);
                } else {
                    footerView.setBackgroundResource(DrawableRes.lightFrame);
                }

                // Update margins
                ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
                // Margins change only when the footer sits in a FrameLayout; with any other parent
                // type the footer keeps its margins. setLayoutParams is called so the new 12 dp
                // margins cause a relayout.
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    int padding = DialogHelper.getDialogPadding();
                    FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) layoutParams;
                    frameParams.leftMargin = padding;
                    frameParams.topMargin = padding;
                    frameParams.rightMargin = padding;
                    frameParams.bottomMargin = padding;
                    footerView.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
