package com.android.passwordui;

public abstract class DimenIds {
    /**
     * Not final, and looked up by LockViewTextStyler on each call rather than cached.
     */
    public static int textSizeLarge = R.dimen.lock_message_text_size;
    public static int textSizeSmall = R.dimen.lock_title_text_size;
    public static int textSizeMedium = R.dimen.lock_pattern_size;
}
