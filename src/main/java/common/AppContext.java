package common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide holder of the Application and tracker of this app's live activities.
 * init registers activity lifecycle callbacks; an activity is tracked from onActivityCreated until
 * onActivityDestroyed, so destroyed activities never stay in the list. Every lifecycle step is
 * reported to the listeners with the number of live activities after the step.
 */
public class AppContext implements Application.ActivityLifecycleCallbacks {

    private static final AppContext INSTANCE = new AppContext();

    private final List<Activity> activities = new ArrayList<>();
    private final List<ActivityTrackerListener> listeners = new CopyOnWriteArrayList<>();
    private volatile Application application;
    private volatile boolean initialized;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static AppContext get() {
        return INSTANCE;
    }

    public static AppContext instance() {
        return INSTANCE;
    }

    /**
     * Called by App, LockService and LockNotificationService; only the first call for an
     * application registers the lifecycle callbacks.
     */
    public synchronized void init(Application app) {
        if (app == null || application == app) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    /**
     * Set once the first start (WelcomeActivity) has run in this process.
     */
    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * A copy of the live activities, oldest first; callers may finish them while iterating.
     */
    public List<Activity> getActivities() {
        synchronized (activities) {
            return new ArrayList<>(activities);
        }
    }

    public int getActivityCount() {
        synchronized (activities) {
            return activities.size();
        }
    }

    public void addListener(ActivityTrackerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Finishes every live activity.
     */
    public void exitApp() {
        for (Activity activity : getActivities()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private void dispatch(int eventType) {
        ActivityEvent event = new ActivityEvent(getActivityCount(), eventType);
        for (ActivityTrackerListener listener : listeners) {
            listener.onActivityEvent(event);
        }
    }

    /**
     * Also called directly by activities that add themselves; an activity already tracked is not
     * added or reported twice.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            if (activities.contains(activity)) {
                return;
            }
            activities.add(activity);
        }
        dispatch(ActivityEvent.CREATED);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatch(ActivityEvent.STARTED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        dispatch(ActivityEvent.RESUMED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatch(ActivityEvent.PAUSED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatch(ActivityEvent.STOPPED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
        dispatch(ActivityEvent.DESTROYED);
    }

    public interface ActivityTrackerListener {
        void onActivityEvent(ActivityEvent activityEvent);
    }

    /**
     * One lifecycle step; activityCount is the number of live activities after it.
     */
    public static class ActivityEvent {
        public static final int CREATED = 0;
        public static final int STARTED = 1;
        public static final int RESUMED = 2;
        public static final int PAUSED = 3;
        public static final int STOPPED = 4;
        public static final int DESTROYED = 5;

        private final int activityCount;
        private final int eventType;

        public ActivityEvent(int activityCount, int eventType) {
            this.activityCount = activityCount;
            this.eventType = eventType;
        }

        public int getActivityCount() {
            return activityCount;
        }

        public int getEventType() {
            return eventType;
        }
    }
}
