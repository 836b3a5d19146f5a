// Stand-in for the app maker's ad and purchase SDK state, which is not available. No ad is ever
// loaded; the billing stand-in reports its purchase state as "loaded" (paid) or not.
package app.sdk;

public class AdInfo {

    private final boolean loaded;

    public AdInfo() {
        this(false);
    }

    public AdInfo(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
