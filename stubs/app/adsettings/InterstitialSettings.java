// Stand-in for the app maker's interstitial settings, which are not available. No interstitial
// is loaded, so the settings are not kept.
package app.adsettings;

public class InterstitialSettings {

    public InterstitialSettings setTimeout(long timeoutMillis) {
        return this;
    }
}
