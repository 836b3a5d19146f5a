/*
 * Hard-coded primary and accent color resource ids, kept in non-final statics.
 */
package app.resources3;

public abstract class ColorIds {
    public static int primaryColorRes = 2131165647;
    public static int accentColorRes = 2131165648;
}
