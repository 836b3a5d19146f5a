package app.resources2;

/**
 * Ten consecutive entries of type 0x10, 0x0002 through 0x000b, so integerN has entry N+1.
 */
public abstract class IntegerResIds {
	public static int integer1 = 0x7f100002;
	public static int integer2 = 0x7f100003;
	public static int integer3 = 0x7f100004;
	public static int integer4 = 0x7f100005;
	public static int integer5 = 0x7f100006;
	public static int integer6 = 0x7f100007;
	public static int integer7 = 0x7f100008;
	public static int integer8 = 0x7f100009;
	public static int integer9 = 0x7f10000a;
	public static int integer10 = 0x7f10000b;
}
