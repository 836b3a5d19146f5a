// Stand-in for the app maker's native-ad settings, which are not available. No native ad is
// loaded, so the settings are not kept.
package app.adsettings;

public class NativeAdSettings {

    public NativeAdSettings setPreload(boolean preload) {
        return this;
    }

    public NativeAdSettings setNativeSlot(int slot, boolean enabled) {
        return this;
    }
}
