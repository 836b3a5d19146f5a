// Stand-in for the app maker's ad dialog options, which are not available. Only the header option
// is kept (the dialog base app.dialog.AppDialog reads it); no ad dialog is shown.
package app.adsettings;

public class DialogConfig {

    private boolean showHeader;

    public DialogConfig setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        return this;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public DialogConfig setShowFooter(boolean showFooter) {
        return this;
    }
}
