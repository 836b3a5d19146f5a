/*
 * Holds view ids as public, static, non-final ints that code passes to findViewById on inflated
 * layouts. The suggestion popup looks up suggestionList in its popup layout, and
 * itemBackgroundView and labelView in each row. The R-backed blocks at the end name keypad keys,
 * PIN slots and guard form views.
 */
package com.android.passwordui;

/**
 * Abstract and made only of fields. Since none of them is final, each lookup uses whatever value
 * the field holds at that moment.
 */
public abstract class ViewIds {
   /**
    * Literal ids in descending order of value. findViewById returns null when a value matches no
    * view in the layout it searches.
    */
   public static int id7f0a0237 = 2131362359;
   public static int id7f0a0236 = 2131362358;
   public static int id7f0a0235 = 2131362357;
   public static int id7f0a022e = 2131362350;
   public static int id7f0a022d = 2131362349;
   public static int id7f0a022c = 2131362348;
   public static int id7f0a022b = 2131362347;
   public static int id7f0a022a = 2131362346;
   public static int id7f0a0229 = 2131362345;
   public static int id7f0a01d0 = 2131362256;
   public static int id7f0a01cf = 2131362255;
   public static int id7f0a01bd = 2131362237;
   public static int id7f0a01bb = 2131362235;
   public static int id7f0a01ba = 2131362234;
   public static int id7f0a0144 = 2131362116;
   public static int id7f0a0143 = 2131362115;
   public static int id7f0a0142 = 2131362114;
   /**
    * Found in each suggestion row by the holder's constructor. bind sets its background and
    * selected state, so it must be present in LayoutRes.suggestionItemLayout.
    */
   public static int itemBackgroundView = 2131362111;
   public static int id7f0a013e = 2131362110;
   public static int id7f0a013b = 2131362107;
   public static int id7f0a013a = 2131362106;
   public static int id7f0a00fd = 2131362045;
   public static int id7f0a00fc = 2131362044;
   public static int id7f0a00fb = 2131362043;
   public static int id7f0a0088 = 2131361928;
   public static int id7f0a004e = 2131361870;

   /**
    * Literal ids, mostly in ascending order of value. Unlike the R-backed fields below, they keep
    * these exact numbers whatever the resource build assigns.
    */
   public static int id7f0a0238 = 2131362360;
   public static int id7f0a0239 = 2131362361;
   public static int id7f0a023a = 2131362362;
   public static int id7f0a025a = 2131362394;
   public static int id7f0a025b = 2131362395;
   public static int id7f0a025c = 2131362396;
   public static int id7f0a025d = 2131362397;
   public static int id7f0a025e = 2131362398;
   public static int id7f0a025f = 2131362399;
   public static int id7f0a0260 = 2131362400;
   public static int id7f0a0261 = 2131362401;
   public static int id7f0a0262 = 2131362402;
   public static int id7f0a0263 = 2131362403;
   public static int id7f0a0264 = 2131362404;
   public static int id7f0a0265 = 2131362405;
   public static int id7f0a0266 = 2131362406;
   public static int id7f0a0267 = 2131362407;
   public static int id7f0a0268 = 2131362408;
   public static int id7f0a0269 = 2131362409;
   public static int id7f0a026a = 2131362410;
   public static int id7f0a026b = 2131362411;
   public static int id7f0a026c = 2131362412;
   public static int id7f0a026d = 2131362413;
   public static int id7f0a026e = 2131362414;
   public static int id7f0a026f = 2131362415;
   public static int id7f0a0270 = 2131362416;
   public static int id7f0a042b = 2131362859;
   public static int id7f0a027d = 2131362429;
   public static int id7f0a027e = 2131362430;
   public static int id7f0a02af = 2131362479;
   public static int id7f0a031d = 2131362589;
   public static int id7f0a031e = 2131362590;
   public static int id7f0a033a = 2131362618;
   public static int id7f0a033c = 2131362620;
   public static int id7f0a0340 = 2131362624;
   public static int id7f0a0341 = 2131362625;
   public static int id7f0a0343 = 2131362627;
   public static int id7f0a0344 = 2131362628;
   /**
    * Required in every suggestion row: the holder attaches its click listener here, so a row
    * layout without it throws a NullPointerException when the holder is built.
    */
   public static int labelView = 2131362687;
   /**
    * Looked up in LayoutRes.popupLayout by show. If it is absent, findViewById returns null and
    * the following setLayoutManager call throws.
    */
   public static int suggestionList = 2131362700;
   public static int id7f0a039b = 2131362715;
   public static int id7f0a03a4 = 2131362724;
   public static int id7f0a03c4 = 2131362756;
   public static int id7f0a03c5 = 2131362757;
   public static int id7f0a03c6 = 2131362758;
   public static int id7f0a03c7 = 2131362759;
   public static int id7f0a03c8 = 2131362760;
   public static int id7f0a03c9 = 2131362761;
   public static int id7f0a03ca = 2131362762;
   public static int id7f0a03cb = 2131362763;
   public static int id7f0a0420 = 2131362848;
   public static int id7f0a0421 = 2131362849;

   /**
    * Kept apart from the block above, although its value falls between those of id7f0a0270 and
    * id7f0a027d.
    */
   public static int id7f0a027c = 2131362428;

   /**
    * Keypad layouts (LayoutRes.*_LAYOUT): DIGIT_i and BG_DIGIT_i are the digit image and key background of
    * position i, which shows and enters the digit the shuffle puts there.
    */
   public static int DIGIT_0 = R.id.keypad_digit_0;
   public static int DIGIT_1 = R.id.keypad_digit_1;
   public static int DIGIT_2 = R.id.keypad_digit_2;
   public static int DIGIT_3 = R.id.keypad_digit_3;
   public static int DIGIT_4 = R.id.keypad_digit_4;
   public static int DIGIT_5 = R.id.keypad_digit_5;
   public static int DIGIT_6 = R.id.keypad_digit_6;
   public static int DIGIT_7 = R.id.keypad_digit_7;
   public static int DIGIT_8 = R.id.keypad_digit_8;
   public static int DIGIT_9 = R.id.keypad_digit_9;
   public static int BG_DIGIT_0 = R.id.keypad_bg_digit_0;
   public static int BG_DIGIT_1 = R.id.keypad_bg_digit_1;
   public static int BG_DIGIT_2 = R.id.keypad_bg_digit_2;
   public static int BG_DIGIT_3 = R.id.keypad_bg_digit_3;
   public static int BG_DIGIT_4 = R.id.keypad_bg_digit_4;
   public static int BG_DIGIT_5 = R.id.keypad_bg_digit_5;
   public static int BG_DIGIT_6 = R.id.keypad_bg_digit_6;
   public static int BG_DIGIT_7 = R.id.keypad_bg_digit_7;
   public static int BG_DIGIT_8 = R.id.keypad_bg_digit_8;
   public static int BG_DIGIT_9 = R.id.keypad_bg_digit_9;
   /**
    * The extra key is three views, a container holding an image and a text, all with keypad_x ids.
    */
   public static int NUMBER_X_CONTAINER = R.id.keypad_x_container;
   public static int NUMBER_X_IMAGE = R.id.keypad_x_image;
   public static int NUMBER_X_TEXT = R.id.keypad_x_text;
   /**
    * The backspace key and the hint image and text are single views, separate from the ten digit
    * positions.
    */
   public static int BACKSPACE = R.id.keypad_backspace;
   public static int HINT_IMAGE = R.id.keypad_hint_image;
   public static int HINT_TEXT = R.id.keypad_hint_text;

   /**
    * PIN slots of NumberPasswordView (LayoutRes.INDICATOR_LAYOUT_4 and _6).
    */
   public static int INDICATOR_0 = R.id.keypad_indicator_0;
   public static int INDICATOR_1 = R.id.keypad_indicator_1;
   public static int INDICATOR_2 = R.id.keypad_indicator_2;
   public static int INDICATOR_3 = R.id.keypad_indicator_3;
   public static int INDICATOR_4 = R.id.keypad_indicator_4;
   public static int INDICATOR_5 = R.id.keypad_indicator_5;
   /**
    * Six slots, _0 to _5, each INDICATOR_i with a matching INDICATOR_LINE_i.
    */
   public static int INDICATOR_LINE_0 = R.id.keypad_indicator_line_0;
   public static int INDICATOR_LINE_1 = R.id.keypad_indicator_line_1;
   public static int INDICATOR_LINE_2 = R.id.keypad_indicator_line_2;
   public static int INDICATOR_LINE_3 = R.id.keypad_indicator_line_3;
   public static int INDICATOR_LINE_4 = R.id.keypad_indicator_line_4;
   public static int INDICATOR_LINE_5 = R.id.keypad_indicator_line_5;

   /**
    * SecretGuardView (LayoutRes.secretGuardLayout).
    */
   public static int contentViewId = R.id.guard_content;
   public static int hintRowId = R.id.guard_hint_row;
   public static int titleTextId = R.id.guard_title;
   public static int inputContainerId = R.id.guard_input_container;
   /**
    * The guard ids map as they stand: answerTextId and answerInputId load the guard_question
    * views, while confirmInputId loads guard_answer_input.
    */
   public static int answerTextId = R.id.guard_question_text;
   public static int questionRowId = R.id.guard_question_row;
   public static int answerInputId = R.id.guard_question_input;
   public static int visibilityToggleId = R.id.guard_question_toggle;
   public static int confirmInputId = R.id.guard_answer_input;
   /**
    * iconViewId loads guard_confirm_icon, and confirmButtonId loads guard_confirm_button.
    */
   public static int iconViewId = R.id.guard_confirm_icon;
   public static int confirmButtonId = R.id.guard_confirm_button;
   public static int contentContainerId = R.id.guard_content_container;
   public static int tipTextId = R.id.guard_tip;
}
