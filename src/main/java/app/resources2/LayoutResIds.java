package app.resources2;

/**
 * Each id is laid out as 0xPPTTEEEE: package 0x7f, type 0x03, entry 0x0004.
 */
public abstract class LayoutResIds {
	public static int layout1 = 0x7f030004;
	/**
	 * Named arrays, as the callers use them (R.array).
	 */
	public static int screen_timeout_values = com.android.lockscreen.R.array.screen_timeout_values;
}
