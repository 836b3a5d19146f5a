// Stand-in for the view id resources of the app maker's ad library (its exit/rate dialog), which are
// not available, so none of them exists (0). Nothing uses them: with no ad and no gift the dialog
// that would (app.dialog2.RateDialog) is never built.
package app.adcore;

public final class IdRes {

    public static final int BUTTON_CLOSE = 0;
    public static final int BACKGROUND_SECONDARY = 0;
    public static final int TEXT_TITLE = 0;
    public static final int TEXT_SUBTITLE = 0;
    public static final int TEXT_BODY = 0;
    public static final int TEXT_DYNAMIC = 0;
    public static final int TEXT_HINT_FIXED = 0;
    public static final int BUTTON_ROUND_A = 0;
    public static final int BUTTON_ROUND_B = 0;
    public static final int CARD_TOP = 0;
    public static final int CARD_WHITE = 0;
    public static final int ROUND_TOP_CORNERS = 0;
    public static final int ROUND_VIEW = 0;
    public static final int FOOTER_VIEW = 0;
    public static final int CONFIG_LAYOUT = 0;

    private IdRes() {
    }
}
