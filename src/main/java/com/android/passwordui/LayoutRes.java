package com.android.passwordui;

/**
 * Layout IDs: layout7f0d012c is 0x7F0D012C. suggestionItemLayout inflates one row, and popupLayout
 * inflates the whole popup.
 */
public abstract class LayoutRes {
   public static int suggestionItemLayout = 2131558699;
   public static int layout7f0d012c = 2131558700;
   public static int layout7f0d012d = 2131558701;
   public static int layout7f0d0136 = 2131558710;
   public static int layout7f0d0137 = 2131558711;
   public static int layout7f0d0138 = 2131558712;
   public static int layout7f0d0139 = 2131558713;
   public static int layout7f0d013b = 2131558715;
   public static int layout7f0d013c = 2131558716;
   public static int layout7f0d013d = 2131558717;
   public static int layout7f0d013e = 2131558718;

   public static int popupLayout = 2131558719;
}
