/*
 * Provides shared sizes, colors and drawables for dialogs, builds an AlertDialogBuilder
 * configuration from a DialogStyle, and shows the resulting dialog. createDialogConfig sets
 * builder defaults, lets the style apply its own values, then forces the remaining fields and
 * installs a DialogStyler to restyle the views once they exist. showDialogWithCallback pairs each
 * shown dialog with a WindowAdjuster. The adjuster is set up on the window before show and updated
 * after it, and a DismissListenerWrapper restores the window on dismiss before passing the event
 * on to the caller's listener.
 */
package app.lockscreen2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import common.AppContext;
import app.util.ScreenUtils;
import utils.DrawableUtils;
import app.dialog3.DialogStyle;
import app.dialogs.MaterialDialogs;
import res.ColorRes;
import res.DimenRes;
import res.DrawableRes;
import app.window.WindowAdjuster;
import app.window.WindowConfig;
import app.window.WindowHost;

import java.lang.ref.WeakReference;

public abstract class DialogHelper {

    // ===== Dimension Getters =====

    public static int getDialogPadding() {
        // Converts a fixed 12 dp to pixels through the app-wide context, so the value scales with
        // screen density; DialogStyler uses it as the footer margin on all four sides.
        return ScreenUtils.dpToPx(AppContext.get().getContext(), 12.0F);
    }

    public static int getHorizontalMargin() {
        // The margin and spacing getters read dimension resources as whole pixel sizes;
        // createDialogConfig calls them on every build, so each dialog gets the current resource
        // values.
        return AppContext.get().getContext().getResources().getDimensionPixelSize(DimenRes.horizontalMargin);
    }

    public static int getVerticalMargin() {
        return AppContext.get().getContext().getResources().getDimensionPixelSize(DimenRes.verticalMargin);
    }

    public static int getDialogSpacing() {
        return AppContext.get().getContext().getResources().getDimensionPixelSize(DimenRes.dialogSpacing);
    }

    // ===== Color Getters =====

    public static int getWhiteColor() {
        return Color.WHITE;
    }

    public static int getAccentColor() {
        return AppContext.get().getContext().getResources().getColor(ColorRes.accent);
    }

    public static Drawable getDefaultBackground() {
        // Shares its translucent white second color and 1000f value with getButtonBackground, so
        // the two backgrounds differ only in their base color.
        return DrawableUtils.createRoundStateDrawable(getAccentColor(), 0x33FFFFFF, 1000.0F);
    }

    public static int getHintColor(boolean isDarkTheme) {
        // The top byte is alpha: 0x80 is about half opacity, over light grey for the dark theme
        // and dark grey for the light one.
        return isDarkTheme ? 0x80BBBBBB : 0x80444444;
    }

    public static int getTextColor(boolean isDarkTheme) {
        // Same pattern at alpha 0x99, about 60 percent: translucent white on the dark theme,
        // translucent black on the light one.
        return isDarkTheme ? 0x99FFFFFF : 0x99000000;
    }

    public static Drawable getButtonBackground(boolean isDarkTheme) {
        // Only the base color depends on the theme, at alpha 0x0D, about 5 percent.
        return DrawableUtils.createRoundStateDrawable(isDarkTheme ? 0x0DFFFFFF : 0x0D000000, 0x33FFFFFF, 1000.0F);
    }

    // ===== Dialog Configuration =====

    public static MaterialDialogs.AlertDialogBuilder createDialogConfig(Context context, DialogStyle options) {
        // getShowMessage is passed to the builder factory as well as steering the branches below,
        // so one flag shapes both creation and styling.
        MaterialDialogs.AlertDialogBuilder builder =
                MaterialDialogs.AlertDialogBuilder.create(context, options.getShowMessage());

        // When message and icon are both shown, the title bar and border are dropped; DialogStyler
        // tests the same two flags to restyle the footer, so both conditions must change together.
        if (options.getShowMessage() && options.getShowIcon()) {
            builder.hasTitleBar = false;
            builder.titleBarHeight = 0;
            builder.hasBorder = false;
        } else {
            builder.hasBorder = true;
        }

        // Two flags pick one of four drawables: getShowMessage chooses a background over a frame,
        // and getShowTitle chooses the dark variant over the light one.
        if (options.getShowMessage()) {
            builder.backgroundDrawable = options.getShowTitle()
                    ? res.AppResources.getDrawable(context, DrawableRes.darkBackground)
                    : res.AppResources.getDrawable(context, DrawableRes.lightBackground);
        } else {
            builder.backgroundDrawable = options.getShowTitle()
                    ? res.AppResources.getDrawable(context, DrawableRes.darkFrame)
                    : res.AppResources.getDrawable(context, DrawableRes.lightFrame);
        }

        // Defaults set before options.apply, so the style may override them; touches outside the
        // dialog do not cancel it.
        builder.dimAmount = 0.2f;
        builder.verticalMargin = getVerticalMargin();
        builder.elevation = 0;
        builder.cancelableOnTouch = false;
        builder.iconRes = options.getIconRes();

        // Order matters: fields assigned after this call overwrite anything the style set, so
        // spacing, horizontal margin, inner and outer views, divider and style callback are fixed
        // here whatever the style does.
        options.apply(context, builder);

        builder.spacing = getDialogSpacing();
        builder.horizontalMargin = getHorizontalMargin();
        builder.innerView = null;
        builder.outerView = null;
        builder.showDivider = false;
        // The styler keeps this builder and the same options and restyles the header, footer and
        // text alignment once the dialog's views exist.
        builder.styleCallback = new DialogStyler(builder, options);
        return builder;
    }

    public static void applyTextAlignment(TextView bottomLayoutView, TextView titleTextView, DialogStyle options) {
        // getShowButtons decides centering; the first view is passed as the title argument and the
        // second as the message, and either may be null.
        applyAlignment(bottomLayoutView, titleTextView, options.getShowButtons());
    }

    /**
     * Sets gravity and text alignment together so they agree, since a textAlignment other than the
     * gravity mode takes precedence over gravity on Android.
     */
    public static void applyAlignment(TextView title, TextView message, boolean centered) {
        if (title != null) {
            if (centered) {
                title.setGravity(Gravity.CENTER);
                title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {
                title.setGravity(Gravity.START | Gravity.CLIP_VERTICAL);
                title.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            }
        }
        if (message != null) {
            if (centered) {
                message.setGravity(Gravity.CENTER);
                message.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {
                message.setGravity(Gravity.START | Gravity.CLIP_VERTICAL);
                message.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            }
        }
    }

    // ===== Dialog Display =====

    public static void showDialog(Activity activity, MaterialDialogs.AlertDialogBuilder builder, DialogInterface.OnDismissListener dismissListener, int gravity) {
        // Passes no keyboard callback, which selects the two-argument WindowAdjuster constructor.
        showDialogWithCallback(activity, builder, dismissListener, gravity, null);
    }

    public static void showDialogWithCallback(Activity activity, MaterialDialogs.AlertDialogBuilder builder, DialogInterface.OnDismissListener dismissListener, int gravity, WindowConfig keyboardCallback) {
        // A null or finishing activity gets no dialog at all, because adding a window to a
        // finishing activity can fail; in that case the dismiss listener is never called.
        if (activity != null && !activity.isFinishing()) {
            Dialog dialog = MaterialDialogs.create(activity, builder);
            // Any Activity can host the dialog: it lends its window.
            final WindowHost host = activity::getWindow;

            // The host looks up the activity's window on each call rather than capturing it now;
            // the keyboard callback only changes which constructor is used.
            final WindowAdjuster controller = (keyboardCallback == null)
                    ? new WindowAdjuster(host, gravity)
                    : new WindowAdjuster(host, gravity, keyboardCallback);

            // Replaces the builder's dismiss listener with one that restores the window through
            // this same adjuster before forwarding to the caller's listener.
            builder.dismissListener = new DismissListenerWrapper(dialog, controller, dismissListener);

            // setup runs on the dialog window before show and update after it; moving either call
            // across dialog.show() changes which window state the adjuster sees.
            controller.setup(dialog.getWindow());
            dialog.show();
            controller.update(dialog.getWindow());
        }
    }

    // ===== Dismiss Listener Wrapper =====

    public static class DismissListenerWrapper implements DialogInterface.OnDismissListener {

        /**
         * Held weakly so the listener does not keep the dialog alive; once the dialog is
         * collected, restore receives null.
         */
        private final WeakReference dialogRef;
        private final WindowAdjuster controller;
        private final DialogInterface.OnDismissListener listener;

        public DismissListenerWrapper(Dialog dialog, WindowAdjuster controller, DialogInterface.OnDismissListener listener) {
            this.dialogRef = new WeakReference(dialog);
            this.controller = controller;
            this.listener = listener;
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            Dialog dialog = (Dialog) dialogRef.get();
            // The window is restored first, then the caller's listener runs if one was given.
            controller.restore(dialog != null ? dialog.getWindow() : null);

            if (listener != null) {
                listener.onDismiss(dialogInterface);
            }
        }
    }
}
