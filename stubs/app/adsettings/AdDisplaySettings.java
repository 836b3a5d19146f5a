// Stand-in for the app maker's ad display settings, which are not available. No ad is shown, so
// the mode is not kept.
package app.adsettings;

public class AdDisplaySettings {

    public AdDisplaySettings setDisplayMode(int mode) {
        return this;
    }
}
