// Stand-in for the app maker's ad dialog options, which are not available. No ad dialog is
// shown, so the options are not kept.
package app.adsettings;

public class DialogConfig {

    public DialogConfig setShowHeader(boolean showHeader) {
        return this;
    }

    public DialogConfig setShowFooter(boolean showFooter) {
        return this;
    }
}
