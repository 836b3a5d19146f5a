package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog of the library: a panel built by a {@link BaseBuilder}, placed in a transparent
 * window. Every shown AppDialog is tracked, so {@link #dismissAll()} can close them together.
 */
public class AppDialog extends Dialog {

    /** Dialogs between onStart and onStop, oldest first. Touched on the main thread only. */
    private static final List<AppDialog> SHOWN = new ArrayList<AppDialog>();

    private final Context ownerContext;
    private final BaseBuilder builder;
    private final boolean closeOnTouchOutside;

    public AppDialog(Context context, BaseBuilder builder) {
        super(context);
        this.ownerContext = context;
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        // setCanceledOnTouchOutside(true) would also make the dialog cancelable, so it only
        // follows canceledOnTouchOutside when the dialog is cancelable at all.
        closeOnTouchOutside = builder.cancelable && builder.canceledOnTouchOutside;
        setCanceledOnTouchOutside(closeOnTouchOutside);
        setOnKeyListener(builder.keyListener);

        // The root fills the window width; its padding (the margins) counts as outside.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(builder.horizontalMargin, builder.verticalMargin, builder.horizontalMargin, builder.verticalMargin);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeOnTouchOutside) {
                    cancel();
                }
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        Drawable panelBackground = builder.backgroundDrawable != null ? builder.backgroundDrawable : new ColorDrawable(builder.panelColor);
        panel.setBackground(panelBackground);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            panel.setElevation(builder.elevation);
        }
        if (builder.hasBorder) {
            panel.setPadding(builder.spacing, builder.spacing, builder.spacing, builder.spacing);
        }
        // Touches on the panel never reach the root; with cancelableOnTouch a tap on it cancels.
        panel.setClickable(true);
        if (builder.cancelableOnTouch) {
            panel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.cancelable) {
                        cancel();
                    }
                }
            });
        }
        View content = builder.createContentView(this);
        if (content != null) {
            panel.addView(detach(content), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (builder.outerView != null) {
            root.addView(detach(builder.outerView), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // dialogWidth: 0 or MATCH_PARENT (-1) fills the width, WRAP_CONTENT (-2) wraps, > 0 is px.
            window.setLayout(builder.dialogWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : builder.dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(builder.gravity);
            // The system dim is always black, so dimColor gives its alpha; it wins over dimAmount.
            float dim = Color.alpha(builder.dimColor) != 0 ? Color.alpha(builder.dimColor) / 255f : builder.dimAmount;
            if (dim > 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(dim);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // Without an Activity there is no window token; an overlay window is the only way
            // to show, when the app may draw over others.
            if (!(context instanceof Activity) && canDrawOverlays(context)) {
                window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }

        if (builder.styleCallback != null) {
            builder.styleCallback.styleDialog(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!SHOWN.contains(this)) {
            SHOWN.add(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        SHOWN.remove(this);
        // Read at dismiss time: DialogHelper sets the listener after the dialog is created.
        if (builder.dismissListener != null) {
            builder.dismissListener.onDismiss(this);
        }
    }

    /** Closes every AppDialog that is showing. */
    public static void dismissAll() {
        for (AppDialog dialog : new ArrayList<AppDialog>(SHOWN)) {
            SHOWN.remove(dialog);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // The owner's window is already gone.
            }
        }
    }

    /**
     * Replaces the shown dialogs with a spinner in the window of the most recent one. The
     * spinner is an AppDialog too, so dismissAll() closes it; Back also cancels it. Does nothing
     * when no AppDialog is showing.
     */
    public static void showLoading() {
        Context context = SHOWN.isEmpty() ? null : SHOWN.get(SHOWN.size() - 1).ownerContext;
        dismissAll();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        BaseBuilder builder = new BaseBuilder() {
            @Override
            protected View createContentView(AppDialog dialog) {
                return new ProgressBar(dialog.getContext());
            }
        };
        builder.canceledOnTouchOutside = false;
        builder.panelColor = Color.TRANSPARENT;
        builder.hasBorder = false;
        builder.dialogWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        new AppDialog(context, builder).show();
    }

    private static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** A view given by a caller may still sit in an earlier dialog's layout. */
    static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Last look at the dialog after its views are built (find views, restyle them). */
    public interface StyleCallback {
        void styleDialog(Dialog dialog);
    }

    /**
     * The window and panel settings shared by every builder. Sizes are in px. Subclasses build
     * the panel's content.
     */
    public abstract static class BaseBuilder {
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        /** A tap on the panel itself cancels the dialog. */
        public boolean cancelableOnTouch;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnKeyListener keyListener;
        public StyleCallback styleCallback;
        /** The panel background; panelColor fills the panel when this is null. */
        public Drawable backgroundDrawable;
        public int panelColor = Color.WHITE;
        public float elevation;
        /** Pads the panel content by spacing; without it the content reaches the panel edge. */
        public boolean hasBorder = true;
        public int spacing;
        public int gravity = Gravity.CENTER;
        public int dialogWidth;
        public int horizontalMargin;
        public int verticalMargin;
        public float dimAmount = 0.5f;
        public int dimColor;
        /** Shown below the panel, outside it. */
        public View outerView;

        protected abstract View createContentView(AppDialog dialog);
    }
}
