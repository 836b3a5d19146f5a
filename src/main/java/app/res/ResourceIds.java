/*
 * Holds one public, non-final static id value, DIALOG_LAYOUT_ID.
 */
package app.res;

public abstract class ResourceIds {
    public static int DIALOG_LAYOUT_ID = 2131362968;
}
