package app.prefs;

import config.AppConfigProvider;

import app.lockscreen2.LockScreenSettings;

/**
 * In-memory cache of the lock screen settings. A value of -1 (0 for the font size,
 * null for strings) means the value has not been loaded from the stored settings yet.
 */
public class SettingsCache {
    /**
     * Boolean fields hold 1 or 0 once loaded, so each boolean getter reads the stored settings at
     * most once. Setters overwrite the cached value directly, so a get after a set returns the set
     * value without reading storage.
     */
    private int soundEnabled = -1;
    private int vibrateEnabled = -1;
    /**
     * Font size uses 0 as its unloaded marker, so a stored size of 0 is never kept and is read
     * again on every getFontSize call.
     */
    private int fontSize = 0;
    /**
     * The int settings (screenTimeout, volume, pageSize, gridColumns) take any int from their
     * setters unchecked. Setting -1 makes the next get reload from the stored settings.
     */
    private int screenTimeout = -1;
    private int autoRotate = -1;
    private int wifiOnly = -1;
    private int darkMode = -1;
    private int volume = -1;
    private int nightMode = -1;
    private int hapticFeedback = -1;
    private int notificationsEnabled = -1;
    private int gpsEnabled = -1;
    private int cameraEnabled = -1;
    private int micEnabled = -1;
    private int bluetoothEnabled = -1;
    private int animationsEnabled = -1;
    private int keepScreenOn = -1;
    private int pageSize = -1;
    private int gridColumns = -1;
    private int proximitySensor = -1;
    private int touchEnabled = -1;
    private int locationEnabled = -1;
    private int shakeEnabled = -1;
    private int flashEnabled = -1;
    private int autoSave = -1;
    private int dataSaver = -1;
    private int lockScreen = -1;
    private int showTips = -1;
    private int fullscreen = -1;
    /**
     * A string field stays null while the stored value is null, so its getter retries the read on
     * each call until a non-null value comes back.
     */
    private String languageCode;
    private String language;
    private String accountId;
    private String selectedStyle;


    /**
     * Loaded from the stored wallpaper value, the same key that setAccountId and refreshAccountId
     * write.
     */
    public String getAccountId() {
        if (this.accountId == null) {
            this.accountId = LockScreenSettings.getInstance().getWallpaper();
        }
        return this.accountId;
    }

    /**
     * Backed by the stored four-digit-password flag. setMicEnabled writes that same flag, so a set
     * followed by a fresh load gives the same value.
     */
    public boolean getMicEnabled() {
        if (this.micEnabled == -1) {
            this.micEnabled = LockScreenSettings.getInstance().isFourDigitPassword() ? 1 : 0;
        }
        return this.micEnabled == 1;
    }

    public boolean getVibrateEnabled() {
        if (this.vibrateEnabled == -1) {
            this.vibrateEnabled = LockScreenSettings.getInstance().isLockScreenEnabled() ? 1 : 0;
        }
        return this.vibrateEnabled == 1;
    }

    public boolean getNightMode() {
        if (this.nightMode == -1) {
            this.nightMode = LockScreenSettings.getInstance().isPasswordUnlock() ? 1 : 0;
        }
        return this.nightMode == 1;
    }

    public boolean getDarkMode() {
        if (this.darkMode == -1) {
            this.darkMode = LockScreenSettings.getInstance().isVibration() ? 1 : 0;
        }
        return this.darkMode == 1;
    }

    public boolean getLockScreen() {
        if (this.lockScreen == -1) {
            this.lockScreen = LockScreenSettings.getInstance().isNotificationContentEnabled() ? 1 : 0;
        }
        return this.lockScreen == 1;
    }

    public boolean getAutoSave() {
        if (this.autoSave == -1) {
            this.autoSave = LockScreenSettings.getInstance().isNotificationEnabled() ? 1 : 0;
        }
        return this.autoSave == 1;
    }

    public boolean getKeepScreenOn() {
        if (this.keepScreenOn == -1) {
            this.keepScreenOn = LockScreenSettings.getInstance().isRandomWallpaper() ? 1 : 0;
        }
        return this.keepScreenOn == 1;
    }


    public void setShowTips(boolean tips) {
        showTips = tips ? 1 : 0;
        LockScreenSettings.getInstance().setHideNonCancelableNotifications(tips);
    }

    /**
     * The timeout is persisted as the lock screen text font. getScreenTimeout reads that same key
     * back.
     */
    public void setScreenTimeout(int timeout) {
        screenTimeout = timeout;
        LockScreenSettings.getInstance().setLockScreenTextFont(timeout);
    }

    public void setLockScreen(boolean enabled) {
        lockScreen = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setNotificationContentEnabled(enabled);
    }

    public void setAutoSave(boolean enabled) {
        autoSave = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setNotificationEnabled(enabled);
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setUseEnglishLanguageEnabled(enabled);
    }

    /**
     * Replaces the cached id with the configured default wallpaper and persists it, overwriting
     * any id given to setAccountId.
     */
    public void refreshAccountId() {
        accountId = AppConfigProvider.getInstance().getConfig().getDefaultWallpaper();
        LockScreenSettings.getInstance().setWallpaper(accountId);
    }

    public void setLanguage(String lang) {
        language = lang;
        LockScreenSettings.getInstance().setUnlockPassword(lang);
    }

    public void setLanguageCode(String code) {
        languageCode = code;
        LockScreenSettings.getInstance().setSavedUnlockPassword(code);
    }

    public void setPageSize(int size) {
        pageSize = size;
        LockScreenSettings.getInstance().setLockScreenClockFormat(size);
    }

    public void setAnimationsEnabled(boolean enabled) {
        animationsEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setHidePatternDrawPathEnabled(enabled);
    }

    public void setMicEnabled(boolean enabled) {
        micEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setFourDigitPassword(enabled);
    }

    public void setVibrateEnabled(boolean enabled) {
        vibrateEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenEnabled(enabled);
    }

    public void setNightMode(boolean enabled) {
        nightMode = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setPasswordUnlock(enabled);
    }

    public void setDarkMode(boolean enabled) {
        darkMode = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setVibration(enabled);
    }

    public void setGpsEnabled(boolean enabled) {
        gpsEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenBatteryEnabled(enabled);
    }

    public void setCameraEnabled(boolean enabled) {
        cameraEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenBatteryPercentageEnabled(enabled);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenCameraEnabled(enabled);
    }

    public void setLocationEnabled(boolean enabled) {
        locationEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenClockEnabled(enabled);
    }

    public boolean getLocationEnabled() {
        if (this.locationEnabled == -1) {
            this.locationEnabled = LockScreenSettings.getInstance().isLockScreenClockEnabled() ? 1 : 0;
        }
        return this.locationEnabled == 1;
    }

    /**
     * Any stored int is cached as is, except -1, which leaves the field unloaded.
     */
    public int getPageSize() {
        if (this.pageSize == -1) {
            this.pageSize = LockScreenSettings.getInstance().getLockScreenClockFormat();
        }
        return this.pageSize;
    }

    public void setFlashEnabled(boolean enabled) {
        flashEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenDateEnabled(enabled);
    }

    public boolean getFlashEnabled() {
        if (this.flashEnabled == -1) {
            this.flashEnabled = LockScreenSettings.getInstance().isLockScreenDateEnabled() ? 1 : 0;
        }
        return this.flashEnabled == 1;
    }

    /**
     * Shares the wifiOnly cache with getWifiOnly and returns its inverse: true only when the
     * loaded flag is 0.
     */
    public boolean getWifiOnlyDisabled() {
        if (this.wifiOnly == -1) {
            this.wifiOnly = LockScreenSettings.getInstance().isSystemStatusBarEnabled() ? 1 : 0;
        }
        return this.wifiOnly == 0;
    }

    public void setBluetoothEnabled(boolean enabled) {
        bluetoothEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenEmergencyEnabled(enabled);
    }

    public boolean getBluetoothEnabled() {
        if (this.bluetoothEnabled == -1) {
            this.bluetoothEnabled = LockScreenSettings.getInstance().isLockScreenEmergencyEnabled() ? 1 : 0;
        }
        return this.bluetoothEnabled == 1;
    }

    public boolean getShowTips() {
        if (this.showTips == -1) {
            this.showTips = LockScreenSettings.getInstance().isHideNonCancelableNotifications() ? 1 : 0;
        }
        return this.showTips == 1;
    }

    public void setProximitySensor(boolean enabled) {
        proximitySensor = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenFlashlightEnabled(enabled);
    }

    public boolean getProximitySensor() {
        if (this.proximitySensor == -1) {
            this.proximitySensor = LockScreenSettings.getInstance().isLockScreenFlashlightEnabled() ? 1 : 0;
        }
        return this.proximitySensor == 1;
    }

    public boolean getAnimationsEnabled() {
        if (this.animationsEnabled == -1) {
            this.animationsEnabled = LockScreenSettings.getInstance().isHidePatternDrawPathEnabled() ? 1 : 0;
        }
        return this.animationsEnabled == 1;
    }

    public void setHapticFeedback(boolean enabled) {
        hapticFeedback = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenSignalEnabled(enabled);
    }

    public boolean getHapticFeedback() {
        if (this.hapticFeedback == -1) {
            this.hapticFeedback = LockScreenSettings.getInstance().isLockScreenSignalEnabled() ? 1 : 0;
        }
        return this.hapticFeedback == 1;
    }

    public void setShakeEnabled(boolean enabled) {
        shakeEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenUnlockTextEnabled(enabled);
    }

    public boolean getGpsEnabled() {
        if (this.gpsEnabled == -1) {
            this.gpsEnabled = LockScreenSettings.getInstance().isLockScreenBatteryEnabled() ? 1 : 0;
        }
        return this.gpsEnabled == 1;
    }

    public void setNotificationsEnabled(boolean enabled) {
        notificationsEnabled = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenWifiEnabled(enabled);
    }

    public boolean getCameraEnabled() {
        if (this.cameraEnabled == -1) {
            this.cameraEnabled = LockScreenSettings.getInstance().isLockScreenBatteryPercentageEnabled() ? 1 : 0;
        }
        return this.cameraEnabled == 1;
    }

    public void setDataSaver(boolean enabled) {
        dataSaver = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenOwnerEnabled(enabled);
    }

    public void setSelectedStyle(String style) {
        selectedStyle = style;
        LockScreenSettings.getInstance().setLockScreenOwnerText(style);
    }

    public void setKeepScreenOn(boolean enabled) {
        keepScreenOn = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setRandomWallpaper(enabled);
    }

    public void setGridColumns(int columns) {
        gridColumns = columns;
        LockScreenSettings.getInstance().setSlideToUnlockStyle(columns);
    }

    public void setVolume(int level) {
        volume = level;
        LockScreenSettings.getInstance().setSoundIndex(level);
    }

    public boolean getTouchEnabled() {
        if (this.touchEnabled == -1) {
            this.touchEnabled = LockScreenSettings.getInstance().isLockScreenCameraEnabled() ? 1 : 0;
        }
        return this.touchEnabled == 1;
    }

    /**
     * The stored flag is written before the cache here. If that write throws, the cached value
     * stays as it was.
     */
    public void setWifiOnly(boolean enabled) {
        LockScreenSettings.getInstance().setSystemStatusBarEnabled(enabled);
        wifiOnly = enabled ? 1 : 0;
    }

    /**
     * A stored 0 leaves the field at its unloaded marker, so the next call reads storage again.
     */
    public int getFontSize() {
        if (this.fontSize == 0) {
            this.fontSize = LockScreenSettings.getInstance().getLockScreenTextColor();
        }
        return this.fontSize;
    }


    /**
     * setFontSize(0) also resets the cache. The next get then reads back the value just stored.
     */
    public void setFontSize(int size) {
        this.fontSize = size;
        LockScreenSettings.getInstance().setLockScreenTextColor(size);
    }

    public int getScreenTimeout() {
        if (this.screenTimeout == -1) {
            this.screenTimeout = LockScreenSettings.getInstance().getLockScreenTextFont();
        }
        return this.screenTimeout;
    }

    public void setAutoRotate(boolean enabled) {
        autoRotate = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setVibrateWhenInputPasswordEnabled(enabled);
    }

    public void setFullscreen(boolean enabled) {
        fullscreen = enabled ? 1 : 0;
        LockScreenSettings.getInstance().setLockScreenWakeForNotification(enabled);
    }


    public void setAccountId(String id) {
        this.accountId = id;
        LockScreenSettings.getInstance().setWallpaper(id);
    }


    public boolean getShakeEnabled() {
        if (this.shakeEnabled == -1) {
            this.shakeEnabled = LockScreenSettings.getInstance().isLockScreenUnlockTextEnabled() ? 1 : 0;
        }
        return this.shakeEnabled == 1;
    }

    public boolean getNotificationsEnabled() {
        if (this.notificationsEnabled == -1) {
            this.notificationsEnabled = LockScreenSettings.getInstance().isLockScreenWifiEnabled() ? 1 : 0;
        }
        return this.notificationsEnabled == 1;
    }

    public boolean getDataSaver() {
        if (this.dataSaver == -1) {
            this.dataSaver = LockScreenSettings.getInstance().isLockScreenOwnerEnabled() ? 1 : 0;
        }
        return this.dataSaver == 1;
    }

    public String getSelectedStyle() {
        if (this.selectedStyle == null) {
            this.selectedStyle = LockScreenSettings.getInstance().getLockScreenOwnerText();
        }
        return this.selectedStyle;
    }

    public String getLanguage() {
        if (this.language == null) {
            this.language = LockScreenSettings.getInstance().getUnlockPassword();
        }
        return this.language;
    }

    public String getLanguageCode() {
        if (this.languageCode == null) {
            this.languageCode = LockScreenSettings.getInstance().getSavedUnlockPassword();
        }
        return this.languageCode;
    }

    public int getGridColumns() {
        if (this.gridColumns == -1) {
            this.gridColumns = LockScreenSettings.getInstance().getScreenDelay();
        }
        return this.gridColumns;
    }

    public int getVolume() {
        if (this.volume == -1) {
            this.volume = LockScreenSettings.getInstance().getSoundIndex();
        }
        return this.volume;
    }

    public boolean getWifiOnly() {
        if (this.wifiOnly == -1) {
            this.wifiOnly = LockScreenSettings.getInstance().isSystemStatusBarEnabled() ? 1 : 0;
        }
        return this.wifiOnly == 1;
    }

    public boolean getSoundEnabled() {
        if (this.soundEnabled == -1) {
            this.soundEnabled = LockScreenSettings.getInstance().isUseEnglishLanguageEnabled() ? 1 : 0;
        }
        return this.soundEnabled == 1;
    }

    public boolean getAutoRotate() {
        if (this.autoRotate == -1) {
            this.autoRotate = LockScreenSettings.getInstance().isVibrateWhenInputPasswordEnabled() ? 1 : 0;
        }
        return this.autoRotate == 1;
    }

    public boolean getFullscreen() {
        if (this.fullscreen == -1) {
            this.fullscreen = LockScreenSettings.getInstance().isLockScreenWakeForNotification() ? 1 : 0;
        }
        return this.fullscreen == 1;
    }
}
