/*
 * Keeps lock screen settings in memory in front of the LockScreenSettings singleton. Each getter
 * checks its field for the unloaded marker, loads the value from the store on the first call, and
 * then answers from memory. Most setters write the field first and the store second, so the next
 * get needs no store read. Nothing resets the fields as a group, so a value changed in the store
 * by other code is not seen by an instance that has already loaded it, unless the matching setter
 * is called here.
 */
package app.prefs;

import config.AppConfigProvider;

import app.lockscreen2.LockScreenSettings;

/**
 * In-memory cache of the lock screen settings. A value of -1 (0 for the theme color,
 * null for strings) means the value has not been loaded from the stored settings yet.
 */
public class SettingsCache {
    /**
     * Boolean settings are kept as 1 for true and 0 for false in int fields, which leaves -1 free
     * to mark a value as unloaded.
     */
    private int useEnglishLanguage = -1;
    private int lockEnabled = -1;
    /**
     * Theme color uses 0 as its unloaded marker, so a stored color of 0 is never kept and is read
     * again on every getThemeColor call.
     */
    private int themeColor = 0;
    /**
     * The int settings (backgroundIndex, soundIndex, clockStyle, slideStyleIndex) take any int
     * from their setters unchecked. Setting -1 makes the next get reload from the stored settings.
     */
    private int backgroundIndex = -1;
    private int vibrateEnabled = -1;
    /**
     * Backed by the system status bar key. wifiIconEnabled, further down, is the separate lock
     * screen wifi icon key.
     */
    private int wifiEnabled = -1;
    private int vibrationEnabled = -1;
    private int soundIndex = -1;
    private int passwordEnabled = -1;
    private int signalEnabled = -1;
    private int wifiIconEnabled = -1;
    private int batteryEnabled = -1;
    private int batteryTextEnabled = -1;
    private int fourDigitPassword = -1;
    private int emergencyEnabled = -1;
    private int hidePath = -1;
    private int randomWallpaper = -1;
    private int clockStyle = -1;
    private int slideStyleIndex = -1;
    private int flashlightEnabled = -1;
    private int cameraEnabled = -1;
    private int clockEnabled = -1;
    private int unlockHintEnabled = -1;
    private int dateEnabled = -1;
    private int notificationEnabled = -1;
    /**
     * customTextShown is stored under the lock screen owner enabled key. lockScreenOwner, further
     * down, uses the lock screen window key.
     */
    private int customTextShown = -1;
    private int notificationPreview = -1;
    private int hideNonCancelable = -1;
    private int wakeForNotification = -1;
    private int soundEnabled = -1;
    private int topDividerShown = -1;
    private int bottomDividerShown = -1;
    private int bannerEnabled = -1;
    private int weatherEnabled = -1;
    private int notificationStyleAlt = -1;
    private int lockScreenOwner = -1;
    /**
     * The String caches use null as the unloaded marker, so a null from the store is fetched again
     * on every get.
     */
    private String pattern;
    private String password;
    private String wallpaper;
    private String customText;


    /**
     * Loaded from the stored wallpaper value, the same key that setWallpaper and resetSkin
     * write.
     */
    public String getWallpaper() {
        if (this.wallpaper == null) {
            this.wallpaper = LockScreenSettings.getInstance().getWallpaper();
        }
        return this.wallpaper;
    }

    /**
     * Backed by the stored four-digit-password flag. setFourDigitPassword writes that same flag,
     * so a set followed by a fresh load gives the same value.
     */
    public boolean isFourDigitPassword() {
        // Example: a stored true loads 1 and returns true. Later calls skip the store until
        // setFourDigitPassword changes the field.
        if (this.fourDigitPassword == -1) {
            this.fourDigitPassword = LockScreenSettings.getInstance().isFourDigitPassword() ? 1 : 0;
        }
        return this.fourDigitPassword == 1;
    }

    public boolean isLockEnabled() {
        // Loaded from the lock screen enabled key, the same key that setLockEnabled writes.
        if (this.lockEnabled == -1) {
            this.lockEnabled = LockScreenSettings.getInstance().isLockScreenEnabled() ? 1 : 0;
        }
        return this.lockEnabled == 1;
    }

    public boolean isPasswordEnabled() {
        if (this.passwordEnabled == -1) {
            // Backed by the password unlock key. setPatternEnabled writes a separate pattern key
            // and does not touch this cache.
            this.passwordEnabled = LockScreenSettings.getInstance().isPasswordUnlock() ? 1 : 0;
        }
        return this.passwordEnabled == 1;
    }

    public boolean isVibrationEnabled() {
        // This is the general vibration key. Vibration while typing the password is
        // isVibrateEnabled.
        if (this.vibrationEnabled == -1) {
            this.vibrationEnabled = LockScreenSettings.getInstance().isVibration() ? 1 : 0;
        }
        return this.vibrationEnabled == 1;
    }

    public boolean isNotificationPreviewEnabled() {
        // Read from the notification content key, which both setNotificationPreviewEnabled and
        // setHideContentEnabled write.
        if (this.notificationPreview == -1) {
            this.notificationPreview = LockScreenSettings.getInstance().isNotificationContentEnabled() ? 1 : 0;
        }
        return this.notificationPreview == 1;
    }

    public boolean isNotificationEnabled() {
        if (this.notificationEnabled == -1) {
            this.notificationEnabled = LockScreenSettings.getInstance().isNotificationEnabled() ? 1 : 0;
        }
        return this.notificationEnabled == 1;
    }

    public boolean isRandomWallpaper() {
        // Read from the random wallpaper key. getWallpaper has its own cache, and this flag has no
        // effect on it here.
        if (this.randomWallpaper == -1) {
            this.randomWallpaper = LockScreenSettings.getInstance().isRandomWallpaper() ? 1 : 0;
        }
        return this.randomWallpaper == 1;
    }


    public void setHideNonCancelableNotifications(boolean hide) {
        // As in most setters, the cache is updated before the store write, so if that write
        // throws, the cache already holds the new value.
        hideNonCancelable = hide ? 1 : 0;
        LockScreenSettings.getInstance().setHideNonCancelableNotifications(hide);
    }

    /**
     * The background index (the clock theme) is persisted as the lock screen text font.
     * getBackgroundIndex reads that same key back.
     */
    public void setBackgroundIndex(int index) {
        backgroundIndex = index;
        LockScreenSettings.getInstance().setLockScreenTextFont(index);
    }

    public void setNotificationPreviewEnabled(boolean enabled) {
        notificationPreview = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setNotificationContentEnabled(enabled);
    }

    public void setNotificationEnabled(boolean enabled) {
        notificationEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setNotificationEnabled(enabled);
    }

    public void setUseEnglishLanguageEnabled(boolean enabled) {
        useEnglishLanguage = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setUseEnglishLanguageEnabled(enabled);
    }

    /**
     * Replaces the cached path with the configured default wallpaper and persists it, overwriting
     * any path given to setWallpaper.
     */
    public void resetSkin() {
        wallpaper = AppConfigProvider.getInstance().getConfig().getDefaultWallpaper();
        LockScreenSettings.getInstance().setWallpaper(wallpaper);
    }

    public void setPassword(String pin) {
        // Passing null clears the cache as well as storing null, so getPassword goes back to the
        // store next time.
        password = pin;
        LockScreenSettings.getInstance().setUnlockPassword(pin);
    }

    public void setPattern(String patternValue) {
        // Follows the same null rule as setPassword.
        pattern = patternValue;
        LockScreenSettings.getInstance().setUnlockPattern(patternValue);
    }

    public void setClockStyle(int style) {
        // Stored under the clock format key that getClockStyle reads back.
        clockStyle = style;
        LockScreenSettings.getInstance().setLockScreenClockFormat(style);
    }

    public void setHidePath(boolean enabled) {
        // Stored under the hide pattern draw path key that getHidePath reads back.
        hidePath = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setHidePatternDrawPathEnabled(enabled);
    }

    public void setFourDigitPassword(boolean enabled) {
        fourDigitPassword = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setFourDigitPassword(enabled);
    }

    public void setLockEnabled(boolean enabled) {
        lockEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenEnabled(enabled);
    }

    public void setPasswordEnabled(boolean enabled) {
        passwordEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setPasswordUnlock(enabled);
    }

    public void setVibrationEnabled(boolean enabled) {
        vibrationEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setVibration(enabled);
    }

    public void setBatteryEnabled(boolean enabled) {
        // The battery icon and the battery text use separate keys, so turning this off leaves
        // isBatteryTextEnabled unchanged here.
        batteryEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenBatteryEnabled(enabled);
    }

    public void setBatteryTextEnabled(boolean enabled) {
        // Battery text maps to the battery percentage key.
        batteryTextEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenBatteryPercentageEnabled(enabled);
    }

    public void setCameraEnabled(boolean enabled) {
        cameraEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenCameraEnabled(enabled);
    }

    public void setClockEnabled(boolean enabled) {
        // This controls clock visibility only. The clock format is set with setClockStyle.
        clockEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenClockEnabled(enabled);
    }

    public boolean isClockEnabled() {
        if (this.clockEnabled == -1) {
            this.clockEnabled = LockScreenSettings.getInstance().isLockScreenClockEnabled() ? 1 : 0;
        }
        return this.clockEnabled == 1;
    }

    public int getClockStyle() {
        // If the store itself returns -1, the value is read from the store on every call, because
        // -1 remains the unloaded marker.
        if (this.clockStyle == -1) {
            this.clockStyle = LockScreenSettings.getInstance().getLockScreenClockFormat();
        }
        return this.clockStyle;
    }

    public void setDateEnabled(boolean enabled) {
        dateEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenDateEnabled(enabled);
    }

    public boolean isDateEnabled() {
        if (this.dateEnabled == -1) {
            this.dateEnabled = LockScreenSettings.getInstance().isLockScreenDateEnabled() ? 1 : 0;
        }
        return this.dateEnabled == 1;
    }

    /**
     * Shares the wifiEnabled cache with isWifiEnabled and returns its inverse: true only when the
     * loaded flag is 0.
     */
    public boolean getWifiOnlyDisabled() {
        if (this.wifiEnabled == -1) {
            this.wifiEnabled = LockScreenSettings.getInstance().isSystemStatusBarEnabled() ? 1 : 0;
        }
        return this.wifiEnabled == 0;
    }

    public void setEmergencyEnabled(boolean enabled) {
        emergencyEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenEmergencyEnabled(enabled);
    }

    public boolean isEmergencyEnabled() {
        if (this.emergencyEnabled == -1) {
            this.emergencyEnabled = LockScreenSettings.getInstance().isLockScreenEmergencyEnabled() ? 1 : 0;
        }
        return this.emergencyEnabled == 1;
    }

    public boolean isHideNonCancelableNotifications() {
        if (this.hideNonCancelable == -1) {
            this.hideNonCancelable = LockScreenSettings.getInstance().isHideNonCancelableNotifications() ? 1 : 0;
        }
        return this.hideNonCancelable == 1;
    }

    public void setFlashlightEnabled(boolean enabled) {
        flashlightEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenFlashlightEnabled(enabled);
    }

    public boolean isFlashlightEnabled() {
        if (this.flashlightEnabled == -1) {
            this.flashlightEnabled = LockScreenSettings.getInstance().isLockScreenFlashlightEnabled() ? 1 : 0;
        }
        return this.flashlightEnabled == 1;
    }

    public boolean getHidePath() {
        if (this.hidePath == -1) {
            this.hidePath = LockScreenSettings.getInstance().isHidePatternDrawPathEnabled() ? 1 : 0;
        }
        return this.hidePath == 1;
    }

    public void setSignalEnabled(boolean enabled) {
        signalEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenSignalEnabled(enabled);
    }

    public boolean isSignalEnabled() {
        if (this.signalEnabled == -1) {
            this.signalEnabled = LockScreenSettings.getInstance().isLockScreenSignalEnabled() ? 1 : 0;
        }
        return this.signalEnabled == 1;
    }

    public void setUnlockHintEnabled(boolean enabled) {
        // Stored as the lock screen unlock text flag, which isUnlockHintEnabled reads back.
        unlockHintEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenUnlockTextEnabled(enabled);
    }

    public boolean isBatteryEnabled() {
        if (this.batteryEnabled == -1) {
            this.batteryEnabled = LockScreenSettings.getInstance().isLockScreenBatteryEnabled() ? 1 : 0;
        }
        return this.batteryEnabled == 1;
    }

    public void setWifiIconEnabled(boolean enabled) {
        // The wifi icon uses the lock screen wifi flag, not the status bar key behind
        // setWifiEnabled.
        wifiIconEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenWifiEnabled(enabled);
    }

    public boolean isBatteryTextEnabled() {
        if (this.batteryTextEnabled == -1) {
            this.batteryTextEnabled = LockScreenSettings.getInstance().isLockScreenBatteryPercentageEnabled() ? 1 : 0;
        }
        return this.batteryTextEnabled == 1;
    }

    public void setCustomTextShown(boolean enabled) {
        customTextShown = enabled ? 1 : 0;
        // Custom text visibility uses the lock screen owner enabled key. The text itself goes to
        // the owner text key through setCustomText.
        LockScreenSettings.getInstance().setLockScreenOwnerEnabled(enabled);
    }

    public void setCustomText(String text) {
        customText = text;
        // A null text clears the cache, so getCustomText goes back to the store.
        LockScreenSettings.getInstance().setLockScreenOwnerText(text);
    }

    public void setRandomWallpaper(boolean enabled) {
        randomWallpaper = enabled ? 1 : 0;
        // Only the flag changes. The cached wallpaper path is left as it is.
        LockScreenSettings.getInstance().setRandomWallpaper(enabled);
    }

    public void setSlideStyleIndex(int index) {
        slideStyleIndex = index;
        // Stored as the slide to unlock style, which getSlideStyleIndex reads back.
        LockScreenSettings.getInstance().setSlideToUnlockStyle(index);
    }

    public void setSoundIndex(int index) {
        soundIndex = index;
        LockScreenSettings.getInstance().setSoundIndex(index);
    }

    public boolean isCameraEnabled() {
        if (this.cameraEnabled == -1) {
            this.cameraEnabled = LockScreenSettings.getInstance().isLockScreenCameraEnabled() ? 1 : 0;
        }
        return this.cameraEnabled == 1;
    }

    /**
     * The settings "wifi" switch is the system status bar on the lock screen
     * (system_status_bar_enable). The stored flag is written before the cache here. If that write
     * throws, the cached value stays as it was.
     */
    public void setWifiEnabled(boolean enabled) {
        LockScreenSettings.getInstance().setSystemStatusBarEnabled(enabled);
        wifiEnabled = enabled ? 1 : 0;
    }

    public int getThemeColor() {
        // Example: with a stored color of 0, each call sees the 0 marker and asks the store again.
        // Any nonzero color, including a negative ARGB int, is cached after the first read.
        if (this.themeColor == 0) {
            this.themeColor = LockScreenSettings.getInstance().getLockScreenTextColor();
        }
        return this.themeColor;
    }


    /**
     * setThemeColor(0) also resets the cache. The next get then reads back the value just stored.
     */
    public void setThemeColor(int color) {
        this.themeColor = color;
        LockScreenSettings.getInstance().setLockScreenTextColor(color);
    }

    public int getBackgroundIndex() {
        if (this.backgroundIndex == -1) {
            this.backgroundIndex = LockScreenSettings.getInstance().getLockScreenTextFont();
        }
        return this.backgroundIndex;
    }

    public void setVibrateEnabled(boolean enabled) {
        vibrateEnabled = enabled ? 1 : 0;
        // vibrateEnabled maps to the vibrate-while-typing-the-password key, which is separate from
        // the general key behind setVibrationEnabled.
        LockScreenSettings.getInstance().setVibrateWhenInputPasswordEnabled(enabled);
    }

    public void setWakeForNotification(boolean enabled) {
        wakeForNotification = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenWakeForNotification(enabled);
    }


    public void setWallpaper(String path) {
        // Overwrites whatever resetSkin last stored. A null path clears the cache, so getWallpaper
        // reloads.
        this.wallpaper = path;
        LockScreenSettings.getInstance().setWallpaper(path);
    }


    public boolean isUnlockHintEnabled() {
        if (this.unlockHintEnabled == -1) {
            this.unlockHintEnabled = LockScreenSettings.getInstance().isLockScreenUnlockTextEnabled() ? 1 : 0;
        }
        return this.unlockHintEnabled == 1;
    }

    public boolean isWifiIconEnabled() {
        if (this.wifiIconEnabled == -1) {
            this.wifiIconEnabled = LockScreenSettings.getInstance().isLockScreenWifiEnabled() ? 1 : 0;
        }
        return this.wifiIconEnabled == 1;
    }

    public boolean isCustomTextShown() {
        if (this.customTextShown == -1) {
            this.customTextShown = LockScreenSettings.getInstance().isLockScreenOwnerEnabled() ? 1 : 0;
        }
        return this.customTextShown == 1;
    }

    public String getCustomText() {
        if (this.customText == null) {
            this.customText = LockScreenSettings.getInstance().getLockScreenOwnerText();
        }
        return this.customText;
    }

    public String getPassword() {
        if (this.password == null) {
            this.password = LockScreenSettings.getInstance().getUnlockPassword();
        }
        return this.password;
    }

    public String getPattern() {
        if (this.pattern == null) {
            this.pattern = LockScreenSettings.getInstance().getUnlockPattern();
        }
        return this.pattern;
    }

    public int getSlideStyleIndex() {
        if (this.slideStyleIndex == -1) {
            this.slideStyleIndex = LockScreenSettings.getInstance().getSlideToUnlockStyle();
        }
        return this.slideStyleIndex;
    }

    public int getSoundIndex() {
        if (this.soundIndex == -1) {
            this.soundIndex = LockScreenSettings.getInstance().getSoundIndex();
        }
        return this.soundIndex;
    }

    public boolean isWifiEnabled() {
        // Shares the status bar key and the cache with getWifiOnlyDisabled, so once loaded the two
        // always return opposite values.
        if (this.wifiEnabled == -1) {
            this.wifiEnabled = LockScreenSettings.getInstance().isSystemStatusBarEnabled() ? 1 : 0;
        }
        return this.wifiEnabled == 1;
    }

    public boolean isUseEnglishLanguageEnabled() {
        if (this.useEnglishLanguage == -1) {
            this.useEnglishLanguage = LockScreenSettings.getInstance().isUseEnglishLanguageEnabled() ? 1 : 0;
        }
        return this.useEnglishLanguage == 1;
    }

    public boolean isVibrateEnabled() {
        if (this.vibrateEnabled == -1) {
            this.vibrateEnabled = LockScreenSettings.getInstance().isVibrateWhenInputPasswordEnabled() ? 1 : 0;
        }
        return this.vibrateEnabled == 1;
    }

    public boolean isWakeForNotification() {
        if (this.wakeForNotification == -1) {
            this.wakeForNotification = LockScreenSettings.getInstance().isLockScreenWakeForNotification() ? 1 : 0;
        }
        return this.wakeForNotification == 1;
    }

    /**
     * The unlock sound switch, stored under "sound". The choice of sound is getSoundIndex.
     */
    public boolean isSoundEnabled() {
        if (this.soundEnabled == -1) {
            this.soundEnabled = LockScreenSettings.getInstance().isSound() ? 1 : 0;
        }
        return this.soundEnabled == 1;
    }

    public void setSoundEnabled(boolean enabled) {
        // This is only the on/off switch. The chosen sound stays in soundIndex.
        soundEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setSound(enabled);
    }

    /**
     * Hiding notification content is the inverse of the notification preview setting, so both
     * share one stored key.
     */
    public boolean isHideContentEnabled() {
        return !isNotificationPreviewEnabled();
    }

    public void setHideContentEnabled(boolean enabled) {
        // Example: setHideContentEnabled(true) stores preview as false and caches 0, so
        // isNotificationPreviewEnabled returns false and isHideContentEnabled returns true without
        // a reload.
        setNotificationPreviewEnabled(!enabled);
    }

    /**
     * Written straight through; nothing reads the pattern flag back through this cache.
     */
    public void setPatternEnabled(boolean enabled) {
        LockScreenSettings.getInstance().setPatternUnlock(enabled);
    }

    public boolean isTopDividerShown() {
        // No setter in this class writes topDividerShown, so after the first load the cached value
        // stays for the life of this instance, even if the store changes.
        if (this.topDividerShown == -1) {
            this.topDividerShown = LockScreenSettings.getInstance().isLockScreenTopDividerEnabled() ? 1 : 0;
        }
        return this.topDividerShown == 1;
    }

    public boolean isBottomDividerShown() {
        // Read-only in this class, like the top divider.
        if (this.bottomDividerShown == -1) {
            this.bottomDividerShown = LockScreenSettings.getInstance().isLockScreenBottomDividerEnabled() ? 1 : 0;
        }
        return this.bottomDividerShown == 1;
    }

    public boolean isBannerEnabled() {
        // Read-only in this class, so the first loaded value is kept.
        if (this.bannerEnabled == -1) {
            this.bannerEnabled = LockScreenSettings.getInstance().isLockScreenBannerEnabled() ? 1 : 0;
        }
        return this.bannerEnabled == 1;
    }

    public boolean isWeatherEnabled() {
        // Follows the same read-only caching as isBannerEnabled.
        if (this.weatherEnabled == -1) {
            this.weatherEnabled = LockScreenSettings.getInstance().isLockScreenWeatherEnabled() ? 1 : 0;
        }
        return this.weatherEnabled == 1;
    }

    public boolean isNotificationStyleAlt() {
        if (this.notificationStyleAlt == -1) {
            this.notificationStyleAlt = LockScreenSettings.getInstance().isNotificationStyleAlt() ? 1 : 0;
        }
        return this.notificationStyleAlt == 1;
    }

    public void setNotificationStyleAlt(boolean alt) {
        notificationStyleAlt = alt ? 1 : 0;
        LockScreenSettings.getInstance().setNotificationStyleAlt(alt);
    }

    /**
     * The settings-hub lock screen switch (SettingActivity restarts the lock service after a
     * change). It has its own key, apart from the custom text switch (isCustomTextShown).
     */
    public boolean isLockScreenOwnerEnabled() {
        if (this.lockScreenOwner == -1) {
            // Reads the lock screen window key that setLockScreenOwnerEnabled writes.
            this.lockScreenOwner = LockScreenSettings.getInstance().isLockScreenWindowEnabled() ? 1 : 0;
        }
        return this.lockScreenOwner == 1;
    }

    public void setLockScreenOwnerEnabled(boolean enabled) {
        // Cached before the store write, so isLockScreenOwnerEnabled reports the new value at
        // once.
        lockScreenOwner = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenWindowEnabled(enabled);
    }
}
