/*
 * Holds layout resource ids as public, static, non-final ints: literal numbers for the first
 * entries, read from R for the rest.
 */
package com.android.passwordui;

public abstract class LayoutRes {
   /**
    * Inflated for each row by SuggestionAdapter.onCreateViewHolder. The layout must contain
    * ViewIds.itemBackgroundView and ViewIds.labelView, because the holder's constructor calls
    * setOnClickListener on the label.
    */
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

   /**
    * Inflated by PasswordSuggestionPopup.show, which needs a RecyclerView with id
    * ViewIds.suggestionList inside it.
    */
   public static int popupLayout = 2131558719;

   /**
    * Keypads inflated by NumberLockView (ImageStyle.getCircleColor()), PIN slots, security question.
    * LockStyle's selected flag is never set, so LOCK_SELECTED_LAYOUT shares the dark keypad.
    */
   public static int INDICATOR_LAYOUT_4 = R.layout.keypad_indicators_4;
   public static int INDICATOR_LAYOUT_6 = R.layout.keypad_indicators_6;
   public static int DEFAULT_LAYOUT = R.layout.keypad_default;
   public static int LOCK_LAYOUT = R.layout.keypad_lock;
   public static int LOCK_SELECTED_LAYOUT = R.layout.keypad_lock;
   public static int DOT_LAYOUT = R.layout.keypad_dot;
   public static int NUMBERED_LAYOUT = R.layout.keypad_numbered;
   public static int secretGuardLayout = R.layout.secret_guard_view;
}
