package app.applock;

import android.content.SharedPreferences;

import common.AppContext;
import app.settings.FingerprintHelper;

/**
 * Single access point to the "app_lock_sp" preferences file.
 */
public class LockPreferences {
    private volatile static LockPreferences preferences = null;
    private final SharedPreferences preferences2;

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance,
     * and the local copy avoids a second volatile read.
     */
    public static LockPreferences getInstance() {
        LockPreferences lockPreferences = preferences;
        if (lockPreferences == null) {
            synchronized (LockPreferences.class) {
                lockPreferences = preferences;
                if (lockPreferences == null) {
                    lockPreferences = new LockPreferences();
                    preferences = lockPreferences;
                }
            }
        }
        return lockPreferences;
    }

    private LockPreferences() {
        // Mode 0 is Context.MODE_PRIVATE.
        preferences2 = AppContext.getInstance().getContext().getSharedPreferences("app_lock_sp", 0);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences2.getBoolean(key, defaultValue);
    }

    public boolean isFingerprintEnabled() {
        // Stays false until a value is stored.
        return getBoolean("FingerprintEnableApp", false);
    }

    /**
     * Until the key is written, the default follows FingerprintHelper's enrolment result at the
     * moment of each call.
     */
    public boolean isForgetFingerprintEnabled() {
        return getBoolean("ForgetFingerprintEnable", FingerprintHelper.getInstance().isEnrolled());
    }

    public int getInt(String key, int defaultValue) {
        return preferences2.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences2.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences2.getString(key, defaultValue);
    }

    /**
     * apply makes the value visible to readers of these preferences at once, while the disk write
     * happens in the background.
     */
    public void putBoolean2(String key, boolean value) {
        SharedPreferences.Editor edit = preferences2.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public void setFingerprintEnabled(boolean enabled) {
        putBoolean2("FingerprintEnableApp", enabled);
    }

    public void setForgetFingerprintEnabled(boolean enabled) {
        putBoolean2("ForgetFingerprintEnable", enabled);
    }

    public void putInt2(String key, int value) {
        SharedPreferences.Editor edit = preferences2.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public void putLong2(String key, long value) {
        SharedPreferences.Editor edit = preferences2.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public void putString2(String key, String value) {
        SharedPreferences.Editor edit = preferences2.edit();
        edit.putString(key, value);
        edit.apply();
    }
}
