package app.resources2;

/**
 * All six share package 0x7f and type 0x06, and their entries ascend.
 */
public abstract class DrawableResIds {
	public static int drawable1 = 0x7f06001b;
	public static int drawable2 = 0x7f06009c;
	public static int drawable3 = 0x7f0600bc;
	public static int drawable4 = 0x7f06012d;
	public static int drawable5 = 0x7f06013b;
	public static int drawable6 = 0x7f06014f;
}
