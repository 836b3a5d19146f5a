/*
 * Holds the string-array resource ID that GuardTipPage reads for its excluded packages.
 */
package app.passwordlock.ui;

public abstract class StringArrayIds {

	public static int stringArrayEmpty = 2130903040;
}
