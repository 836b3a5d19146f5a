package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.lock.AppLockManager;
import common.AppContext;

/**
 * App-wide values that are settings rather than code: the skin server base URL (version.xml, the
 * skin lists and the skin files are fetched under it) and the base URLs of the privacy pages. They
 * live in the SharedPreferences "app_config" and default to a loopback address, so nothing is
 * fetched from a fixed outside address. Also tracks whether the screen is on.
 */
public class AppConfig {

    public static final String PREFS_NAME = "app_config";
    public static final String KEY_SERVER_BASE_URL = "server_base_url";
    public static final String KEY_POLICY_BASE_URL = "policy_base_url";
    public static final String KEY_POLICY_BASE_URL_CN = "policy_base_url_cn";
    /** Ends with "/", as the callers append relative paths. */
    public static final String DEFAULT_SERVER_BASE_URL = "http://127.0.0.1:8080/";

    private static volatile boolean loaded;
    private static volatile String serverBaseUrl = DEFAULT_SERVER_BASE_URL;
    private static volatile String baseUrl = DEFAULT_SERVER_BASE_URL;
    private static volatile String baseUrlCn = DEFAULT_SERVER_BASE_URL;

    private AppConfig() {
    }

    /**
     * Reads the settings again. The privacy base URLs default to the server base URL.
     */
    public static void load() {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String server = withSlash(sp.getString(KEY_SERVER_BASE_URL, DEFAULT_SERVER_BASE_URL));
        serverBaseUrl = server;
        baseUrl = withSlash(sp.getString(KEY_POLICY_BASE_URL, server));
        baseUrlCn = withSlash(sp.getString(KEY_POLICY_BASE_URL_CN, server));
        loaded = true;
    }

    private static void ensureLoaded() {
        if (!loaded) {
            load();
        }
    }

    private static String withSlash(String url) {
        if (url == null || url.trim().isEmpty()) {
            return DEFAULT_SERVER_BASE_URL;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getServerBaseUrl() {
        ensureLoaded();
        return serverBaseUrl;
    }

    /** Base URL of AppPrivacy.html. */
    public static String getBaseUrl() {
        ensureLoaded();
        return baseUrl;
    }

    /** Base URL of AppPrivacy_cn.html. */
    public static String getBaseUrlCn() {
        ensureLoaded();
        return baseUrlCn;
    }

    /** The application's label. */
    public static String getDisplayName() {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return "";
        }
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** Device details sent along with feedback. */
    public static String getExtraInfo() {
        return "Device: " + Build.MANUFACTURER + " " + Build.MODEL
                + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * Screen events from the lock service's receiver; the app lock's relock rules and its
     * foreground polling follow them.
     */
    public static void onScreenOn() {
        if (AppContext.getInstance().getContext() != null) {
            AppLockManager.getInstance().onScreenOn();
        }
    }

    public static void onScreenOff() {
        if (AppContext.getInstance().getContext() != null) {
            AppLockManager.getInstance().onScreenOff();
        }
    }
}
