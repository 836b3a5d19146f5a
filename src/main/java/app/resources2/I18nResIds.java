package app.resources2;

/**
 * The seven clock image choices of the lock-layout editor (ClockWidget.WEEK_DAY_IDS), read by
 * LockScreenLayoutActivity through setImageResource, so they are drawables (R.drawable).
 */
public abstract class I18nResIds {
	public static int week_day_1 = com.android.lockscreen.R.drawable.week_day_1;
	public static int week_day_2 = com.android.lockscreen.R.drawable.week_day_2;
	public static int week_day_3 = com.android.lockscreen.R.drawable.week_day_3;
	public static int week_day_4 = com.android.lockscreen.R.drawable.week_day_4;
	public static int week_day_5 = com.android.lockscreen.R.drawable.week_day_5;
	public static int week_day_6 = com.android.lockscreen.R.drawable.week_day_6;
	public static int week_day_7 = com.android.lockscreen.R.drawable.week_day_7;
}
