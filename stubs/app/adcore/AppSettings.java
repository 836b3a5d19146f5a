// Stand-in for the app maker's ad SDK front (app.adcore.AppSettings), which is not available.
// Ads are never available: no ad, gift or app wall is shown, a placement's or gift's callback
// runs at once, and nothing is ever ready or loaded.
package app.adcore;

import android.app.Activity;
import android.content.Context;

import app.interstitial.AdOptions;

public class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();

    private final AdCache adCache = new AdCache();

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public boolean isAdsAvailable() {
        return false;
    }

    public void initSdk(Context context, AdLoadConfig config) {
    }

    public void releaseSdk() {
    }

    public void openAppWall() {
    }

    public void logInitStats() {
    }

    /**
     * No ad is shown; the placement's close callback runs at once.
     */
    public void showAdPlacement(String placement, AdOptions options) {
        if (options != null) {
            options.runCallback();
        }
    }

    public void setAdBlocked(boolean blocked) {
    }

    /**
     * No gift dialog is shown; onComplete runs at once.
     */
    public void showGiftDialog(Activity activity, Runnable onComplete) {
        if (onComplete != null) {
            onComplete.run();
        }
    }

    public boolean isAdReady(String placement) {
        return false;
    }

    public AdCache getAdCache() {
        return adCache;
    }

    public static class AdCache {
        public void preload(String placement) {
        }
    }
}
