package app.resources2;

/**
 * Package 0x7f, type 0x09, entry 0x0002, and this class holds a single string id.
 */
public abstract class StringResIds {
	public static int string1 = 0x7f090002;
	/**
	 * Named fonts, as the callers use them (R.font).
	 */
	public static int tabFont = com.android.lockscreen.R.font.tab_font;
}
