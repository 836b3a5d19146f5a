/*
 * Holds public, non-final static arrays of integer attribute ids grouped by kind, plus index
 * constants into some of them. Each array lists its values in ascending order, and the index
 * constants rely on positions, so inserting an id shifts what they point to.
 */
package app.attrs;

public abstract class ThemeAttrs {
    /**
     * Holds the same six values, in the same order, as TextAppearanceAttrs; valid indexes are 0 to
     * 5.
     */
    public static int[] ButtonAttrs = new int[]{
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    // Index constants into ButtonAttrs, IconAttrs and BackgroundAttrs
    public static int BUTTON_ATTR_1 = 1, BUTTON_ATTR_2 = 2, BUTTON_ATTR_3 = 3, BUTTON_ATTR_4 = 4, BUTTON_ATTR_5 = 5, ICON_ATTR_0, ICON_ATTR_1 = 1,
            BACKGROUND_ATTR_0, BACKGROUND_ATTR_1 = 1, BACKGROUND_ATTR_2 = 2, BACKGROUND_ATTR_3 = 3, BUTTON_ATTR_0;
    /**
     * Its single value is also the first entry of BackgroundAttrs and the second of IconAttrs.
     */
    public static int[] ColorAttrs = new int[]{
            16843161
    };
    /**
     * Four entries, matching BACKGROUND_ATTR_0 to BACKGROUND_ATTR_3; BACKGROUND_ATTR_0,
     * ICON_ATTR_0 and BUTTON_ATTR_0 have no initializer, so they are 0.
     */
    public static int[] BackgroundAttrs = new int[]{
            16843161,
            16843849,
            16843850,
            16843851
    };
    public static int[] CardAttrs = new int[]{
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969057,
            2130969066,
            2130969067,
            2130969068,
            2130969707
    };
    public static int[] IconAttrs = new int[]{
            16842960,
            16843161
    };
    public static int[] ListItemAttrs = new int[]{
            2130969059,
            2130969060,
            2130969061,
            2130969062,
            2130969063,
            2130969064,
            2130969065
    };
    public static int[] PaddingAttrs = new int[]{
            16843173,
            16844052
    };
    public static int[] ShapeAttrs = new int[]{
            16843173,
            16843551,
            16844359,
            2130968643,
            2130969169
    };
    public static int[] TextAppearanceAttrs = new int[]{
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    public static int[] ViewAttrs = new int[]{
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };
}
