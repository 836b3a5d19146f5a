/*
 * Holds two drawable resource IDs as public static, non-final int fields.
 */
package app.passwordlock.ui;

public abstract class DrawableIds {

	public static int drawableIconLock = 2131230855;

	public static int drawableIconCheck = 2131230864;

}
