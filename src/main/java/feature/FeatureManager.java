package feature;

import android.app.Activity;

/**
 * The app's optional features. The only one asked about is search, which the app does not have,
 * so it is off, and no feature ever changes for the screens that attach.
 */
public class FeatureManager {

    private static final FeatureManager INSTANCE = new FeatureManager();

    private final SearchConfig searchConfig = new SearchConfig(false);

    private FeatureManager() {
    }

    public static FeatureManager getInstance() {
        return INSTANCE;
    }

    public SearchConfig getSearchConfig() {
        return searchConfig;
    }

    public void attach(Activity activity, boolean listen) {
    }

    public void detach(Activity activity) {
    }

    /**
     * Whether the search entry (the search button of the home screen) is offered.
     */
    public static class SearchConfig {
        private final boolean enabled;

        SearchConfig(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
