/*
 * Holds hard-coded int view ids that other code reads by field name; the values are plain literals
 * here, not looked up from generated resource classes. Every field is public, static and not
 * final, so an assignment anywhere changes the id that every later reader sees.
 */
package app.resources3;

public abstract class ViewIds {
    /**
     * itemViewA to itemViewG continue one apart straight after rootRes, and itemViewH to itemViewP
     * form a second run further up.
     */
    public static int itemViewA = 2131361839;
    public static int itemViewB = 2131361840;
    public static int itemViewC = 2131361841;
    public static int itemViewD = 2131361842;
    public static int itemViewE = 2131361843;
    public static int itemViewF = 2131361844;
    public static int itemViewG = 2131361845;
    public static int itemViewH = 2131362864;
    public static int itemViewI = 2131362865;
    public static int itemViewJ = 2131362866;
    public static int itemViewK = 2131362867;
    public static int itemViewL = 2131362868;
    public static int itemViewM = 2131362869;
    public static int itemViewN = 2131362870;
    public static int itemViewO = 2131362871;
    public static int itemViewP = 2131362872;
    public static int itemViewQ = 2131362874;
    public static int itemViewR = 2131362875;
    public static int itemViewS = 2131362876;

    /**
     * The 26 ids from iconRes to rootRes are consecutive, each one greater than the one before.
     */
    public static int iconRes = 2131361813;
    public static int labelRes = 2131361814;
    public static int buttonRes = 2131361815;
    public static int dividerRes = 2131361816;
    public static int imageRes = 2131361817;
    public static int titleRes = 2131361818;
    public static int subtitleRes = 2131361819;
    public static int containerRes = 2131361820;
    public static int headerRes = 2131361821;
    public static int footerRes = 2131361822;
    public static int checkRes = 2131361823;
    public static int panelRes = 2131361824;
    public static int frameRes = 2131361825;
    public static int rowRes = 2131361826;
    public static int cardRes = 2131361827;
    public static int toggleRes = 2131361828;
    public static int inputRes = 2131361829;
    public static int textRes = 2131361830;
    public static int listRes = 2131361831;
    public static int progressRes = 2131361832;
    public static int menuRes = 2131361833;
    public static int tabRes = 2131361834;
    public static int sheetRes = 2131361835;
    public static int dialogRes = 2131361836;
    public static int popupRes = 2131361837;
    public static int rootRes = 2131361838;
}
