/*
 * Fills the colors and drawables of a MaterialDialogs builder for each of the three looks that
 * DialogStyle.apply can pick. The constructor turns the title and icon off and sets iconRes for
 * the current styleType. The default and transparent looks take their values from DialogHelper,
 * chosen by getShowTitle. The colored look reads the active color and the colored background
 * drawable from the context's resources.
 */
package app.dialog3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.core.content.ContextCompat;

import app.dialogs.MaterialDialogs;

import app.lockscreen2.DialogHelper;

import res.ColorRes;
import res.DrawableRes;

public class DefaultDialogStyle extends DialogStyle {
    /**
     * The context argument is not stored. At this point styleType still holds its initial 0, so
     * iconRes starts as the default layout until setStyleType picks another one.
     */
    public DefaultDialogStyle(Context context) {
        showTitle = false;
        showIcon = false;
        updateIconRes();
    }

    /** Same as DialogStyle's, typed for chaining into a DefaultDialogStyle variable. */
    @Override
    public DefaultDialogStyle setStyleType(int style) {
        super.setStyleType(style);
        return this;
    }

    @Override
    public DefaultDialogStyle setShowMessage(boolean showMessage) {
        super.setShowMessage(showMessage);
        return this;
    }

    @Override
    public void applyDefault(Context context, MaterialDialogs.AlertDialogBuilder dialog) {
        dialog.titleColor = DialogHelper.getWhiteColor();
        // The button text colors and backgrounds follow getShowTitle, which stays false unless
        // setShowTitle is called after construction.
        dialog.positiveTextColor = DialogHelper.getTextColor(getShowTitle());
        dialog.negativeTextColor = DialogHelper.getTextColor(getShowTitle());
        dialog.background = DialogHelper.getDefaultBackground();

        dialog.positiveBackground = DialogHelper.getButtonBackground(getShowTitle());
        dialog.negativeBackground = DialogHelper.getButtonBackground(getShowTitle());
    }

    @Override
    public void applyColored(Context context, MaterialDialogs.AlertDialogBuilder dialog) {
        int color = context.getResources().getColor(ColorRes.active);
        dialog.titleColor = color;
        dialog.positiveTextColor = color;
        dialog.negativeTextColor = color;
        dialog.background = ContextCompat.getDrawable(context, DrawableRes.coloredBackground);
        dialog.positiveBackground = ContextCompat.getDrawable(context, DrawableRes.coloredBackground);
        dialog.negativeBackground = ContextCompat.getDrawable(context, DrawableRes.coloredBackground);
    }

    @Override
    public void applyTransparent(Context context, MaterialDialogs.AlertDialogBuilder dialog) {
        dialog.titleColor = DialogHelper.getWhiteColor();
        // Both button labels use the hint color, and the buttons get transparent backgrounds
        // below, so only the text shows.
        dialog.negativeTextColor = dialog.positiveTextColor = DialogHelper.getHintColor(getShowTitle());
        dialog.background = DialogHelper.getDefaultBackground();

        dialog.positiveBackground = new ColorDrawable(Color.TRANSPARENT);
        dialog.negativeBackground = new ColorDrawable(Color.TRANSPARENT);
    }
}
