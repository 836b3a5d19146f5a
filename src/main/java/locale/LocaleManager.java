package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Holds the app's locale policy. The registered LocaleListener decides whether the locale is
 * overridden and with which locale; applyConfiguration writes that locale into a configuration and
 * the context's resources.
 */
public class LocaleManager {

    private static volatile LocaleListener localeListener;

    private LocaleManager() {
    }

    public static void setLocaleListener(LocaleListener listener) {
        localeListener = listener;
    }

    /**
     * The locale to force, or null when no listener is set, the listener does not override, or it
     * gives no locale.
     */
    public static Locale getOverrideLocale() {
        LocaleListener listener = localeListener;
        if (listener == null || !listener.shouldOverrideLocale()) {
            return null;
        }
        return listener.getLocale();
    }

    /**
     * Puts the override locale into config (a configuration about to be dispatched) and updates
     * the context's resources with it. Does nothing without an override, or when config already
     * has that locale.
     */
    public static void applyConfiguration(Context context, Configuration config) {
        Locale locale = getOverrideLocale();
        if (context == null || config == null || locale == null) {
            return;
        }
        if (locale.equals(LocaleUtils.getLocale(config))) {
            return;
        }
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        Resources resources = context.getResources();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public interface LocaleListener {
        /** The locale to use while shouldOverrideLocale() is true. */
        Locale getLocale();

        boolean shouldOverrideLocale();
    }
}
