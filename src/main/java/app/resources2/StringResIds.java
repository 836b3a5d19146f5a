package app.resources2;

/**
 * Package 0x7f, type 0x09, entry 0x0002, and this class holds a single string id.
 */
public abstract class StringResIds {
	public static int string1 = 0x7f090002;
}
