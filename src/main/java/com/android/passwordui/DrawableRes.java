/*
 * Holds drawable resource ids as public static ints for the password UI to hand to Android
 * drawable calls. The first blocks are literal numbers, and the block after the doc comment is
 * read from the generated R class when DrawableRes is initialized. In the code shown,
 * PasswordSuggestionPopup reads the four item background fields when it binds a row and the four
 * popup background fields when it builds its window. Every field is public, static and not final,
 * so the values are shared state that any code can reassign, not compile-time constants.
 */
package com.android.passwordui;

/**
 * Declared abstract, so it cannot be created with new, and it is used only through its static
 * fields. None of the fields is final, so javac does not inline their values. Each reader fetches
 * the field at run time and sees any reassignment made elsewhere.
 */
public abstract class DrawableRes {
   /**
    * These numbers are fixed in the source and do not follow any renumbering by the resource
    * build, unlike the R-backed fields further down. A value here has to match the drawable it is
    * meant to load, or the lookup fails with Resources.NotFoundException or loads a different
    * image.
    */
   public static int drawable7f080247 = 2131231303;
   public static int drawable7f080246 = 2131231302;
   public static int drawable7f080245 = 2131231301;
   public static int drawable7f080244 = 2131231300;
   public static int drawable7f080243 = 2131231299;
   public static int drawable7f080242 = 2131231298;
   public static int drawable7f080241 = 2131231297;
   public static int drawable7f080240 = 2131231296;
   public static int drawable7f08023f = 2131231295;
   public static int drawable7f08023c = 2131231292;
   public static int drawable7f08023b = 2131231291;
   public static int drawable7f08023a = 2131231290;
   public static int drawable7f080238 = 2131231288;
   public static int drawable7f080237 = 2131231287;
   public static int drawable7f080235 = 2131231285;
   public static int drawable7f080234 = 2131231284;
   public static int drawable7f080232 = 2131231282;
   public static int drawable7f08022f = 2131231279;
   public static int drawable7f080229 = 2131231273;
   public static int drawable7f080228 = 2131231272;
   public static int drawable7f080227 = 2131231271;
   public static int drawable7f080226 = 2131231270;
   /**
    * SuggestionViewHolder.bind chooses among these four from the row index and the adapter's item
    * count. With nine rows, index 0 gets itemBgTop, indexes 1 to 7 get itemBgMiddle and index 8
    * gets itemBgBottom. itemBgSingle wins when the count is 1, even though that row is also index
    * 0.
    */
   public static int itemBgTop = 2131231268;
   public static int itemBgMiddle = 2131231267;
   public static int itemBgSingle = 2131231266;
   public static int itemBgBottom = 2131231265;
   /**
    * Another run of literal ids declared in descending order of value. Declaration order has no
    * effect on lookups, because each field is read by name.
    */
   public static int drawable7f08026b = 2131231339;
   public static int drawable7f08026a = 2131231338;
   public static int drawable7f080269 = 2131231337;
   public static int drawable7f080268 = 2131231336;
   public static int drawable7f080267 = 2131231335;
   public static int drawable7f080266 = 2131231334;
   public static int drawable7f080265 = 2131231333;
   public static int drawable7f080264 = 2131231332;
   public static int drawable7f080263 = 2131231331;
   public static int drawable7f080262 = 2131231330;
   public static int drawable7f080261 = 2131231329;
   public static int drawable7f08025e = 2131231326;
   public static int drawable7f08025b = 2131231323;
   public static int drawable7f080258 = 2131231320;
   public static int drawable7f080255 = 2131231317;
   public static int drawable7f080252 = 2131231314;
   public static int drawable7f080251 = 2131231313;
   public static int drawable7f080250 = 2131231312;
   public static int drawable7f08024f = 2131231311;
   public static int drawable7f08024e = 2131231310;
   public static int drawable7f08024d = 2131231309;
   public static int drawable7f08024c = 2131231308;
   public static int drawable7f08024b = 2131231307;
   public static int drawable7f08024a = 2131231306;
   public static int drawable7f080249 = 2131231305;
   public static int drawable7f080248 = 2131231304;

   /**
    * The values in this block run from 2131231342 to 2131231369, and the next block runs from
    * 2131231370 to 2131231397, so the two do not overlap. Two fields given the same value would
    * load the same drawable.
    */
   public static int drawable7f080289 = 2131231369;
   public static int drawable7f080288 = 2131231368;
   public static int drawable7f080287 = 2131231367;
   public static int drawable7f080286 = 2131231366;
   public static int drawable7f080285 = 2131231365;
   public static int drawable7f080284 = 2131231364;
   public static int drawable7f080283 = 2131231363;
   public static int drawable7f080282 = 2131231362;
   public static int drawable7f080281 = 2131231361;
   public static int drawable7f080280 = 2131231360;
   public static int drawable7f08027f = 2131231359;
   public static int drawable7f08027e = 2131231358;
   public static int drawable7f08027d = 2131231357;
   public static int drawable7f08027c = 2131231356;
   public static int drawable7f08027b = 2131231355;
   public static int drawable7f080278 = 2131231352;
   public static int drawable7f080277 = 2131231351;
   public static int drawable7f080276 = 2131231350;
   public static int drawable7f080275 = 2131231349;
   public static int drawable7f080274 = 2131231348;
   public static int drawable7f080273 = 2131231347;
   public static int drawable7f080272 = 2131231346;
   public static int drawable7f080271 = 2131231345;
   public static int drawable7f080270 = 2131231344;
   public static int drawable7f08026f = 2131231343;
   public static int drawable7f08026e = 2131231342;
   public static int drawable7f0802a5 = 2131231397;
   public static int drawable7f0802a4 = 2131231396;
   public static int drawable7f0802a3 = 2131231395;
   public static int drawable7f0802a2 = 2131231394;
   public static int drawable7f0802a1 = 2131231393;
   public static int drawable7f0802a0 = 2131231392;
   public static int drawable7f08029f = 2131231391;
   public static int drawable7f08029e = 2131231390;
   public static int drawable7f08029d = 2131231389;
   public static int drawable7f08029c = 2131231388;
   public static int drawable7f08029b = 2131231387;
   public static int drawable7f08029a = 2131231386;
   public static int drawable7f080299 = 2131231385;
   public static int drawable7f080298 = 2131231384;
   public static int drawable7f080297 = 2131231383;
   public static int drawable7f080296 = 2131231382;
   public static int drawable7f080295 = 2131231381;
   public static int drawable7f080294 = 2131231380;
   public static int drawable7f080293 = 2131231379;
   public static int drawable7f080292 = 2131231378;
   public static int drawable7f08028f = 2131231375;
   public static int drawable7f08028e = 2131231374;
   public static int drawable7f08028d = 2131231373;
   public static int drawable7f08028c = 2131231372;
   public static int drawable7f08028b = 2131231371;
   public static int drawable7f08028a = 2131231370;

   /**
    * The values in this block are not contiguous: they jump from 2131231398 to 2131231402 and from
    * 2131231411 to 2131231414.
    */
   public static int drawable7f0802a6 = 2131231398;
   public static int drawable7f0802aa = 2131231402;
   public static int drawable7f0802ab = 2131231403;
   public static int drawable7f0802ac = 2131231404;
   public static int drawable7f0802ad = 2131231405;
   public static int drawable7f0802ae = 2131231406;
   public static int drawable7f0802af = 2131231407;
   public static int drawable7f0802b0 = 2131231408;
   public static int drawable7f0802b1 = 2131231409;
   public static int drawable7f0802b2 = 2131231410;
   public static int drawable7f0802b3 = 2131231411;
   public static int drawable7f0802b6 = 2131231414;
   /**
    * PasswordSuggestionPopup.show picks one of these from two flags on the anchor view. whiteText
    * chooses the popupBgWhiteText pair over the popupBg pair, and nightMode then chooses the Night
    * variant within that pair; for example, whiteText false with nightMode true loads
    * popupBgNight. The drawable is loaded only when the window is built, so a later mode change
    * appears only after dismissPopup lets show rebuild it.
    */
   public static int popupBgWhiteText = 2131231415;
   public static int popupBg = 2131231416;
   public static int popupBgWhiteTextNight = 2131231417;
   public static int popupBgNight = 2131231418;
   /**
    * Keypad, indicator and pattern-dot drawables of the pattern.style and app.keypad.style looks.
    * The *_OTHER digit is the 9 key.
    */
   public static int LIGHT_BG = R.drawable.pw_indicator_light_on;
   /**
    * The *_BG indicator fields load the on drawables, and the *_BORDER fields load the off
    * drawables of the same light or dark family.
    */
   public static int LIGHT_BORDER = R.drawable.pw_indicator_light_off;
   public static int DARK_BG = R.drawable.pw_indicator_dark_on;
   public static int DARK_BORDER = R.drawable.pw_indicator_dark_off;
   /**
    * DEFAULT_IMAGE loads the light key, and each *_PRESSED field and DARK_SELECTED loads one
    * coloured or dark key drawable. ALPHA_BG loads the backspace drawable. To change a key look,
    * edit the R reference here; the callers read these fields by name.
    */
   public static int DEFAULT_IMAGE = R.drawable.pw_key_light;
   public static int DARK_PRESSED = R.drawable.pw_key_dark;
   public static int DARK_SELECTED = R.drawable.pw_key_dark_delete;
   public static int DEFAULT_PRESSED = R.drawable.pw_key_blue;
   public static int HIGHLIGHT_PRESSED = R.drawable.pw_key_amber;
   public static int PRESSED_PRESSED = R.drawable.pw_key_green;
   public static int NUMBERED_PRESSED = R.drawable.pw_key_pink;
   public static int HIGHLIGHT_NUMBERED_PRESSED = R.drawable.pw_key_orange;
   public static int LIGHT_NUMBERED_PRESSED = R.drawable.pw_key_grey;
   public static int ALPHA_BG = R.drawable.pw_backspace;
   /**
    * Seven digit families follow, each with ten fields running _0 to _8 and then _OTHER, and each
    * field bound to the pw_digit drawable of the same digit.
    */
   public static int IMAGE_0 = R.drawable.pw_digit_plain_0;
   public static int IMAGE_1 = R.drawable.pw_digit_plain_1;
   public static int IMAGE_2 = R.drawable.pw_digit_plain_2;
   public static int IMAGE_3 = R.drawable.pw_digit_plain_3;
   public static int IMAGE_4 = R.drawable.pw_digit_plain_4;
   public static int IMAGE_5 = R.drawable.pw_digit_plain_5;
   public static int IMAGE_6 = R.drawable.pw_digit_plain_6;
   public static int IMAGE_7 = R.drawable.pw_digit_plain_7;
   public static int IMAGE_8 = R.drawable.pw_digit_plain_8;
   public static int IMAGE_OTHER = R.drawable.pw_digit_plain_9;
   /**
    * PLAIN_RING_* load the pw_digit_ring drawables.
    */
   public static int PLAIN_RING_0 = R.drawable.pw_digit_ring_0;
   public static int PLAIN_RING_1 = R.drawable.pw_digit_ring_1;
   public static int PLAIN_RING_2 = R.drawable.pw_digit_ring_2;
   public static int PLAIN_RING_3 = R.drawable.pw_digit_ring_3;
   public static int PLAIN_RING_4 = R.drawable.pw_digit_ring_4;
   public static int PLAIN_RING_5 = R.drawable.pw_digit_ring_5;
   public static int PLAIN_RING_6 = R.drawable.pw_digit_ring_6;
   public static int PLAIN_RING_7 = R.drawable.pw_digit_ring_7;
   public static int PLAIN_RING_8 = R.drawable.pw_digit_ring_8;
   public static int PLAIN_RING_OTHER = R.drawable.pw_digit_ring_9;
   /**
    * NUMBER_* load the bold digit drawables, and LIGHT_NUMBER_* below load the bold light ones.
    */
   public static int NUMBER_0 = R.drawable.pw_digit_bold_0;
   public static int NUMBER_1 = R.drawable.pw_digit_bold_1;
   public static int NUMBER_2 = R.drawable.pw_digit_bold_2;
   public static int NUMBER_3 = R.drawable.pw_digit_bold_3;
   public static int NUMBER_4 = R.drawable.pw_digit_bold_4;
   public static int NUMBER_5 = R.drawable.pw_digit_bold_5;
   public static int NUMBER_6 = R.drawable.pw_digit_bold_6;
   public static int NUMBER_7 = R.drawable.pw_digit_bold_7;
   public static int NUMBER_8 = R.drawable.pw_digit_bold_8;
   public static int NUMBER_OTHER = R.drawable.pw_digit_bold_9;
   public static int LIGHT_NUMBER_0 = R.drawable.pw_digit_bold_light_0;
   public static int LIGHT_NUMBER_1 = R.drawable.pw_digit_bold_light_1;
   public static int LIGHT_NUMBER_2 = R.drawable.pw_digit_bold_light_2;
   public static int LIGHT_NUMBER_3 = R.drawable.pw_digit_bold_light_3;
   public static int LIGHT_NUMBER_4 = R.drawable.pw_digit_bold_light_4;
   public static int LIGHT_NUMBER_5 = R.drawable.pw_digit_bold_light_5;
   public static int LIGHT_NUMBER_6 = R.drawable.pw_digit_bold_light_6;
   public static int LIGHT_NUMBER_7 = R.drawable.pw_digit_bold_light_7;
   public static int LIGHT_NUMBER_8 = R.drawable.pw_digit_bold_light_8;
   public static int LIGHT_NUMBER_OTHER = R.drawable.pw_digit_bold_light_9;
   /**
    * DOT_*, LARGE_DOT_* and LIGHT_DOT_* load the dot, bigdot and dot light digit drawables
    * respectively.
    */
   public static int DOT_0 = R.drawable.pw_digit_dot_0;
   public static int DOT_1 = R.drawable.pw_digit_dot_1;
   public static int DOT_2 = R.drawable.pw_digit_dot_2;
   public static int DOT_3 = R.drawable.pw_digit_dot_3;
   public static int DOT_4 = R.drawable.pw_digit_dot_4;
   public static int DOT_5 = R.drawable.pw_digit_dot_5;
   public static int DOT_6 = R.drawable.pw_digit_dot_6;
   public static int DOT_7 = R.drawable.pw_digit_dot_7;
   public static int DOT_8 = R.drawable.pw_digit_dot_8;
   public static int DOT_OTHER = R.drawable.pw_digit_dot_9;
   public static int LARGE_DOT_0 = R.drawable.pw_digit_bigdot_0;
   public static int LARGE_DOT_1 = R.drawable.pw_digit_bigdot_1;
   public static int LARGE_DOT_2 = R.drawable.pw_digit_bigdot_2;
   public static int LARGE_DOT_3 = R.drawable.pw_digit_bigdot_3;
   public static int LARGE_DOT_4 = R.drawable.pw_digit_bigdot_4;
   public static int LARGE_DOT_5 = R.drawable.pw_digit_bigdot_5;
   public static int LARGE_DOT_6 = R.drawable.pw_digit_bigdot_6;
   public static int LARGE_DOT_7 = R.drawable.pw_digit_bigdot_7;
   public static int LARGE_DOT_8 = R.drawable.pw_digit_bigdot_8;
   public static int LARGE_DOT_OTHER = R.drawable.pw_digit_bigdot_9;
   public static int LIGHT_DOT_0 = R.drawable.pw_digit_dot_light_0;
   public static int LIGHT_DOT_1 = R.drawable.pw_digit_dot_light_1;
   public static int LIGHT_DOT_2 = R.drawable.pw_digit_dot_light_2;
   public static int LIGHT_DOT_3 = R.drawable.pw_digit_dot_light_3;
   public static int LIGHT_DOT_4 = R.drawable.pw_digit_dot_light_4;
   public static int LIGHT_DOT_5 = R.drawable.pw_digit_dot_light_5;
   public static int LIGHT_DOT_6 = R.drawable.pw_digit_dot_light_6;
   public static int LIGHT_DOT_7 = R.drawable.pw_digit_dot_light_7;
   public static int LIGHT_DOT_8 = R.drawable.pw_digit_dot_light_8;
   public static int LIGHT_DOT_OTHER = R.drawable.pw_digit_dot_light_9;
   /**
    * Ten ring pairs follow. Each *_BORDER field loads the idle ring, and the matching *_FILL field
    * loads the selected ring of the same colour or number, so a pair read together gives the two
    * states of one ring.
    */
   public static int RING_BASE_BORDER = R.drawable.pw_ring_base_idle;
   public static int RING_BASE_FILL = R.drawable.pw_ring_base_selected;
   public static int RED_RING_BORDER = R.drawable.pw_ring_red_idle;
   public static int RED_RING_FILL = R.drawable.pw_ring_red_selected;
   public static int GREEN_RING_BORDER = R.drawable.pw_ring_green_idle;
   public static int GREEN_RING_FILL = R.drawable.pw_ring_green_selected;
   public static int BLUE_RING_BORDER = R.drawable.pw_ring_blue_idle;
   public static int BLUE_RING_FILL = R.drawable.pw_ring_blue_selected;
   public static int ORANGE_RING_BORDER = R.drawable.pw_ring_orange_idle;
   public static int ORANGE_RING_FILL = R.drawable.pw_ring_orange_selected;
   public static int DARK_RING_BORDER = R.drawable.pw_ring_dark_idle;
   public static int DARK_RING_FILL = R.drawable.pw_ring_dark_selected;
   public static int RING7_BORDER = R.drawable.pw_ring_7_idle;
   public static int RING7_FILL = R.drawable.pw_ring_7_selected;
   public static int RING8_BORDER = R.drawable.pw_ring_8_idle;
   public static int RING8_FILL = R.drawable.pw_ring_8_selected;
   public static int RING9_BORDER = R.drawable.pw_ring_9_idle;
   public static int RING9_FILL = R.drawable.pw_ring_9_selected;
   public static int RING10_BORDER = R.drawable.pw_ring_10_idle;
   public static int RING10_FILL = R.drawable.pw_ring_10_selected;
   /**
    * Backgrounds for the guard form, each in a light and a dark variant: the input fields load the
    * pw_guard_input drawables, and the confirm fields load the pw_guard_answer drawables.
    */
   public static int inputBgLight = R.drawable.pw_guard_input_light;
   public static int inputBgDark = R.drawable.pw_guard_input_dark;
   public static int confirmBgLight = R.drawable.pw_guard_answer_light;
   public static int confirmBgDark = R.drawable.pw_guard_answer_dark;
}
