package tracker;

import android.app.Activity;
import android.os.Bundle;

import common.AppContext;

/**
 * Makes sure a screen is in AppContext's list of live activities, also when the lifecycle
 * callbacks were registered only after the screen was created (AppContext ignores a second add).
 */
public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, Bundle savedInstanceState) {
        AppContext.getInstance().init(activity.getApplication());
        AppContext.getInstance().onActivityCreated(activity, savedInstanceState);
    }
}
