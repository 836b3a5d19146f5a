/*
 * Holds string resource IDs as public static, non-final ints; GuardTipPage uses the count,
 * group-title and unnamed-app entries when filling its text views.
 */
package app.passwordlock.ui;

public abstract class StringIds {

	public static int stringTitle = 2131820611;
	public static int stringNoCount = 2131820612;
	public static int stringSingleCount = 2131820617;
	public static int stringGroupOn = 2131820626;
	public static int stringGroupOff = 2131820627;
	public static int stringOk = 2131820629;
	public static int stringMultiCount = 2131820635;
	public static int stringCancel = 2131820665;
	public static int stringConfirm = 2131820673;
	public static int stringHint = 2131820734;
	public static int stringLabel = 2131820735;
	public static int stringPermission = 2131820737;
	public static int stringWarning = 2131820738;
	public static int stringSummary = 2131820807;
	public static int stringSave = 2131821267;
	public static int stringDelete = 2131821272;
	public static int stringButtonDone = 2131821362;
	public static int stringSettings = 2131821371;
	public static int stringEmpty = 2131821375;
	public static int stringFooter = 2131821376;
	public static int stringUnnamed = 2131821451;
	public static int stringError = 2131821464;
	/**
	 * stringTip alone comes from the com.android.lockscreen R class, so it follows that package's
	 * generated ID rather than a fixed number.
	 */
	public static int stringTip = com.android.lockscreen.R.string.applock_fingerprint_tip;
}
