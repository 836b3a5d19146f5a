/*
 * Hard-coded theme attribute ids, kept in non-final statics that any code can reassign.
 */
package app.resources3;

public abstract class AttrIds {
    public static int themeStyleAttr = 2130968643;
    public static int toolbarStyleAttr = 2130969169;
    public static int dialogStyleAttr = 2130969370;
}
