// Stand-in for the layout resources of the app maker's ad library (its exit/rate dialog), which are
// not available, so none of them exists (0). Nothing uses them: with no ad and no gift the dialog
// that would (app.dialog2.RateDialog) is never built.
package app.adcore;

public final class LayoutRes {

    public static final int RATE_DIALOG = 0;

    private LayoutRes() {
    }
}
