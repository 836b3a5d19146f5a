/*
 * Persists lock screen preferences in one private SharedPreferences file, with getter and setter
 * methods keyed by string; a getter returns its default while its key has never been written. The
 * class is a lazily created singleton whose constructor fills the static preferences field, so
 * accessors work only after getInstance has run, which holding an instance guarantees. Setters use
 * apply, so the in-memory value changes at once and the disk write happens later in the
 * background. getFlag and setFlag reach any boolean key, and the two style-name getters derive a
 * fallback name from an integer index.
 */
package app.lockscreen2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;

import common.AppContext;
import config.AppConfigProvider;

public class LockScreenSettings {

    /**
     * Static but assigned in the private constructor; it is non-null once an instance exists, and
     * every accessor goes through it.
     */
    private static SharedPreferences preferences;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile LockScreenSettings instance;

    private LockScreenSettings() {
        // One fixed file holds every key below, so key strings must stay unique across all
        // accessors, including keys passed to setFlag.
        preferences = AppContext.get().getContext()
                .getSharedPreferences("LockScreen_Setting", Context.MODE_PRIVATE);
    }

    public static LockScreenSettings getInstance() {
        if (instance == null) {
            synchronized (LockScreenSettings.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from building two instances.
                if (instance == null) {
                    instance = new LockScreenSettings();
                }
            }
        }
        return instance;
    }

    public String getUnlockPassword() {
        // Returns the empty string when nothing is stored, so callers must treat empty as no
        // password; the unlock pattern getter follows the same rule.
        return preferences.getString("unlock_password", "");
    }


    public void setUnlockPassword(String password) {
        // apply returns before the write reaches disk, but a read right after sees the new value
        // because the in-memory map is updated first.
        preferences.edit().putString("unlock_password", password).apply();
    }

    public String getUnlockPattern() {
        return preferences.getString("unlock_pattern", "");
    }


    public void setUnlockPattern(String pattern) {
        preferences.edit().putString("unlock_pattern", pattern).apply();
    }

    public boolean isFourDigitPassword() {
        // Defaults to true, so a fresh install reads as four-digit mode until set otherwise.
        return preferences.getBoolean("is_4_digit_password", true);
    }

    public void setFourDigitPassword(boolean is4DigitPassword) {
        preferences.edit().putBoolean("is_4_digit_password", is4DigitPassword).apply();
    }

    public boolean isPasswordUnlock() {
        return preferences.getBoolean("password_unlock", false);
    }

    public void setPasswordUnlock(boolean passwordUnlock) {
        preferences.edit().putBoolean("password_unlock", passwordUnlock).apply();
    }

    public void setPatternUnlock(boolean patternUnlock) {
        preferences.edit().putBoolean("pattern_unlock", patternUnlock).apply();
    }

    public boolean isSound() {
        // Sound, vibration and random wallpaper all read as false until set.
        return preferences.getBoolean("sound", false);
    }

    public void setSound(boolean sound) {
        preferences.edit().putBoolean("sound", sound).apply();
    }

    public boolean isVibration() {
        return preferences.getBoolean("vibration", false);
    }

    public void setVibration(boolean vibration) {
        preferences.edit().putBoolean("vibration", vibration).apply();
    }

    public boolean isRandomWallpaper() {
        return preferences.getBoolean("random_wallpaper", false);
    }

    public void setRandomWallpaper(boolean randomWallpaper) {
        preferences.edit().putBoolean("random_wallpaper", randomWallpaper).apply();
    }

    public String getWallpaper() {
        // The fallback comes from the app config on each call while the key is unset; once
        // setWallpaper stores a string, even an empty one, the config is no longer consulted,
        // whereas storing null removes the key and brings the fallback back.
        return preferences.getString("set_wallpaper",
                AppConfigProvider.get().getConfig().getDefaultWallpaper());
    }

    public void setWallpaper(String wallpaperUrl) {
        preferences.edit().putString("set_wallpaper", wallpaperUrl).apply();
    }

    public boolean getFlag(String key, boolean defaultValue) {
        // Reaches any boolean key in the same file, so a key shared with a named accessor, such as
        // FingerprintEnable below, reads and writes the same value; reading a key stored with
        // another type throws ClassCastException.
        return preferences.getBoolean(key, defaultValue);
    }

    public void setFlag(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setPatternStyleName(String styleName) {
        // A non-empty name stored here overrides the index-derived name in getPatternStyleName;
        // storing an empty string restores the fallback.
        preferences.edit().putString("pattern_style_name", styleName).apply();
    }

    public int getPatternStyle() {
        // Zero-based style index, 0 when unset.
        return preferences.getInt("pattern_style", 0);
    }

    public String getPatternStyleName() {
        String styleName = preferences.getString("pattern_style_name", "");
        // With no stored name the index is made one-based and zero-padded: index 0 gives "0001",
        // index 8 gives "0009", index 9 gives "0010"; from index 99 up the result grows to five
        // characters, for example "00100".
        if (TextUtils.isEmpty(styleName)) {
            int index = getPatternStyle() + 1;
            if (index < 10) {
                styleName = "000" + index;
            } else {
                styleName = "00" + index;
            }
        }
        return styleName;
    }

    public void setPinStyleName(String styleName) {
        preferences.edit().putString("pin_style_name", styleName).apply();
    }

    public int getPinStyle() {
        return preferences.getInt("pin_style", 0);
    }

    public String getPinStyleName() {
        // Same naming rule as the pattern style, using the pin_style index and the pin_style_name
        // key.
        String styleName = preferences.getString("pin_style_name", "");
        if (TextUtils.isEmpty(styleName)) {
            int index = getPinStyle() + 1;
            if (index < 10) {
                styleName = "000" + index;
            } else {
                styleName = "00" + index;
            }
        }
        return styleName;
    }

    public void setSkinVersion(String skinVersion) {
        preferences.edit().putString("skin_version", skinVersion)
                .apply();
    }

    public String getSkinVersion() {
        // Empty string until a skin version has been stored.
        return preferences.getString("skin_version", "");
    }

    public void setTestServerPort(int port) {
        preferences.edit().putInt("TestServerPort", port).apply();
    }

    public int getTestServerPort() {
        // Returns 37 when no port has been stored.
        return preferences.getInt("TestServerPort", 37);
    }

    public boolean isLockScreenEnabled() {
        // The master switch reads as false until it is set.
        return preferences.getBoolean("enable_lock_screen", false);
    }

    public void setLockScreenEnabled(boolean enabled) {
        preferences.edit().putBoolean("enable_lock_screen", enabled).apply();
    }

    public boolean isSystemLockWallpaperEnabled() {
        // The system lock wallpaper, system status bar and English language flags all read as
        // false until set.
        return preferences.getBoolean("set_system_lock_wallpaper_enable", false);
    }

    public void setSystemLockWallpaperEnabled(boolean enabled) {
        preferences.edit().putBoolean("set_system_lock_wallpaper_enable", enabled).apply();
    }

    public boolean isSystemStatusBarEnabled() {
        return preferences.getBoolean("system_status_bar_enable", false);
    }

    public void setSystemStatusBarEnabled(boolean enabled) {
        preferences.edit().putBoolean("system_status_bar_enable", enabled).apply();
    }

    public boolean isUseEnglishLanguageEnabled() {
        return preferences.getBoolean("use_english_language_enable", false);
    }

    public void setUseEnglishLanguageEnabled(boolean enabled) {
        preferences.edit().putBoolean("use_english_language_enable", enabled).apply();
    }

    public boolean isPasswordTipEnabled() {
        // Unlike most flags here, the password tip and the password guide default to true, so they
        // are active on first run.
        return preferences.getBoolean("set_password_tip_enable", true);
    }

    public void setPasswordTipEnabled(boolean enabled) {
        preferences.edit().putBoolean("set_password_tip_enable", enabled).apply();
    }

    public boolean isPasswordGuidePending() {
        return preferences.getBoolean("password_guide_pending", true);
    }

    public void setPasswordGuidePending(boolean pending) {
        preferences.edit().putBoolean("password_guide_pending", pending).apply();
    }

    public boolean isKeyShowWallpaperTip() {
        return preferences.getBoolean("key_show_wallpaper_tip", false);
    }

    public void setKeyShowWallpaperTip(boolean showTip) {
        preferences.edit().putBoolean("key_show_wallpaper_tip", showTip).apply();
    }

    public boolean isVibrateWhenInputPasswordEnabled() {
        return preferences.getBoolean("vibrate_when_input_password_enable", false);
    }

    public void setVibrateWhenInputPasswordEnabled(boolean enabled) {
        preferences.edit().putBoolean("vibrate_when_input_password_enable", enabled).apply();
    }

    public String getTimeFormatType() {
        // Kept as a string rather than an int, with "0" when unset, so callers compare or parse it
        // as text.
        return preferences.getString("time_format_type", "0");
    }

    public void setTimeFormatType(String format) {
        preferences.edit().putString("time_format_type", format).apply();
    }

    public int getVersion() {
        // Zero until setVersion stores a value.
        return preferences.getInt("version", 0);
    }

    public void setVersion(int version) {
        preferences.edit().putInt("version", version).apply();
    }

    public boolean isLockScreenFlashlightEnabled() {
        // The flashlight, camera, emergency, clock, wifi, signal, battery and battery percentage
        // flags all default to true, so those items are on until turned off.
        return preferences.getBoolean("lock_screen_flashlight_enable", true);
    }

    public void setLockScreenFlashlightEnabled(boolean enabled) {
        preferences.edit().putBoolean("lock_screen_flashlight_enable", enabled).apply();
    }

    public boolean isLockScreenCameraEnabled() {
        return preferences.getBoolean("lock_screen_camera_enable", true);
    }

    public void setLockScreenCameraEnabled(boolean enabled) {
        preferences.edit().putBoolean("lock_screen_camera_enable", enabled).apply();
    }

    public boolean isLockScreenEmergencyEnabled() {
        return preferences.getBoolean("lock_screen_emergency_enable", true);
    }

    public void setLockScreenEmergencyEnabled(boolean enabled) {
        preferences.edit().putBoolean("lock_screen_emergency_enable", enabled).apply();
    }

    public boolean isLockScreenClockEnabled() {
        return preferences.getBoolean("lock_screen_clock_enable", true);
    }

    public void setLockScreenClockEnabled(boolean enabled) {
        preferences.edit().putBoolean("lock_screen_clock_enable", enabled).apply();
    }

    public boolean isLockScreenWifiEnabled() {
        return preferences.getBoolean("lock_screen_wifi_enable", true);
    }

    public void setLockScreenWifiEnabled(boolean enabled) {
        preferences.edit().putBoolean("lock_screen_wifi_enable", enabled).apply();
    }

    public boolean isLockScreenSignalEnabled() {
        return preferences.getBoolean("lock_screen_signal_enable", true);
    }

    public void setLockScreenSignalEnabled(boolean enabled) {
        preferences.edit().putBoolean("lock_screen_signal_enable", enabled).apply();
    }

    public boolean isLockScreenBatteryEnabled() {
        return preferences.getBoolean("lock_screen_battery_enable", true);
    }

    public void setLockScreenBatteryEnabled(boolean enabled) {
        preferences.edit().putBoolean("lock_screen_battery_enable", enabled).apply();
    }

    public boolean isLockScreenBatteryPercentageEnabled() {
        return preferences.getBoolean("lock_screen_battery_percentage_enable", true);
    }

    public void setLockScreenBatteryPercentageEnabled(boolean enabled) {
        preferences.edit().putBoolean("lock_screen_battery_percentage_enable", enabled).apply();
    }

    public int getDataFormatLockScreenIndex() {
        // No range check is done here; any int is stored and returned as is, 0 when unset.
        return preferences.getInt("DataFormatLockScreenIndex", 0);
    }

    public void setDataFormatLockScreenIndex(int index) {
        preferences.edit().putInt("DataFormatLockScreenIndex", index).apply();
    }

    public boolean isLockScreenUnlockTextEnabled() {
        // The unlock text and date flags also default to true.
        return preferences.getBoolean("lock_screen_unlock_text_enable", true);
    }

    public void setLockScreenUnlockTextEnabled(boolean enabled) {
        preferences.edit().putBoolean("lock_screen_unlock_text_enable", enabled).apply();
    }

    public boolean isLockScreenDateEnabled() {
        return preferences.getBoolean("lock_screen_date_enable", true);
    }

    public void setLockScreenDateEnabled(boolean enabled) {
        preferences.edit().putBoolean("lock_screen_date_enable", enabled).apply();
    }

    public boolean isLockScreenWakeForNotification() {
        // Defaults to false, unlike the display flags around it.
        return preferences.getBoolean("lock_screen_wake_for_notification", false);
    }

    public void setLockScreenWakeForNotification(boolean enabled) {
        preferences.edit().putBoolean("lock_screen_wake_for_notification", enabled).apply();
    }

    public boolean isKeyShowReadPhoneState() {
        // Reads as true until false is stored.
        return preferences.getBoolean("key_show_read_phone_state", true);
    }

    public void setKeyShowReadPhoneState(boolean showState) {
        preferences.edit().putBoolean("key_show_read_phone_state", showState).apply();
    }

    public boolean isFingerprintEnabled() {
        // Goes through the generic flag accessors with the key FingerprintEnable and default
        // false; setFlag with that key changes this value too.
        return getFlag("FingerprintEnable", false);
    }

    public void setFingerprintEnabled(boolean enabled) {
        setFlag("FingerprintEnable", enabled);
    }

    public boolean isLockScreenOperatorNameEnabled() {
        // The operator name flag defaults to true, while hiding the pattern draw path defaults to
        // false.
        return preferences.getBoolean("lock_screen_operator_name_enable", true);
    }

    public void setLockScreenOperatorNameEnabled(boolean enabled) {
        preferences.edit().putBoolean("lock_screen_operator_name_enable", enabled).apply();
    }

    public boolean isHidePatternDrawPathEnabled() {
        return preferences.getBoolean("hide_pattern_draw_path_enable", false);
    }

    public void setHidePatternDrawPathEnabled(boolean enabled) {
        preferences.edit().putBoolean("hide_pattern_draw_path_enable", enabled).apply();
    }

    public boolean isLockScreenOwnerEnabled() {
        // Owner display is off by default while owner info is on; they are separate keys and
        // change independently.
        return preferences.getBoolean("lock_screen_owner_enable", false);
    }

    public void setLockScreenOwnerEnabled(boolean enabled) {
        preferences.edit().putBoolean("lock_screen_owner_enable", enabled).apply();
    }

    public boolean isLockScreenOwnerInfoEnabled() {
        return preferences.getBoolean("lock_screen_owner_info_enable", true);
    }

    public void setLockScreenOwnerInfoEnabled(boolean enabled) {
        preferences.edit().putBoolean("lock_screen_owner_info_enable", enabled).apply();
    }

    public String getLockScreenOwnerText() {
        // Empty string until owner text is stored.
        return preferences.getString("lock_screen_owner_text", "");
    }

    public void setLockScreenOwnerText(String ownerText) {
        preferences.edit().putString("lock_screen_owner_text", ownerText).apply();
    }

    public boolean isLockScreenTopDividerEnabled() {
        // The top divider, bottom divider, banner and weather flags all default to true; the
        // window flag below defaults to false.
        return preferences.getBoolean("lock_screen_top_divider_enable", true);
    }

    public boolean isLockScreenBottomDividerEnabled() {
        return preferences.getBoolean("lock_screen_bottom_divider_enable", true);
    }

    public boolean isLockScreenBannerEnabled() {
        return preferences.getBoolean("lock_screen_banner_enable", true);
    }

    public boolean isLockScreenWeatherEnabled() {
        return preferences.getBoolean("lock_screen_weather_enable", true);
    }

    public boolean isLockScreenWindowEnabled() {
        return preferences.getBoolean("lock_screen_window_enable", false);
    }

    public void setLockScreenWindowEnabled(boolean enabled) {
        preferences.edit().putBoolean("lock_screen_window_enable", enabled).apply();
    }

    public boolean isHideNonCancelableNotifications() {
        // Returns true when the key has never been written.
        return preferences.getBoolean("HideNonCancelableNotificationsEnable", true);
    }

    public void setHideNonCancelableNotifications(boolean hide) {
        preferences.edit().putBoolean("HideNonCancelableNotificationsEnable", hide).apply();
    }

    public int getSoundIndex() {
        // Zero-based sound index, 0 when unset, stored without range checks.
        return preferences.getInt("sound_index", 0);
    }

    public void setSoundIndex(int index) {
        preferences.edit().putInt("sound_index", index).apply();
    }

    public int getLockScreenTextColor() {
        // Opaque white (Color.WHITE) when no color is stored; any ARGB int is accepted.
        return preferences.getInt("LockScreenTextColor", Color.WHITE);
    }

    public void setLockScreenTextColor(int color) {
        preferences.edit().putInt("LockScreenTextColor", color).apply();
    }

    public int getLockScreenTextFont() {
        // Font, clock format and screen delay are plain ints that default to 0 and are stored
        // without validation.
        return preferences.getInt("LockScreenTextFont", 0);
    }

    public void setLockScreenTextFont(int font) {
        preferences.edit().putInt("LockScreenTextFont", font).apply();
    }

    public int getLockScreenClockFormat() {
        return preferences.getInt("lock_screen_clock_format", 0);
    }

    public void setLockScreenClockFormat(int format) {
        preferences.edit().putInt("lock_screen_clock_format", format).apply();
    }

    public int getScreenDelay() {
        return preferences.getInt("screen_delay", 0);
    }

    public void setScreenDelay(int delay) {
        preferences.edit().putInt("screen_delay", delay).apply();
    }

    public boolean isNotificationEnabled() {
        // notification_enable defaults to false while notification_content_enable defaults to
        // true, and the alternate style flag defaults to false.
        return preferences.getBoolean("notification_enable", false);
    }

    public void setNotificationEnabled(boolean enabled) {
        preferences.edit().putBoolean("notification_enable", enabled).apply();
    }

    public boolean isNotificationContentEnabled() {
        return preferences.getBoolean("notification_content_enable", true);
    }

    public void setNotificationContentEnabled(boolean enabled) {
        preferences.edit().putBoolean("notification_content_enable", enabled).apply();
    }

    public boolean isNotificationStyleAlt() {
        return preferences.getBoolean("notification_style_alt", false);
    }

    public void setNotificationStyleAlt(boolean alt) {
        preferences.edit().putBoolean("notification_style_alt", alt).apply();
    }

    public void setPinOrPattern(boolean isPin) {
        preferences.edit().putBoolean("pin_or_pattern", isPin).apply();
    }

    public boolean isPinOrPattern() {
        // Reads as true when the key has never been written.
        return preferences.getBoolean("pin_or_pattern", true);
    }

    public void setSlideToUnlockStyle(int style) {
        preferences.edit().putInt("slide_to_unlock_style", style).apply();
    }

    public int getSlideToUnlockStyle() {
        // Slide style index, 0 when unset.
        return preferences.getInt("slide_to_unlock_style", 0);
    }

    public long getSkinConfigIntervalTime() {
        // Default is 60 * 60 * 24 * 1000 = 86,400,000 ms, one day, used while no interval has been
        // stored.
        return preferences.getLong("key_interval_skin_config_time", 60 * 60 * 24 * 1000L);
    }

    public void setSkinConfigIntervalTime(long time) {
        preferences.edit().putLong("key_interval_skin_config_time", time).apply();
    }

    public long getSkinConfigDownloadTime() {
        // Zero until setSkinConfigDownloadTime stores a value.
        return preferences.getLong("key_download_skin_config_time", 0);
    }

    public void setSkinConfigDownloadTime(long time) {
        preferences.edit().putLong("key_download_skin_config_time", time).apply();
    }
}
