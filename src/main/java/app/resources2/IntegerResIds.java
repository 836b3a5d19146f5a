/*
 * Holds int resource ids as public static fields with no methods. There are ten fixed numeric ids,
 * then ten named ids, each set from the lockscreen R.raw table when the class is initialised. No
 * field is final, so a reassignment by any class is what every later read sees.
 */
package app.resources2;

public abstract class IntegerResIds {
	/**
	 * The fixed ids rise in steps of one, from 0x7f100002 for integer1 to 0x7f10000b for
	 * integer10, so integerN holds 0x7f100001 + N.
	 */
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
	/**
	 * Named unlock sounds, as the callers use them (R.raw).
	 */
	public static int sound_1 = com.android.lockscreen.R.raw.sound_1;
	/**
	 * Each sound_N field takes R.raw.sound_N with the same number, for N from 1 to 10, so a caller
	 * can pick a sound by its number.
	 */
	public static int sound_2 = com.android.lockscreen.R.raw.sound_2;
	public static int sound_3 = com.android.lockscreen.R.raw.sound_3;
	public static int sound_4 = com.android.lockscreen.R.raw.sound_4;
	public static int sound_5 = com.android.lockscreen.R.raw.sound_5;
	public static int sound_6 = com.android.lockscreen.R.raw.sound_6;
	public static int sound_7 = com.android.lockscreen.R.raw.sound_7;
	public static int sound_8 = com.android.lockscreen.R.raw.sound_8;
	public static int sound_9 = com.android.lockscreen.R.raw.sound_9;
	public static int sound_10 = com.android.lockscreen.R.raw.sound_10;
}
