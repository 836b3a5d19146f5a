/*
 * Holds one style resource ID as a public static, non-final int.
 */
package app.passwordlock.ui;

public abstract class StyleIds {

	public static int styleGuardPage = 2131886080;

}
