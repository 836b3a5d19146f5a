// Stand-in for the app maker's ad-blocking settings, which are not available. No ad is shown, so
// nothing needs blocking.
package app.adsettings;

public class AdBlockSettings {

    public AdBlockSettings blockAd(String placement) {
        return this;
    }
}
