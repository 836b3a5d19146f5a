/*
 * Builds alert-style AppDialogs. AlertDialogBuilder holds both the window settings inherited from
 * BaseBuilder and the alert content. AppDialog's constructor calls createContentView, which stacks
 * a vertical column: an optional header with icon, title and subtitle, then the message, the
 * custom view, the inner view and a button row. Blocks are separated by spacing, with optional
 * dividers between them. Text colours fall back to titleColor and finally to black. show(Activity,
 * builder) refuses activities that are finishing or destroyed.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Entry point of the dialog library: fill an {@link AlertDialogBuilder}, then create or show an
 * {@link AppDialog} from it.
 */
public class MaterialDialogs {

    private final AppDialog dialog;

    public MaterialDialogs(Context context, AlertDialogBuilder builder) {
        // The dialog is built here, so createContentView runs once, now; show() only displays it.
        dialog = create(context, builder);
    }

    public void show() {
        dialog.show();
    }

    public static AppDialog create(Context context, AlertDialogBuilder builder) {
        return new AppDialog(context, builder);
    }

    /** Creates and shows the dialog; returns null, showing nothing, once the activity is finishing. */
    public static AppDialog show(Activity activity, AlertDialogBuilder builder) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        AppDialog dialog = create(activity, builder);
        dialog.show();
        return dialog;
    }

    /**
     * Title bar (icon, title, subtitle), message, custom view, inner view and a negative/positive
     * button row. A button without a listener dismisses the dialog; a button with one leaves
     * dismissing to the listener. Colours left 0 follow titleColor.
     */
    public static class AlertDialogBuilder extends AppDialog.BaseBuilder {
        public CharSequence title;
        public CharSequence subTitle;
        public CharSequence message;
        public View customView;
        /** Shown inside the panel, below the content. */
        public View innerView;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        /**
         * Opaque-ish black (alpha 0xDE); also the base of the secondary colour and the fallback
         * for button text.
         */
        public int titleColor = 0xDE000000;
        public int messageColor;
        public int positiveTextColor;
        public int negativeTextColor;
        public int dividerColor = 0x1F000000;
        /** The title bar background. */
        public Drawable background;
        public Drawable positiveBackground;
        public Drawable negativeBackground;
        public boolean hasTitleBar = true;
        /** 0 wraps the title bar's content. */
        public int titleBarHeight;
        /** A drawable shown at the start of the title bar; other resource types are ignored. */
        public int iconRes;
        /**
         * Off by default. Even when on, a divider is only added after at least one existing block.
         */
        public boolean showDivider;

        public static AlertDialogBuilder create(Context context) {
            return create(context, false);
        }

        /** bottom: a full-width sheet at the bottom of the screen instead of a centred card. */
        public static AlertDialogBuilder create(Context context, boolean bottom) {
            AlertDialogBuilder builder = new AlertDialogBuilder();
            // All gaps derive from this. For example, at density 2 spacing is 32px, blocks sit
            // 32px apart and two buttons 16px apart.
            builder.spacing = AppDialog.dp(context, 16);
            // A bottom sheet gets no horizontal margin, so with dialogWidth 0 the panel spans the
            // screen. The card gets 32dp margins, which AppDialog counts as outside the panel for
            // touch-to-cancel.
            if (bottom) {
                builder.gravity = Gravity.BOTTOM;
            } else {
                builder.horizontalMargin = AppDialog.dp(context, 32);
            }
            return builder;
        }

        @Override
        protected View createContentView(final AppDialog dialog) {
            Context context = dialog.getContext();
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            // Keeps titleColor's RGB and forces alpha 0xB3; for example, 0xDE000000 becomes
            // 0xB3000000. It is never 0, so the subtitle and message always get a visible colour.
            int secondaryColor = (titleColor & 0x00FFFFFF) | 0xB3000000;

            // Loaded before the test so that an icon alone is enough to produce a header.
            Drawable icon = loadIcon(context);
            if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(subTitle) || icon != null) {
                LinearLayout header = new LinearLayout(context);
                header.setOrientation(LinearLayout.HORIZONTAL);
                header.setGravity(Gravity.CENTER_VERTICAL);
                if (icon != null) {
                    ImageView iconView = new ImageView(context);
                    iconView.setImageDrawable(icon);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = spacing;
                    header.addView(iconView, params);
                }
                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                if (!TextUtils.isEmpty(title)) {
                    TextView titleView = text(context, title, titleColor, 18);
                    titleView.setTypeface(Typeface.DEFAULT_BOLD);
                    texts.addView(titleView);
                }
                if (!TextUtils.isEmpty(subTitle)) {
                    texts.addView(text(context, subTitle, messageColor != 0 ? messageColor : secondaryColor, 14));
                }
                // Zero width with weight 1 lets the texts take whatever width the icon leaves.
                header.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (hasTitleBar) {
                    // Without a title bar the header keeps no background or padding and sits flush
                    // in the column.
                    header.setBackground(background);
                    header.setPadding(spacing, spacing / 2, spacing, spacing / 2);
                }
                column.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        hasTitleBar && titleBarHeight > 0 ? titleBarHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
                // The header is already the first child here, so with showDivider a divider
                // follows it.
                addDivider(column);
            }
            if (!TextUtils.isEmpty(message)) {
                addBlock(column, text(context, message, messageColor != 0 ? messageColor : secondaryColor, 15));
            }
            if (customView != null) {
                // detach lets a view kept from an earlier dialog be added again; addView throws on
                // a view that still has a parent.
                addBlock(column, AppDialog.detach(customView));
            }
            if (innerView != null) {
                addBlock(column, AppDialog.detach(innerView));
            }

            boolean hasNegative = !TextUtils.isEmpty(negativeText);
            boolean hasPositive = !TextUtils.isEmpty(positiveText);
            // Buttons appear only for non-empty labels; a listener without text is never attached.
            if (hasNegative || hasPositive) {
                addDivider(column);
                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                // The negative button is added first, so it sits before the positive one in the
                // row.
                if (hasNegative) {
                    addButton(buttons, dialog, negativeText, negativeTextColor, negativeBackground, negativeListener, DialogInterface.BUTTON_NEGATIVE);
                }
                if (hasPositive) {
                    addButton(buttons, dialog, positiveText, positiveTextColor, positiveBackground, positiveListener, DialogInterface.BUTTON_POSITIVE);
                }
                addBlock(column, buttons);
            }
            return column;
        }

        private Drawable loadIcon(Context context) {
            if (iconRes == 0) {
                return null;
            }
            try {
                Resources resources = context.getResources();
                // Unknown ids throw NotFoundException here, which the catch turns into no icon.
                String type = resources.getResourceTypeName(iconRes);
                if ("drawable".equals(type) || "mipmap".equals(type)) {
                    return context.getDrawable(iconRes);
                }
            } catch (Resources.NotFoundException e) {
                // No such resource: no icon.
            }
            return null;
        }

        private void addButton(LinearLayout buttons, final AppDialog dialog, CharSequence label, int color, Drawable buttonBackground,
                               final DialogInterface.OnClickListener listener, final int which) {
            // Colour chain: the given colour, then titleColor, then black inside text().
            TextView button = text(buttons.getContext(), label, color != 0 ? color : titleColor, 15);
            button.setGravity(Gravity.CENTER);
            button.setMinHeight(AppDialog.dp(buttons.getContext(), 40));
            button.setPadding(spacing, spacing / 2, spacing, spacing / 2);
            button.setBackground(buttonBackground);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // which is BUTTON_NEGATIVE or BUTTON_POSITIVE, matching the button that
                        // was tapped.
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // Only a second button gets a left margin, so the row's outer edges stay flush.
            if (buttons.getChildCount() > 0) {
                params.leftMargin = spacing / 2;
            }
            buttons.addView(button, params);
        }

        private void addBlock(LinearLayout column, View view) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first block gets no top margin; when hasBorder is set, the panel padding
            // supplies the top gap.
            if (column.getChildCount() > 0) {
                params.topMargin = spacing;
            }
            column.addView(view, params);
        }

        private void addDivider(LinearLayout column) {
            if (showDivider && column.getChildCount() > 0) {
                View divider = new View(column.getContext());
                divider.setBackgroundColor(dividerColor);
                // At least 1px: 0.5dp rounds to 1px at densities 1 and 2, but to 0 at density
                // 0.75, where max restores it to 1.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, AppDialog.dp(column.getContext(), 0.5f)));
                // The block after a divider also gets a spacing top margin, so a divider sits
                // midway between its neighbours.
                params.topMargin = spacing;
                column.addView(divider, params);
            }
        }

        private static TextView text(Context context, CharSequence value, int color, float sizeSp) {
            TextView view = new TextView(context);
            view.setText(value);
            // A colour of 0 (fully transparent) would hide the text, so 0 falls back to opaque
            // black.
            view.setTextColor(color != 0 ? color : Color.BLACK);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            return view;
        }
    }
}
