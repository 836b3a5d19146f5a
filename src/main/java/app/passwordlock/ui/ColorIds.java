/*
 * Holds color resource IDs as public static, non-final int fields.
 */
package app.passwordlock.ui;

public abstract class ColorIds {

	public static int colorPrimary = 2131099692;
	public static int colorAccent = 2131099700;

	public static int colorText = 2131099804;
	public static int colorDivider = 2131099949;
}
