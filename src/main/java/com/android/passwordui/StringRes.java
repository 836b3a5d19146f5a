/*
 * Holds string resource ids as public, static, non-final ints. PasswordSuggestionPopup reads the
 * seven suggestion options and the custom option to build its list.
 */
package com.android.passwordui;

public abstract class StringRes {

   /**
    * The options are declared here from 5 down to 1, with 6 and 7 below, but populateItems adds
    * them in order 1 to 7, so declaration order does not affect the list.
    */
   public static int suggestionOption5 = 2131821299;
   public static int suggestionOption4 = 2131821298;
   public static int suggestionOption3 = 2131821297;
   public static int suggestionOption2 = 2131821296;
   public static int suggestionOption1 = 2131821295;
   /**
    * Literal ids like the options. A value that names no string in the app's resources makes
    * getString fail with Resources.NotFoundException.
    */
   public static int string7f1102ee = 2131821294;
   public static int string7f1102ed = 2131821293;
   public static int string7f1102eb = 2131821291;
   public static int string7f1102e8 = 2131821288;
   public static int string7f1102e7 = 2131821287;
   public static int string7f1102e5 = 2131821285;
   public static int string7f1102e4 = 2131821284;
   public static int string7f1102e3 = 2131821283;
   public static int string7f1102e2 = 2131821282;
   public static int string7f1102e0 = 2131821280;
   public static int string7f1102df = 2131821279;
   public static int string7f1102dd = 2131821277;
   public static int string7f1102dc = 2131821276;
   public static int string7f1102db = 2131821275;
   public static int string7f1102da = 2131821274;
   public static int string7f1102d9 = 2131821273;
   public static int string7f1102d7 = 2131821271;
   public static int string7f1102d6 = 2131821270;
   public static int string7f1102d5 = 2131821269;
   public static int string7f1102d4 = 2131821268;
   public static int string7f1102d1 = 2131821265;

   /**
    * This block runs from 2131821300 up to 2131821314 in value, skipping 2131821303 and
    * 2131821309.
    */
   public static int string7f110302 = 2131821314;
   public static int string7f110301 = 2131821313;
   public static int string7f110300 = 2131821312;
   public static int string7f1102ff = 2131821311;
   public static int string7f1102fe = 2131821310;
   public static int string7f1102fc = 2131821308;
   public static int string7f1102fb = 2131821307;
   public static int string7f1102fa = 2131821306;
   public static int string7f1102f9 = 2131821305;
   public static int string7f1102f8 = 2131821304;
   /**
    * Added last by populateItems, so it stays the final row even after the current answer is
    * inserted. A tap on it reports an empty string instead of its text.
    */
   public static int customSuggestionOption = 2131821302;
   public static int suggestionOption7 = 2131821301;
   public static int suggestionOption6 = 2131821300;

   /**
    * Keypad key labels (PatternStyle.getTitle, ImageStyle.getTitleText) and SecretGuardView texts. The
    * default question is the first preset, so the list marks it as chosen.
    */
   public static int TITLE = R.string.keypad_cancel;
   public static int TITLE_TEXT = R.string.keypad_delete;
   public static int verifyTip = R.string.guard_verify_tip;
   public static int questionTitle = R.string.guard_question_title;
   public static int answerTip = R.string.guard_answer_tip;
   /**
    * Read from R like the other keypad and guard entries, so it follows the resource build rather
    * than a fixed number.
    */
   public static int defaultQuestion = R.string.guard_question_1;
   public static int confirmRequired = R.string.guard_answer_required;
   public static int passwordMismatch = R.string.guard_answer_wrong;
   public static int answerRequired = R.string.guard_question_required;
   public static int saveSuccess = R.string.guard_saved;
   public static int updateSuccess = R.string.guard_updated;
}
