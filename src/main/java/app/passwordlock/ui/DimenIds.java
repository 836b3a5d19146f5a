/*
 * Holds one padding dimension resource ID as a public static, non-final int.
 */
package app.passwordlock.ui;

public abstract class DimenIds {

	public static int dimenPadding = 2131167162;

}
