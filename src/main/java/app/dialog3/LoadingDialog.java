/*
 * Shows a centered, dimmed loading dialog whose icon tint reflects a loading state. Its cancel
 * button closes the dialog and cancels fingerprint authentication through FingerprintHelper. The
 * constructor builds the view and window once. show displays the dialog and then widens it,
 * setLoading recolors the icon, and after loading stops a delayed task on BackgroundExecutor
 * returns the icon to grey. When overlay drawing is allowed, the window uses an overlay type so it
 * can appear above other apps.
 */
package app.dialog3;

import executor.BackgroundExecutor;
import app.util.ScreenUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import app.permission.OverlayPermission;

import app.settings.FingerprintHelper;

import res.ColorRes;
import res.IdRes;
import res.LayoutRes;
import res.StyleRes;

public class LoadingDialog {

    // Restores the neutral grey tint on the icon.
    private final Runnable tintTask = new Runnable() {
        @Override
        public void run() {
            // setLoading(false) posts this task. It runs one second later unless a newer
            // setLoading call removes it first.
            LoadingDialog.this.iconView.setColorFilter(-6710887, PorterDuff.Mode.SRC_IN);
        }
    };
    private final int activeColor;
    private final int inactiveColor;
    private final Context context;
    private final AlertDialog dialog;
    private AppCompatImageView iconView;

    public LoadingDialog(Context context) {
        this.context = context;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleRes.dialogTheme);
        // createView runs before create, so iconView is already set when the constructor returns.
        builder.setView(createView());

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the inflated layout draw its own shape.
            // Dimming comes from FLAG_DIM_BEHIND below, at 0.3.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.dimAmount = 0.3f;
            if (OverlayPermission.canDrawOverlays(context)) {
                // From Android O onward apps must use TYPE_APPLICATION_OVERLAY in place of
                // TYPE_SYSTEM_ALERT. Without the permission the window keeps its normal
                // application type.
                params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
        }

        activeColor = context.getResources().getColor(ColorRes.active, context.getTheme());
        inactiveColor = context.getResources().getColor(ColorRes.inactive, context.getTheme());
    }

    private View createView() {
        View view = View.inflate(context, LayoutRes.dialogLoading, null);
        iconView = view.findViewById(IdRes.icon);
        view.findViewById(IdRes.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before cancelling, so it closes even if
                // cancelAuthentication throws.
                LoadingDialog.this.dismiss();
                FingerprintHelper.getInstance().cancelAuthentication();
            }
        });
        return view;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setLoading(boolean loading) {
        if (iconView == null) return;

        // Any pending grey task is removed first. Example: setLoading(false) at 0 s and
        // setLoading(true) at 0.5 s cancel the grey change due at 1 s, so the icon keeps the
        // active color.
        BackgroundExecutor.getInstance().removeCallbacks(tintTask);
        if (loading) {
            iconView.setColorFilter(activeColor, PorterDuff.Mode.SRC_IN);
        } else {
            iconView.setColorFilter(inactiveColor, PorterDuff.Mode.SRC_IN);
            BackgroundExecutor.getInstance().postDelayed(tintTask, 1000L);
        }
    }

    public void resizeWindow() {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The width is 90% of the screen, for example 972 px on a 1080 px wide screen, and the
            // height follows the content.
            params.width = (int) (ScreenUtils.getScreenWidth(this.context) * 0.9f);
            window.setAttributes(params);
        }
    }

    public void show() {
        if (!isShowing()) {
            dialog.show();
            // The resize runs after dialog.show so the width applies to the shown window. Calling
            // show again while the dialog is visible does nothing.
            resizeWindow();
        }
    }
}
