// Stand-in for the app maker's ad SDK ad state, which is not available. No ad is ever loaded.
package app.sdk;

public class AdInfo {

    public boolean isLoaded() {
        return false;
    }
}
