/*
 * Dimension resource ids that LockViewTextStyler resolves into pixel text sizes.
 */
package com.android.passwordui;

public abstract class DimenIds {
    public static int textSizeLarge = 2131165552;
    public static int textSizeSmall = 2131165557;
    public static int textSizeMedium = 2131166635;
}
