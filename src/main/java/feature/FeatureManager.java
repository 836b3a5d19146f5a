package feature;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's optional features and the screens listening to them. The only one asked about is
 * search, which the app does not have, so it is off.
 */
public class FeatureManager {

    private static final FeatureManager INSTANCE = new FeatureManager();

    private final SearchConfig searchConfig = new SearchConfig(false);
    private final List<FeatureStateListener> listeners = new CopyOnWriteArrayList<>();

    private FeatureManager() {
    }

    public static FeatureManager getInstance() {
        return INSTANCE;
    }

    public SearchConfig getSearchConfig() {
        return searchConfig;
    }

    /**
     * With listen true, an activity that is a FeatureStateListener is told about feature changes
     * until detach.
     */
    public void attach(Activity activity, boolean listen) {
        if (listen && activity instanceof FeatureStateListener
                && !listeners.contains(activity)) {
            listeners.add((FeatureStateListener) activity);
        }
    }

    public void detach(Activity activity) {
        if (activity instanceof FeatureStateListener) {
            listeners.remove(activity);
        }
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
