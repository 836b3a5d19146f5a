package app.passwordlock.ui;

/**
 * String resource ids for setText(int). The count text uses stringNoCount at zero. The hint uses
 * stringMultiCount above one and stringSingleCount otherwise.
 */
public abstract class StringIds {

	public static int stringTitle = com.android.lockscreen.R.string.applock_usage_allow;
	public static int stringNoCount = com.android.lockscreen.R.string.applock_no_count;
	public static int stringSingleCount = com.android.lockscreen.R.string.applock_single_count;
	public static int stringGroupOn = com.android.lockscreen.R.string.applock_group_recommended;
	public static int stringGroupOff = com.android.lockscreen.R.string.applock_group_other;
	public static int stringOk = 2131820629;
	public static int stringMultiCount = com.android.lockscreen.R.string.applock_multi_count;
	public static int stringCancel = com.android.lockscreen.R.string.applock_minute;
	public static int stringConfirm = com.android.lockscreen.R.string.applock_open_settings;
	public static int stringHint = com.android.lockscreen.R.string.applock_no_fingerprint_message;
	public static int stringLabel = com.android.lockscreen.R.string.applock_question_change;
	public static int stringPermission = com.android.lockscreen.R.string.applock_usage_later;
	public static int stringWarning = com.android.lockscreen.R.string.applock_no_fingerprint_title;
	public static int stringSummary = com.android.lockscreen.R.string.applock_question_not_set;
	public static int stringSave = com.android.lockscreen.R.string.applock_cancel;
	public static int stringDelete = com.android.lockscreen.R.string.applock_minutes;
	public static int stringButtonDone = com.android.lockscreen.R.string.applock_usage_title;
	public static int stringSettings = com.android.lockscreen.R.string.applock_fingerprint_retry;
	public static int stringEmpty = com.android.lockscreen.R.string.applock_seconds;
	public static int stringFooter = com.android.lockscreen.R.string.applock_usage_message;
	public static int stringUnnamed = com.android.lockscreen.R.string.applock_unnamed;
	public static int stringError = com.android.lockscreen.R.string.applock_delay_title;
	public static int stringTip = com.android.lockscreen.R.string.applock_fingerprint_tip;
}
