/*
 * Holds the display switches for a dialog and chooses which of three subclass looks to apply from
 * styleType. setStyleType stores the type and refreshes iconRes to match it. apply is the entry
 * point that maps 0, 1 and 2 to applyDefault, applyColored and applyTransparent on a
 * MaterialDialogs builder. The setters return this so calls can be chained.
 */
package app.dialog3;

import android.content.Context;

import app.dialogs.MaterialDialogs;

import res.LayoutRes;

public abstract class DialogStyle {
    /**
     * Only 0, 1 and 2 are handled by apply and updateIconRes. For any other value, updateIconRes
     * leaves iconRes as it was: setStyleType(1) followed by setStyleType(5) keeps the colored
     * layout.
     */
    protected int styleType = 0;
    protected boolean showTitle;
    protected boolean showMessage;
    protected boolean showIcon;
    protected boolean showButtons;
    protected int iconRes;

    protected boolean showBackground = true;
    protected boolean showShadow = true;

    public int getIconRes() {
        return iconRes;
    }

    public boolean getShowMessage() {
        return showMessage;
    }

    public boolean getShowIcon() {
        return showIcon;
    }

    public boolean getShowTitle() {
        return showTitle;
    }

    public boolean getShowButtons() {
        return showButtons;
    }

    public DialogStyle setShowMessage(boolean showMessage) {
        this.showMessage = showMessage;
        return this;
    }

    public DialogStyle setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    /**
     * Any button count above zero shows the button bar.
     */
    public DialogStyle setButtonCount(int count) {
        this.showButtons = count > 0;
        return this;
    }

    // Unknown style types leave the dialog unchanged.
    public void apply(Context context, MaterialDialogs.AlertDialogBuilder dialog) {
        switch (styleType) {
            case 0:
                applyDefault(context, dialog);
                break;
            case 1:
                applyColored(context, dialog);
                break;
            case 2:
                applyTransparent(context, dialog);
        }
    }

    public DialogStyle setStyleType(int style) {
        styleType = style;
        updateIconRes();
        return this;
    }

    /**
     * Public, so subclasses such as DefaultDialogStyle can call it from their constructors to set
     * iconRes for the initial styleType.
     */
    public void updateIconRes() {
        switch (styleType) {
            case 0:
                iconRes = LayoutRes.dialogDefault;
                break;
            case 1:
                iconRes = LayoutRes.dialogColored;
                break;
            case 2:
                iconRes = LayoutRes.dialogTransparent;
                break;
        }
    }

    public abstract void applyDefault(Context context, MaterialDialogs.AlertDialogBuilder dialog);

    public abstract void applyColored(Context context, MaterialDialogs.AlertDialogBuilder dialog);

    public abstract void applyTransparent(Context context, MaterialDialogs.AlertDialogBuilder dialog);
}
