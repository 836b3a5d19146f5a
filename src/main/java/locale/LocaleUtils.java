package locale;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Per-screen side of the locale policy of LocaleManager: activities wrap their base context and
 * report their lifecycle here, so they show the app's locale and are recreated when it changed
 * while they were in the background.
 */
public class LocaleUtils {

    /** The app locale each live activity was created with. */
    private static final Map<Activity, Locale> ACTIVITY_LOCALES = new WeakHashMap<>();

    private LocaleUtils() {
    }

    /**
     * The locale the app shows: LocaleManager's override if there is one, otherwise the system
     * locale.
     */
    public static Locale getLocale() {
        Locale locale = LocaleManager.getOverrideLocale();
        return locale != null ? locale : getLocale(Resources.getSystem().getConfiguration());
    }

    /**
     * The first locale of the context's current configuration.
     */
    public static Locale getLocale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        return getLocale(context.getResources().getConfiguration());
    }

    static Locale getLocale(Configuration config) {
        if (config == null) {
            return Locale.getDefault();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = config.getLocales();
            if (!locales.isEmpty()) {
                return locales.get(0);
            }
            return Locale.getDefault();
        }
        return config.locale != null ? config.locale : Locale.getDefault();
    }

    /**
     * For attachBaseContext: a context whose configuration has the override locale, or base itself
     * when there is no override or base already has that locale.
     */
    public static Context wrap(Context base) {
        Locale locale = LocaleManager.getOverrideLocale();
        if (base == null || locale == null) {
            return base;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        if (locale.equals(getLocale(config))) {
            return base;
        }
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return base.createConfigurationContext(config);
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        synchronized (ACTIVITY_LOCALES) {
            ACTIVITY_LOCALES.put(activity, getLocale());
        }
    }

    /**
     * Call before super.onConfigurationChanged, so the activity handles the change with the
     * override locale in place.
     */
    public static void onConfigChanged(Activity activity, Configuration newConfig) {
        LocaleManager.applyConfiguration(activity, newConfig);
    }

    /**
     * Recreates the activity when the app locale differs from the one it was created with.
     */
    public static void onResume(Activity activity) {
        Locale current = getLocale();
        Locale created;
        synchronized (ACTIVITY_LOCALES) {
            created = ACTIVITY_LOCALES.get(activity);
            ACTIVITY_LOCALES.put(activity, current);
        }
        if (created != null && !created.equals(current)) {
            activity.recreate();
        }
    }

    public static void onDestroy(Activity activity) {
        synchronized (ACTIVITY_LOCALES) {
            ACTIVITY_LOCALES.remove(activity);
        }
    }
}
