// Stand-in for the colour resources of the app maker's ad library (its exit/rate dialog), which are
// not available, so none of them exists (0). Nothing uses them: with no ad and no gift the dialog
// that would (app.dialog2.RateDialog) is never built.
package app.adcore;

public final class ColorRes {

    public static final int TEXT_PRIMARY = 0;
    public static final int TEXT_SECONDARY = 0;
    public static final int TEXT_ACCENT = 0;
    public static final int TEXT_GRAY = 0;
    public static final int BUTTON_TINT_DARK = 0;
    public static final int BUTTON_TINT_LIGHT = 0;

    private ColorRes() {
    }
}
