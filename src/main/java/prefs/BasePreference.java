package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import common.AppContext;

/**
 * A named SharedPreferences file of the app. Subclasses give the file name and read and write
 * their keys through the typed getters and putters; writes are applied asynchronously.
 */
public class BasePreference {

    private final String name;
    private SharedPreferences preferences;

    public BasePreference(String name) {
        this.name = name;
    }

    /** Opened on first use, so a subclass singleton may be created before the app context is set. */
    protected SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = AppContext.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public float getFloat(String key, float defaultValue) {
        return getPreferences().getFloat(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }
}
