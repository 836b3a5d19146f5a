/*
 * Holds int resource ids as public static fields that callers read directly, with no methods and
 * nothing computed. There are 76 fixed numeric ids named style1 to style76, then named ids, each
 * set from the lockscreen R.layout table when the class is initialised. The only contract is the
 * value each field holds. No field is final, so any class may reassign one, and every later read
 * sees the new value rather than the one set here.
 */
package app.resources2;

/**
 * Abstract with only static members, so it is never instantiated directly and serves only as a
 * holder of ids.
 */
public abstract class StyleResIds {
	/**
	 * Up to style26 the fixed ids rise with the field number, from 0x7f0d0043 for style1 to
	 * 0x7f0d00b2 for style26.
	 */
	public static int style1 = 0x7f0d0043;
	public static int style2 = 0x7f0d0044;
	public static int style3 = 0x7f0d006c;
	public static int style4 = 0x7f0d007d;
	public static int style5 = 0x7f0d0084;
	public static int style6 = 0x7f0d0089;
	public static int style7 = 0x7f0d008a;
	public static int style8 = 0x7f0d008d;
	public static int style9 = 0x7f0d0096;
	public static int style10 = 0x7f0d0098;
	public static int style11 = 0x7f0d0099;
	public static int style12 = 0x7f0d009a;
	public static int style13 = 0x7f0d009c;
	public static int style14 = 0x7f0d00a3;
	public static int style15 = 0x7f0d00a4;
	public static int style16 = 0x7f0d00a6;
	public static int style17 = 0x7f0d00a7;
	public static int style18 = 0x7f0d00a9;
	public static int style19 = 0x7f0d00aa;
	public static int style20 = 0x7f0d00ac;
	public static int style21 = 0x7f0d00ad;
	public static int style22 = 0x7f0d00ae;
	public static int style23 = 0x7f0d00af;
	public static int style24 = 0x7f0d00b0;
	public static int style25 = 0x7f0d00b1;
	public static int style26 = 0x7f0d00b2;
	/**
	 * From here on the order breaks. Odd-numbered fields take low values from 0x7f0d0021 upward,
	 * and even-numbered fields take high values from 0x7f0d00b5 upward. For example, style27 is
	 * 0x7f0d0021 and style28 is 0x7f0d00b5, so code must not assume that a higher field number
	 * means a higher id.
	 */
	public static int style27 = 0x7f0d0021;
	public static int style28 = 0x7f0d00b5;
	public static int style29 = 0x7f0d0022;
	public static int style30 = 0x7f0d00b8;
	public static int style31 = 0x7f0d0023;
	public static int style32 = 0x7f0d00b9;
	public static int style33 = 0x7f0d0024;
	public static int style34 = 0x7f0d00ba;
	public static int style35 = 0x7f0d0025;
	public static int style36 = 0x7f0d00bb;
	public static int style37 = 0x7f0d0026;
	public static int style38 = 0x7f0d00bc;
	public static int style39 = 0x7f0d0027;
	public static int style40 = 0x7f0d00bd;
	public static int style41 = 0x7f0d0028;
	public static int style42 = 0x7f0d00be;
	public static int style43 = 0x7f0d0029;
	public static int style44 = 0x7f0d00bf;
	public static int style45 = 0x7f0d002a;
	public static int style46 = 0x7f0d00c0;
	public static int style47 = 0x7f0d002b;
	public static int style48 = 0x7f0d00c1;
	public static int style49 = 0x7f0d002d;
	public static int style50 = 0x7f0d00c2;
	/**
	 * The low values skip some numbers: style49 is 0x7f0d002d, and the next odd field, style51,
	 * jumps to 0x7f0d0033.
	 */
	public static int style51 = 0x7f0d0033;
	public static int style52 = 0x7f0d00c3;
	public static int style53 = 0x7f0d0034;
	public static int style54 = 0x7f0d00c4;
	public static int style55 = 0x7f0d0035;
	public static int style56 = 0x7f0d00c5;
	public static int style57 = 0x7f0d0036;
	public static int style58 = 0x7f0d00c6;
	public static int style59 = 0x7f0d0037;
	public static int style60 = 0x7f0d00c7;
	public static int style61 = 0x7f0d0038;
	public static int style62 = 0x7f0d00d1;
	public static int style63 = 0x7f0d0039;
	public static int style64 = 0x7f0d00e8;
	public static int style65 = 0x7f0d003a;
	public static int style66 = 0x7f0d00ec;
	public static int style67 = 0x7f0d003b;
	public static int style68 = 0x7f0d00ed;
	public static int style69 = 0x7f0d003d;
	public static int style70 = 0x7f0d00ee;
	public static int style71 = 0x7f0d003e;
	public static int style72 = 0x7f0d00ef;
	public static int style73 = 0x7f0d0040;
	/**
	 * style74, at 0x7f0d0135, is the largest of the 76 fixed ids. All 76 values are distinct, so
	 * none can stand in for another.
	 */
	public static int style74 = 0x7f0d0135;
	public static int style75 = 0x7f0d0041;
	/**
	 * style76 is 0x7f0d0042, one below style1 at 0x7f0d0043. The list therefore ends just under
	 * the value it began with.
	 */
	public static int style76 = 0x7f0d0042;
	/**
	 * Named layouts, as the callers use them. Layout file names must be lower case, so each field
	 * points at the snake_case file of the same name.
	 */
	public static int activityDownloadProgress = com.android.lockscreen.R.layout.activity_download_progress;
	public static int activityFavorite = com.android.lockscreen.R.layout.activity_favorite;
	public static int activityFingerprintTransparent = com.android.lockscreen.R.layout.activity_fingerprint_transparent;
	public static int activityIgnoreBatteryGuide = com.android.lockscreen.R.layout.activity_ignore_battery_guide;
	public static int activityLock = com.android.lockscreen.R.layout.activity_lock;
	public static int activityMain = com.android.lockscreen.R.layout.activity_main;
	public static int activityManageSubscription = com.android.lockscreen.R.layout.activity_manage_subscription;
	public static int activityNotificationSetting = com.android.lockscreen.R.layout.activity_notification_setting;
	public static int activityNotificationStyle = com.android.lockscreen.R.layout.activity_notification_style;
	public static int activityPassword = com.android.lockscreen.R.layout.activity_password;
	public static int activityPreview = com.android.lockscreen.R.layout.activity_preview;
	/**
	 * activityPreviewAlt and activityPreview point at two different files, activity_preview_alt
	 * and activity_preview, so they are not interchangeable.
	 */
	public static int activityPreviewAlt = com.android.lockscreen.R.layout.activity_preview_alt;
	public static int activitySetting = com.android.lockscreen.R.layout.activity_setting;
	/**
	 * From here some field names are already snake_case and match their R.layout entry word for
	 * word, such as activity_battery_optimization. Others keep camelCase with the same mapping as
	 * above.
	 */
	public static int activity_battery_optimization = com.android.lockscreen.R.layout.activity_battery_optimization;
	public static int activity_crop_image = com.android.lockscreen.R.layout.activity_crop_image;
	public static int activity_custom_wallpaper = com.android.lockscreen.R.layout.activity_custom_wallpaper;
	public static int activity_custom_wallpaper_mode_one = com.android.lockscreen.R.layout.activity_custom_wallpaper_mode_one;
	public static int activity_delay = com.android.lockscreen.R.layout.activity_delay;
	public static int activity_feedback = com.android.lockscreen.R.layout.activity_feedback;
	public static int activity_feedback_styled = com.android.lockscreen.R.layout.activity_feedback_styled;
	public static int activity_slide_style = com.android.lockscreen.R.layout.activity_slide_style;
	public static int activity_sound = com.android.lockscreen.R.layout.activity_sound;
	public static int activity_welcome = com.android.lockscreen.R.layout.activity_welcome;
	/**
	 * appWallAnimLayout, appWallLayout and appWallSettingLayout each map to their own file, for
	 * example app_wall_anim_layout for the first.
	 */
	public static int appWallAnimLayout = com.android.lockscreen.R.layout.app_wall_anim_layout;
	public static int appWallLayout = com.android.lockscreen.R.layout.app_wall_layout;
	public static int appWallSettingLayout = com.android.lockscreen.R.layout.app_wall_setting_layout;
	public static int clockFormatExampleLayout = com.android.lockscreen.R.layout.clock_format_example_layout;
	public static int colorItemLayout = com.android.lockscreen.R.layout.color_item_layout;
	public static int customToolbarLayout = com.android.lockscreen.R.layout.custom_toolbar_layout;
	public static int descriptionDefault = com.android.lockscreen.R.layout.description_default;
	/**
	 * A trailing digit joins the last word without an underscore: descriptionTheme1 reads
	 * description_theme1, not description_theme_1.
	 */
	public static int descriptionTheme1 = com.android.lockscreen.R.layout.description_theme1;
	public static int descriptionTheme2 = com.android.lockscreen.R.layout.description_theme2;
	public static int descriptionTheme3 = com.android.lockscreen.R.layout.description_theme3;
	public static int descriptionTheme4 = com.android.lockscreen.R.layout.description_theme4;
	public static int descriptionTheme5 = com.android.lockscreen.R.layout.description_theme5;
	public static int descriptionTheme6 = com.android.lockscreen.R.layout.description_theme6;
	/**
	 * descriptionThemeDefault reads description_theme_default, a file distinct from
	 * description_default, which descriptionDefault uses.
	 */
	public static int descriptionThemeDefault = com.android.lockscreen.R.layout.description_theme_default;
	/**
	 * The descriptionType fields follow the same digit rule, so descriptionType3 reads
	 * description_type3.
	 */
	public static int descriptionType1 = com.android.lockscreen.R.layout.description_type1;
	public static int descriptionType3 = com.android.lockscreen.R.layout.description_type3;
	public static int descriptionType4 = com.android.lockscreen.R.layout.description_type4;
	public static int descriptionType5 = com.android.lockscreen.R.layout.description_type5;
	/**
	 * The dialog_ fields are named exactly as their R.layout entries.
	 */
	public static int dialog_options = com.android.lockscreen.R.layout.dialog_options;
	public static int dialog_permission = com.android.lockscreen.R.layout.dialog_permission;
	public static int dialog_reward_retry = com.android.lockscreen.R.layout.dialog_reward_retry;
	public static int imageItemLayout = com.android.lockscreen.R.layout.image_item_layout;
	public static int itemAddSkin = com.android.lockscreen.R.layout.item_add_skin;
	public static int itemCustomSkin = com.android.lockscreen.R.layout.item_custom_skin;
	public static int itemIgnoreBatteryGuide = com.android.lockscreen.R.layout.item_ignore_battery_guide;
	/**
	 * itemNotificationApp is camelCase, while the notification group, header and single fields
	 * below keep snake_case names that match their entries exactly.
	 */
	public static int itemNotificationApp = com.android.lockscreen.R.layout.item_notification_app;
	public static int item_notification_group = com.android.lockscreen.R.layout.item_notification_group;
	public static int item_notification_header = com.android.lockscreen.R.layout.item_notification_header;
	public static int item_notification_single = com.android.lockscreen.R.layout.item_notification_single;
	public static int item_skin = com.android.lockscreen.R.layout.item_skin;
	/**
	 * lockLayout, lockPasswordView, lockScreen and lockSettingsLayout read lock_layout,
	 * lock_password_view, lock_screen and lock_settings_layout in turn.
	 */
	public static int lockLayout = com.android.lockscreen.R.layout.lock_layout;
	public static int lockPasswordView = com.android.lockscreen.R.layout.lock_password_view;
	public static int lockScreen = com.android.lockscreen.R.layout.lock_screen;
	public static int lockSettingsLayout = com.android.lockscreen.R.layout.lock_settings_layout;
	public static int pageSkinList = com.android.lockscreen.R.layout.page_skin_list;
	/**
	 * serverPortDialogLayout reads server_port_dialog_layout, where each capital in the field name
	 * starts a new underscore-separated word.
	 */
	public static int serverPortDialogLayout = com.android.lockscreen.R.layout.server_port_dialog_layout;
	public static int settingItemLayout = com.android.lockscreen.R.layout.setting_item_layout;
	public static int settingsLayout = com.android.lockscreen.R.layout.settings_layout;
	public static int skinFragmentLayout = com.android.lockscreen.R.layout.skin_fragment_layout;
	public static int skinTabLayout = com.android.lockscreen.R.layout.skin_tab_layout;
	/**
	 * SLIDE_LAYOUT is the one upper-case name. It reads R.layout.slide_layout, the lower-case form
	 * of the same words.
	 */
	public static int SLIDE_LAYOUT = com.android.lockscreen.R.layout.slide_layout;
}
