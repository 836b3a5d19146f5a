/*
 * Wraps one private SharedPreferences file in a lazily created, process-wide singleton. It offers
 * typed getters and setters plus two fingerprint flags built on them. Each read returns the stored
 * value, or the caller's default when the key is absent. Each write opens an editor, puts one
 * value and calls apply, so later reads in this process see the change at once while the disk
 * write finishes in the background.
 */
package app.applock;

import android.content.Context;
import android.content.SharedPreferences;

import common.AppContext;
import app.settings.FingerprintHelper;

public class LockPreferences {
    /**
     * The field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully constructed instance.
     */
    private volatile static LockPreferences preferences = null;
    private final SharedPreferences sharedPreferences;

    public static LockPreferences getInstance() {
        // The field is read once into a local for the fast path. The check is repeated inside the
        // lock so that two threads racing past the first check still build only one instance.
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
        // AppContext must already hold a context before the first getInstance call.
        sharedPreferences = AppContext.getInstance().getContext().getSharedPreferences("app_lock_sp", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public boolean isFingerprintEnabled() {
        return getBoolean("FingerprintEnableApp", false);
    }

    public boolean isForgetFingerprintEnabled() {
        // When the flag has never been written, the default is whatever FingerprintHelper's
        // isEnrolled returns at call time. The result can therefore change without any write
        // through this class.
        return getBoolean("ForgetFingerprintEnable", FingerprintHelper.getInstance().isEnrolled());
    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public void setFingerprintEnabled(boolean enabled) {
        putBoolean("FingerprintEnableApp", enabled);
    }

    public void setForgetFingerprintEnabled(boolean enabled) {
        putBoolean("ForgetFingerprintEnable", enabled);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.apply();
    }
}
