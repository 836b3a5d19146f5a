// Stand-in for the app maker's ad SDK configuration, which is not available: the list of ad
// sources.
package app.sdk;

import java.util.ArrayList;
import java.util.List;

public class AdConfig {

    private final List<AdSource> sources = new ArrayList<>();

    private AdConfig() {
    }

    public static AdConfig create() {
        return new AdConfig();
    }

    public AdConfig addSource(AdSource source) {
        if (source != null) {
            sources.add(source);
        }
        return this;
    }

    public List<AdSource> getSources() {
        return sources;
    }
}
