/*
 * Holds seven public, non-final int arrays and one int field with no initialiser, so styleFlag
 * starts at zero. Any caller can reassign or change them. Some values appear in more than one
 * group: 16843173 is in groups one and five, and 16842948 in groups six and seven.
 */
package app.styleable;

public abstract class StyleableAttrs {

    public static int[] attrsGroupOne = new int[]{16843173, 16843551, 16844359, 2130968643, 2130969169};
    public static int[] attrsGroupTwo = new int[]{2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064,
            2130969065};
    public static int[] attrsGroupThree = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969057, 2130969066,
            2130969067, 2130969068, 2130969707};
    public static int[] attrsGroupFour = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] attrsGroupFive = new int[]{16843173, 16844052};
    public static int[] attrsGroupSix = new int[]{16842948, 16842987, 16842993, 2130969029, 2130969030, 2130969031,
            2130969032, 2130969033, 2130969177, 2130969449, 2130969514, 2130969528};
    public static int[] attrsGroupSeven = new int[]{16842948};

    public static int styleFlag;

}
