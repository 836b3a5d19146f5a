// Stand-in for the drawable resources of the app maker's ad library (its exit/rate dialog), which are
// not available, so none of them exists (0). Nothing uses them: with no ad and no gift the dialog
// that would (app.dialog2.RateDialog) is never built.
package app.adcore;

public final class DrawableRes {

    public static final int BUTTON_NORMAL = 0;
    public static final int BUTTON_PRESSED = 0;

    private DrawableRes() {
    }
}
